/*
 * Feeds shelf-status entries into a flow layout as text tags and mirrors the user's toggles in
 * selectedDatas. onSelected appends the entry at that position only if it is absent, and
 * unSelected removes it if it is present. The list never holds duplicates and stays in the order
 * the tags were selected.
 */
package com.prinetor.textile.dgnewrelease.view.mine.business;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.idaguo.flowlayout.FlowLayout;
import com.idaguo.flowlayout.TagAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.model.StatusEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明:上下架
 */

public class StatusShelvesAdapter extends TagAdapter<StatusEntity> {

    /**
     * Public so the owning screen can read the chosen statuses. Equality follows
     * StatusEntity.equals through contains and remove.
     */
    public List<StatusEntity> selectedDatas = new ArrayList<>();

    public StatusShelvesAdapter(List<StatusEntity> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, StatusEntity s) {
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R
                .layout.item_layout_business_filter, parent, false);
        // A null entry is not skipped: its tag is inflated anyway and keeps the layout's default
        // text.
        if (s != null)
            tv.setText(s.name);
        return tv;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        if (!selectedDatas.contains(mTagDatas.get(position)))
            selectedDatas.add(mTagDatas.get(position));
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        // Removing an entry that is not selected is skipped by the contains check.
        if (selectedDatas.contains(mTagDatas.get(position)))
            selectedDatas.remove(mTagDatas.get(position));
    }
}
