/*
 * Full-screen popup offering a fixed list of goods-type filters in a vertical RecyclerView backed
 * by FilterSupplyDemandAdapter. The constructor builds the window, fills the options, creates the
 * adapter over them and then wires clicks. A click that the adapter accepts as a selection goes to
 * the OnGoodsTypeClick set by the caller. On API 24 and later, each showAsDropDown overload first
 * shrinks the window to the screen space below the anchor.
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
 * 描述：供求分类弹窗
 */
public class FilterGoodsTypePopupWindow extends PopupWindow {
    private Context context;
    private RecyclerView rvContent;
    private View contentView;
    private List<FilterSupplyDemand> datas = new ArrayList<>();
    private FilterSupplyDemandAdapter supplyDemandAdapter;
    /**
     * Set through setGoodsTypeClick; while it is null, clicks neither change the selection nor
     * report anything.
     */
    private OnGoodsTypeClick onGoodsTypeClick;

    public FilterGoodsTypePopupWindow(Context context) {
        super(context);
        this.context = context;
        // Order matters: initView needs contentView from initPopupWindow and the options from
        // initData, and handleEvent registers on the adapter that initView creates, so moving it
        // earlier would dereference a null adapter.
        initPopupWindow();
        initData();
        initView();
        handleEvent();
    }

    private void handleEvent() {
        supplyDemandAdapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Positions past the end of the list are ignored, so datas.get below never goes
                // out of range.
                if (position >= datas.size()) return;
                if (onGoodsTypeClick != null) {
                    // The listener is told only when setSelectPostion returns true, so a click the
                    // adapter rejects leaves the caller's filter unchanged.
                    if (supplyDemandAdapter.setSelectPostion(position)) {
                        onGoodsTypeClick.goodsTypeClick(datas.get(position));
                    }
                }

            }
        });
    }

    private void initData() {
        // Options go in list order, so position 0 carries code -1 and positions 1 to 3 carry codes
        // 0 to 2. For example, a click at position 2 reports the entry with code 1.
        FilterSupplyDemand filterSupplyDemand1 = new FilterSupplyDemand("不限", -1);
        FilterSupplyDemand filterSupplyDemand2 = new FilterSupplyDemand("纺织品", 0);
        FilterSupplyDemand filterSupplyDemand3 = new FilterSupplyDemand("纺织设备", 1);
        FilterSupplyDemand filterSupplyDemand4 = new FilterSupplyDemand("纺织配件", 2);

        datas.add(filterSupplyDemand1);
        datas.add(filterSupplyDemand2);
        datas.add(filterSupplyDemand3);
        datas.add(filterSupplyDemand4);
    }

    private void initPopupWindow() {
        // Width and height start at MATCH_PARENT, and that height is kept below API 24. Focusable
        // and outside-touchable let the window take input and react to touches outside it, and the
        // background colour fills the whole window.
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
     * Replacing the listener takes effect on the next click; null turns item clicks off.
     */
    public void setGoodsTypeClick(OnGoodsTypeClick goodsTypeClick) {
        this.onGoodsTypeClick = goodsTypeClick;
    }

    public interface OnGoodsTypeClick {
        void goodsTypeClick(FilterSupplyDemand filterSupplyDemand);
    }
}
