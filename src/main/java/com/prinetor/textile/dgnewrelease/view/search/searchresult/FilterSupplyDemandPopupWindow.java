/*
 * Full-screen popup listing three fixed supply and demand options. The constructor builds the
 * window, fills the options, attaches the adapter, and then installs the click handler. That order
 * matters because handleEvent uses the adapter created in initView. A tap reports the chosen
 * option through OnSupplyDemandClick only when it changes the selection. On Android 7.0 and later,
 * every showAsDropDown variant first resizes the popup to fill the screen below the anchor.
 */
package com.prinetor.textile.dgnewrelease.view.search.searchresult;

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

import java.util.ArrayList;
import java.util.List;

public class FilterSupplyDemandPopupWindow extends PopupWindow {
    private FilterSupplyDemandAdapter supplyDemandAdapter;
    private Context context;
    private View contentView;//PopupWindow当前布局view
    private RecyclerView rvContent;//内容
    /**
     * Shared with the adapter by reference, so positions in click events index this list directly.
     */
    private List<FilterSupplyDemand> datas=new ArrayList();
    private OnSupplyDemandClick supplyDemandClick;

    public FilterSupplyDemandPopupWindow(Context context){
        super(context);
        this.context=context;
        initPopupWindow();
        initData();
        initView();
        handleEvent();
    }
    /**
     * Must run after initView, since supplyDemandAdapter is still null before it.
     */
    private void handleEvent(){
        supplyDemandAdapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View itemView, int position) {
                // Ignores positions past the end of the list.
                if(position>=datas.size()){
                    return;
                }
                // Without a callback the selection is not updated either, because setSelectPostion
                // is only called inside this check.
                if(supplyDemandClick!=null){
                    // Tapping the row that is already selected returns false and sends nothing.
                    // For example, with row 0 selected, tapping row 1 sends the supply option, and
                    // tapping row 1 again sends nothing.
                    if(supplyDemandAdapter.setSelectPostion(position)){
                        supplyDemandClick.supplyDemandClick(datas.get(position));
                    }
                }
            }
        });
    }

    private void initData(){
        // The numeric values are -1 for unrestricted, 0 for supply and 1 for demand, and the list
        // order matches adapter positions 0 to 2.
        FilterSupplyDemand filterSupplyDemand0=new FilterSupplyDemand("不限",-1);
        FilterSupplyDemand filterSupplyDemand1=new FilterSupplyDemand("供应",0);
        FilterSupplyDemand filterSupplyDemand2=new FilterSupplyDemand("求购",1);
        datas.add(filterSupplyDemand0);
        datas.add(filterSupplyDemand1);
        datas.add(filterSupplyDemand2);
    }


    private void initPopupWindow() {
        // Reuses the category popup layout, of which only the rv_content list is used here.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_window_category, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(contentView);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,R.color.color_50_000000)));
    }

    private void initView(){
        rvContent= (RecyclerView) contentView.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        supplyDemandAdapter=new FilterSupplyDemandAdapter(datas);
        rvContent.setAdapter(supplyDemandAdapter);
    }

    /**
     * Unlike the category popup, this does not dismiss an open window before showing.
     */
    public void showPop(View parent){
        this.showAsDropDown(parent);
    }

    @Override
    public void dismiss() {
        if(isShowing()){

        }
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The height becomes the screen height minus the anchor's visible bottom, so the popup
        // fills the area below it; older versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same resize as the one-argument version; the offsets are not included in the height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Same resize again, before the gravity version is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public void setSupplyDemandClick(OnSupplyDemandClick supplyDemandClick) {
        this.supplyDemandClick = supplyDemandClick;
    }

    /**
     * Receives the option whose selection just changed, never a repeat of the current one.
     */
    public interface OnSupplyDemandClick{
        void supplyDemandClick(FilterSupplyDemand filterSupplyDemand);
    }
}
