/*
 * Connects NewsActivity to its tab layout, pager and loading view, and sends taps on fl_back
 * through a debouncing listener to onClick. unbind nulls those fields and removes the listener,
 * and may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

/**
 * Binds views and the back click for NewsActivity.
 */
public class NewsActivity_ViewBinding implements Unbinder {
    private NewsActivity target;

    private View viewFlBack;

    @UiThread
    public NewsActivity_ViewBinding(NewsActivity target) {
        // Searches the window's decor view, so every bound id must be present in the activity's
        // content when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsActivity_ViewBinding(final NewsActivity target, View source) {
        this.target = target;

        View view;
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        // fl_back has no field in NewsActivity; it is kept here only so unbind can remove its
        // listener.
        viewFlBack = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        viewFlBack.setOnClickListener(listener);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsActivity target = this.target;
        // The first unbind cleared target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.vpContent = null;
        target.loadingView = null;

        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
    }
}
