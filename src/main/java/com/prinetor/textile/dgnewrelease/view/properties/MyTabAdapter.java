package com.prinetor.textile.dgnewrelease.view.properties;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.widget.BaseTagGroup;

import java.util.List;

/**
 * Chips of matching tags for AutoWrapTabView: one checkable chip per tag, checked while the tag
 * isSelect. A tap goes to the OnItemClickListener; the select methods change the tags and
 * redraw the chips.
 */
public class MyTabAdapter extends BaseAdapter {

    private final List<MatchingTag> tags;
    private final Context context;
    private final boolean multi;
    private OnItemClickListener onItemClickListener;

    /**
     * @param level depth of the tags in the tree; all levels look alike
     * @param multi whether several tags may be selected (oneSelect then leaves the others)
     */
    public MyTabAdapter(List<MatchingTag> tags, Context context, int level, boolean multi) {
        this.tags = tags;
        this.context = context;
        this.multi = multi;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Selects or clears every tag. */
    public void allSelect(boolean select) {
        for (MatchingTag tag : tags) {
            tag.isSelect = select;
        }
        notifyDataSetChanged();
    }

    /** Sets one tag; with single choice, selecting it clears the others. */
    public void oneSelect(boolean select, int position) {
        if (select && !multi) {
            for (MatchingTag tag : tags) {
                tag.isSelect = false;
            }
        }
        tags.get(position).isSelect = select;
        notifyDataSetChanged();
    }

    /** Selects this tag alone. */
    public void selectOne(int position) {
        for (int i = 0; i < tags.size(); i++) {
            tags.get(i).isSelect = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public MatchingTag getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseTagGroup.TagView chip = convertView instanceof BaseTagGroup.TagView
                ? (BaseTagGroup.TagView) convertView : new BaseTagGroup.TagView(context);
        MatchingTag tag = tags.get(position);
        chip.setText(tag.name);
        chip.setTag(tag);
        chip.setChecked(tag.isSelect);
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClicked(v, position);
                }
            }
        });
        return chip;
    }

    public interface OnItemClickListener {
        void onClicked(View view, int pos);
    }
}
