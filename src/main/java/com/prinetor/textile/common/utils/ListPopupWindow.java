/*
 * Drop-down single-choice list. initPopWindow copies the given items, builds a full-width
 * transparent PopupWindow holding a ListView, and on a tap marks only the tapped item, reports it
 * through the callback, refreshes the list and closes. showPop toggles the window below an anchor
 * view and needs initPopWindow to have run first, because popupWindow is only created there.
 */
package com.prinetor.textile.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.base.CommonAdapter;
import com.prinetor.textile.common.base.ViewHolder;
import com.prinetor.textile.model.SelectItem;

import java.util.ArrayList;
import java.util.List;

public class ListPopupWindow {
    private PopupWindow popupWindow;
    private ListView lv;
    private CommonAdapter<SelectItem> adapter;
    /**
     * Cleared and refilled on each init; addAll copies references, so the selection flags set here
     * also change the SelectItem objects the caller holds.
     */
    private List<SelectItem> dataList = new ArrayList<>();

    public void initPopWindow(Context context, List<SelectItem> data, final CallBack<SelectItem> callBack) {
        dataList.clear();
        dataList.addAll(data);
        View inflate = LayoutInflater.from(context).inflate(R.layout.list_popup_window,
                null);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lv = (ListView) inflate.findViewById(R.id.lv);
        adapter = new CommonAdapter<SelectItem>(context, dataList, R.layout.item_list_popup) {
            @Override
            public void convert(ViewHolder holder, SelectItem item, int position) {
                TextView text = holder.getView(R.id.text);
                text.setText(item.getText());
                text.setSelected(item.isSelect());
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every other flag so exactly one item stays selected; the callback runs
                // before the refresh and the dismissal.
                for (int i = 0; i < dataList.size(); i++) {
                    if (i == position) {
                        dataList.get(i).setSelect(true);
                    } else {
                        dataList.get(i).setSelect(false);
                    }
                }
                callBack.suc(dataList.get(position));
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示PopupWindow，已显示时则关闭
     * @param view 显示在其下方的view
     */
    public void showPop(View view) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            //设置在哪个view下面
            popupWindow.showAsDropDown(view);
            // 设置点外边可以消失
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // update() applies the focus and outside-touch flags that were set after the window
            // was already shown.
            popupWindow.update();
        }
    }
}
