/*
 * Full-screen popup with a fixed three-entry production-type filter list, shown in a vertical
 * RecyclerView through FilterSupplyDemandAdapter. The constructor inflates the window, builds the
 * options, attaches the adapter and then registers the click handler. An accepted selection is
 * passed to the OnPublishTypeClick supplied by the caller. Every showAsDropDown overload, on API
 * 24 and later, first sizes the window to the space between the anchor and the bottom of the
 * display.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.model.FilterSupplyDemand;
import com.prinetor.textile.dgnewrelease.view.search.searchresult.FilterSupplyDemandAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：产成分类弹窗
 */
public class FilterProductionTypePopupWindow extends PopupWindow {
    private Context context;
    private RecyclerView rvContent;
    private View contentView;
    private List<FilterSupplyDemand> datas = new ArrayList<>();
    private FilterSupplyDemandAdapter supplyDemandAdapter;
    /**
     * Set through setPublishTypeClick; while it is null, item clicks do nothing at all, not even a
     * selection change.
     */
    private OnPublishTypeClick onPublishTypeClick;

    public FilterProductionTypePopupWindow(Context context) {
        super(context);
        this.context = context;
        // These calls depend on each other in this order: the RecyclerView comes from the inflated
        // contentView, the adapter is built over the filled datas, and the click handler needs
        // that adapter to exist.
        initPopupWindow();
        initData();
        initView();
        handleEvent();
    }

    private void handleEvent() {
        supplyDemandAdapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // A position at or beyond the list size is dropped, so datas.get cannot throw.
                if (position >= datas.size()) return;
                if (onPublishTypeClick != null) {
                    // Only a true return from setSelectPostion reaches the listener, so a rejected
                    // click leaves the caller's filter as it was.
                    if (supplyDemandAdapter.setSelectPostion(position)) {
                        onPublishTypeClick.publishTypeClick(datas.get(position));
                    }
                }

            }
        });
    }

    private void initData() {
        // List order fixes the codes: position 0 gives -1, position 1 gives 0 and position 2 gives
        // 1, so a tap on the last row reports code 1.
        FilterSupplyDemand filterSupplyDemand1 = new FilterSupplyDemand("不限", -1);
        FilterSupplyDemand filterSupplyDemand2 = new FilterSupplyDemand("产能", 0);
        FilterSupplyDemand filterSupplyDemand3 = new FilterSupplyDemand("现货", 1);

        datas.add(filterSupplyDemand1);
        datas.add(filterSupplyDemand2);
        datas.add(filterSupplyDemand3);


    }

    private void initPopupWindow() {
        // The window starts at MATCH_PARENT size, which stays in effect before API 24. Focus and
        // outside touches are enabled so the window takes input and reacts to taps beyond it, and
        // the background colour covers the full window.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_window_category, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.color_50_000000)));
    }

    private void initView() {
        rvContent = (RecyclerView) contentView.findViewById(R.id.rv_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvContent.setLayoutManager(linearLayoutManager);
        supplyDemandAdapter = new FilterSupplyDemandAdapter(datas);
        rvContent.setAdapter(supplyDemandAdapter);
    }

    public void showPop(View v) {
        showAsDropDown(v);
    }

    @Override
    public void dismiss() {
        isShowing();
        super.dismiss();
    }

    @TargetApi(Build.VERSION_CODES.N)
    public void showAsDropDown(View anchor) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);

    }

    /**
     * The new listener is used from the next click on; passing null disables click handling.
     */
    public void setPublishTypeClick(OnPublishTypeClick publishTypeClick) {
        this.onPublishTypeClick = publishTypeClick;
    }

    public interface OnPublishTypeClick {
        void publishTypeClick(FilterSupplyDemand filterSupplyDemand);
    }
}
