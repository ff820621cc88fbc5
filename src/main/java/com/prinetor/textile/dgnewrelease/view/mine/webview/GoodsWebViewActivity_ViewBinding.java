/*
 * Looks up the required views of a GoodsWebViewActivity and stores them in the activity's fields,
 * using the activity's window decor view as the source unless another view is given. It also
 * routes clicks on the back frame through a debouncing listener to the activity's onClick. unbind
 * clears every field it set and removes that listener. It can run only once: a second call throws
 * IllegalStateException.
 */
package com.prinetor.textile.dgnewrelease.view.mine.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class GoodsWebViewActivity_ViewBinding implements Unbinder {
    private GoodsWebViewActivity target;

    /**
     * Holds the back-frame view that was given a click listener, so unbind can detach the listener
     * after the activity's field has been cleared.
     */
    private View view2131755239;

    @UiThread
    public GoodsWebViewActivity_ViewBinding(GoodsWebViewActivity target) {
        // Uses the whole window as the lookup root, so every id below must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsWebViewActivity_ViewBinding(final GoodsWebViewActivity target, View source) {
        this.target = target;

        View view;
        // Butterknife's findRequiredView throws when the id is missing, and its message names both
        // the field and the click method that depend on this view.
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'fl_back' and method 'onClick'");
        target.fl_back = Utils.castView(view, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
        view2131755239 = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
        // handled, so onClick runs at most once for a burst of quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
        target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsWebViewActivity target = this.target;
        // Clearing target first makes a second unbind fail at this check, not further down with a
        // NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_back = null;
        target.tvTitle = null;
        target.tvAdd = null;
        target.topLayoutRoot = null;
        target.wvContent = null;
        target.loadingView = null;
        target.emptyView = null;

        // Detaching the listener releases the anonymous listener's captured reference to the
        // activity.
        view2131755239.setOnClickListener(null);
        view2131755239 = null;
    }
}
