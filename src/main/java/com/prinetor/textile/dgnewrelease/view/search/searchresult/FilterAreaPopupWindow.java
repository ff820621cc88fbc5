/*
 * Wraps an area picker layout in a full-width dropdown popup that closes on an outside touch, and
 * forwards the picker's selection listener to the caller.
 */
package com.prinetor.textile.dgnewrelease.view.search.searchresult;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.prinetor.textile.dgnewrelease.widget.area.AreaSelectLayout;

/**
 * Area filter of the search results: an AreaSelectLayout dropped down under the filter bar.
 */
public class FilterAreaPopupWindow extends PopupWindow {

    /**
     * Created once with the popup and kept for its whole life; showing the popup again does not
     * rebuild it.
     */
    private final AreaSelectLayout areaSelectLayout;

    public FilterAreaPopupWindow(Activity activity) {
        super(activity);
        areaSelectLayout = new AreaSelectLayout(activity);
        areaSelectLayout.setBackgroundColor(Color.WHITE);
        setContentView(areaSelectLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the back key close the popup, and together with outside touch a tap elsewhere
        // closes it too.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background is set because some older platform versions close a popup on
        // outside touch only when it has a background.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnAreaSelectListener(OnAreaSelectListener onAreaSelectListener) {
        // The listener goes straight to the layout; the popup keeps no reference to it.
        areaSelectLayout.setOnAreaSelectListener(onAreaSelectListener);
    }

    public void showPop(View anchor) {
        // A popup that is already open is closed and reopened under the given anchor, so a second
        // call with another anchor moves it there.
        if (isShowing()) {
            dismiss();
        }
        showAsDropDown(anchor);
    }

    /**
     * The area layout's listener: (province, city, county), a null level meaning "all".
     */
    public interface OnAreaSelectListener extends AreaSelectLayout.OnAreaSelectListener {
    }
}
