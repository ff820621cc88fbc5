/*
 * Butter Knife binding for the review screen. It finds views under a root, by default the window's
 * decor view, assigns them to the activity's fields, and forwards taps on save and on the back
 * area to the activity's onClick through debouncing listeners. unbind nulls the fields and
 * detaches both listeners.
 */
package com.prinetor.textile.dgnewrelease.view.detail.imagereview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class CommonImageReviewActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are already gone.
     */
    private CommonImageReviewActivity target;

    /**
     * The clicked views are kept only so unbind can remove their listeners.
     */
    private View view2131755719;
    private View view2131755239;

    @UiThread
    public CommonImageReviewActivity_ViewBinding(CommonImageReviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonImageReviewActivity_ViewBinding(final CommonImageReviewActivity target, View source) {
        this.target = target;

        View view;
        target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
        // The save view is needed both as a field and as a click source; findRequiredView fails at
        // bind time if the layout lacks it.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
        view2131755719 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        // The back area is bound only for clicks and gets no field on the activity.
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        view2131755239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonImageReviewActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLayoutRoot = null;
        target.vpContent = null;
        target.tvPage = null;
        target.tv_save = null;
        target.loadingView = null;

        view2131755719.setOnClickListener(null);
        view2131755719 = null;
        view2131755239.setOnClickListener(null);
        view2131755239 = null;
    }
}
