/*
 * Binds the views of the order detail screen to fields of MyOrderDetailActivity and sends clicks
 * on three of them to its OnClick method, then undoes all of it in unbind. The constructor looks
 * each view up by id under one root view and casts it where the field needs a specific type. It
 * also keeps the three clickable views in fields so that unbind can detach their listeners. A
 * single binding may be unbound only once, because a second unbind throws.
 */
package com.prinetor.textile.dgnewrelease.view.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class MyOrderDetailActivity_ViewBinding implements Unbinder {
    private MyOrderDetailActivity target;

    private View view2131755908;
    private View view2131755912;
    private View view2131755239;

    @UiThread
    public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target) {
        // Uses the activity window's decor view as the search root, so the content view must
        // already be set when this runs; otherwise the required-view lookups fail and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderDetailActivity_ViewBinding(final MyOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, and the description string is
        // used only in that error message.
        view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'OnClick'");
        target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        view2131755908 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.topLayoutRoot = Utils.findRequiredViewAsType(source, R.id.top_layout_root, "field 'topLayoutRoot'", FrameLayout.class);
        // loadingView is kept as a plain View, so no cast or type check is done here.
        target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
        target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_currency_symbol, "field 'tvSymbol'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_product, "field 'llProduct' and method 'OnClick'");
        target.llProduct = Utils.castView(view, R.id.ll_product, "field 'llProduct'", RelativeLayout.class);
        view2131755912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // fl_back has no field on the activity, and only its click is bound, so this holder field
        // is the only reference unbind has to it.
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'OnClick'");
        view2131755239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderDetailActivity target = this.target;
        // target is cleared right below, so a repeated unbind call fails here instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBottom = null;
        target.topLayoutRoot = null;
        target.loadingView = null;
        target.tvName = null;
        target.tvState = null;
        target.ivImg = null;
        target.tvProduct = null;
        target.tvSymbol = null;
        target.tvPrice = null;
        target.tvStatus = null;
        target.tvTime = null;
        target.tvCount = null;
        target.rvContent = null;
        target.llProduct = null;

        // Removing the listeners means the views no longer hold the anonymous listeners, which
        // reference the activity after unbinding.
        view2131755908.setOnClickListener(null);
        view2131755908 = null;
        view2131755912.setOnClickListener(null);
        view2131755912 = null;
        view2131755239.setOnClickListener(null);
        view2131755239 = null;
    }
}
