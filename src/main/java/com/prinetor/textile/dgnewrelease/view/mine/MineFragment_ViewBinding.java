/*
 * Connects MineFragment to the views of its inflated layout. The constructor looks up each id
 * under the given root and stores it in the fragment's field. For each clickable view it also
 * attaches one shared debouncing listener and keeps that view here. unbind reverses both steps: it
 * nulls the fragment's fields and removes every listener. The constructor needs the layout already
 * inflated. unbind may run only once; until it runs, the views keep the listener, and through it
 * the fragment.
 */
package com.prinetor.textile.dgnewrelease.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;
import com.prinetor.textile.widget.GifView;

/**
 * Binds views and click listeners for MineFragment. Every click goes to its onClick, which
 * switches on the view id.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind, which is how a second unbind is
     * detected.
     */
    private MineFragment target;

    /**
     * Each clickable view is kept here as well as in the fragment, so unbind can remove its
     * listener; for two of them the fragment has no field at all.
     */
    private View viewIvMyPhoto;
    private View viewRlMyQrcode;
    private View viewLlFzsb;
    private View viewLlFzpj;
    private View viewLlGxsb;
    private View viewLlGxjs;
    private View viewTvMyApply;
    private View viewLlMyOrder;
    private View viewLlMyCk;
    private View viewLlMyEvaluate;
    private View viewLlMyTjyh;
    private View viewLlWdxx;
    private View viewIvMyMes;
    private View viewTvMySetting;
    private View viewLlMyWdcj;
    private View viewLlGxsbGoact;
    private View viewLlGxjsGoact;
    private View viewLlWdqg;
    private View viewLlDygl;
    private View viewLlMineIntoduction;
    private View viewLlMineBusiness;

    /**
     * Takes the fragment's inflated root as source; unlike the activity bindings below, there is
     * no constructor that finds the root by itself.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Reused for each clickable id: it holds the found view just long enough to cast it, store
        // it here and attach the listener.
        View view;
        // A single listener serves every clickable view. ButterKnife's DebouncingOnClickListener
        // ignores clicks that follow an accepted one until the main thread runs the re-enable it
        // posts, so a fast double tap reaches onClick once.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final constructor parameter, not the field, so the listener keeps
                // the fragment even after unbind clears this.target; only removing the listener
                // from each view lets go of it.
                target.onClick(p0);
            }
        };
        // findRequiredViewAsType throws IllegalStateException, quoting the description string,
        // when the id is absent from the layout or the view is not of the given class.
        target.gif_new = Utils.findRequiredViewAsType(source, R.id.gif_new, "field 'gif_new'", GifView.class);
        // Bound as plain View, so any widget type with these ids is accepted.
        target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
        // Clickable views are found untyped first and cast separately, so the same object can be
        // kept untyped here and typed in the fragment.
        view = Utils.findRequiredView(source, R.id.iv_my_photo, "field 'iv_photo' and method 'onClick'");
        // castView checks the type; if the layout declares iv_my_photo as another widget, binding
        // fails here, naming field 'iv_photo'.
        target.iv_photo = Utils.castView(view, R.id.iv_my_photo, "field 'iv_photo'", ImageView.class);
        viewIvMyPhoto = view;
        view.setOnClickListener(listener);
        // tv_name and iv_red only display data; they get no listener.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.iv_red = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'iv_red'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_my_qrcode, "field 'rl_qrcode' and method 'onClick'");
        target.rl_qrcode = Utils.castView(view, R.id.rl_my_qrcode, "field 'rl_qrcode'", RelativeLayout.class);
        viewRlMyQrcode = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.ll_fzsb, "field 'll_fzsb' and method 'onClick'");
        target.ll_fzsb = Utils.castView(view, R.id.ll_fzsb, "field 'll_fzsb'", LinearLayout.class);
        viewLlFzsb = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.ll_fzpj, "field 'll_fzpj' and method 'onClick'");
        target.ll_fzpj = Utils.castView(view, R.id.ll_fzpj, "field 'll_fzpj'", LinearLayout.class);
        viewLlFzpj = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.ll_gxsb, "field 'll_gxsb' and method 'onClick'");
        target.ll_gxsb = Utils.castView(view, R.id.ll_gxsb, "field 'll_gxsb'", LinearLayout.class);
        viewLlGxsb = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.ll_gxjs, "field 'll_gxjs' and method 'onClick'");
        target.ll_gxjs = Utils.castView(view, R.id.ll_gxjs, "field 'll_gxjs'", LinearLayout.class);
        viewLlGxjs = view;
        view.setOnClickListener(listener);
        // These four text views take no clicks; the rows ll_fzsb, ll_fzpj, ll_gxsb and ll_gxjs
        // found above do.
        target.tv_fzsb = Utils.findRequiredViewAsType(source, R.id.tv_fzsb, "field 'tv_fzsb'", TextView.class);
        target.tv_fzpj = Utils.findRequiredViewAsType(source, R.id.tv_fzpj, "field 'tv_fzpj'", TextView.class);
        target.tv_gxsb = Utils.findRequiredViewAsType(source, R.id.tv_gxsb, "field 'tv_gxsb'", TextView.class);
        target.tv_gxjs = Utils.findRequiredViewAsType(source, R.id.tv_gxjs, "field 'tv_gxjs'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_my_apply, "field 'tv_apply' and method 'onClick'");
        target.tv_apply = Utils.castView(view, R.id.tv_my_apply, "field 'tv_apply'", TextView.class);
        viewTvMyApply = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'll_order' and method 'onClick'");
        target.ll_order = Utils.castView(view, R.id.ll_my_order, "field 'll_order'", LinearLayout.class);
        viewLlMyOrder = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.ll_my_ck, "field 'll_my_ck' and method 'onClick'");
        target.ll_my_ck = Utils.castView(view, R.id.ll_my_ck, "field 'll_my_ck'", LinearLayout.class);
        viewLlMyCk = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.ll_my_evaluate, "field 'll_evaluate' and method 'onClick'");
        target.ll_evaluate = Utils.castView(view, R.id.ll_my_evaluate, "field 'll_evaluate'", LinearLayout.class);
        viewLlMyEvaluate = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.ll_my_tjyh, "field 'll_tjyh' and method 'onClick'");
        target.ll_tjyh = Utils.castView(view, R.id.ll_my_tjyh, "field 'll_tjyh'", LinearLayout.class);
        viewLlMyTjyh = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.ll_wdxx, "field 'll_wdxx' and method 'onClick'");
        target.ll_wdxx = Utils.castView(view, R.id.ll_wdxx, "field 'll_wdxx'", LinearLayout.class);
        viewLlWdxx = view;
        view.setOnClickListener(listener);
        // The id iv_my_mes is cast to TextView for field tv_mes, so the layout must declare that
        // id as a TextView or a subclass of it, or binding throws.
        view = Utils.findRequiredView(source, R.id.iv_my_mes, "field 'tv_mes' and method 'onClick'");
        target.tv_mes = Utils.castView(view, R.id.iv_my_mes, "field 'tv_mes'", TextView.class);
        viewIvMyMes = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.tv_my_setting, "field 'tv_setting' and method 'onClick'");
        target.tv_setting = Utils.castView(view, R.id.tv_my_setting, "field 'tv_setting'", TextView.class);
        viewTvMySetting = view;
        view.setOnClickListener(listener);
        // Field only: taps on the title do not reach onClick.
        target.tv_myfra_title = Utils.findRequiredViewAsType(source, R.id.tv_myfra_title, "field 'tv_myfra_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_my_wdcj, "field 'll_wdcj' and method 'onClick'");
        target.ll_wdcj = Utils.castView(view, R.id.ll_my_wdcj, "field 'll_wdcj'", LinearLayout.class);
        viewLlMyWdcj = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.ll_gxsb_goact, "field 'll_gxsb_go' and method 'onClick'");
        target.ll_gxsb_go = Utils.castView(view, R.id.ll_gxsb_goact, "field 'll_gxsb_go'", LinearLayout.class);
        viewLlGxsbGoact = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.ll_gxjs_goact, "field 'll_gxjs_go' and method 'onClick'");
        target.ll_gxjs_go = Utils.castView(view, R.id.ll_gxjs_goact, "field 'll_gxjs_go'", LinearLayout.class);
        viewLlGxjsGoact = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.ll_wdqg, "field 'll_wdqg' and method 'onClick'");
        target.ll_wdqg = Utils.castView(view, R.id.ll_wdqg, "field 'll_wdqg'", LinearLayout.class);
        viewLlWdqg = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.ll_dygl, "field 'll_dygl' and method 'onClick'");
        target.ll_dygl = Utils.castView(view, R.id.ll_dygl, "field 'll_dygl'", LinearLayout.class);
        viewLlDygl = view;
        view.setOnClickListener(listener);
        // These two rows have no field in the fragment; they are looked up only to carry the
        // click.
        viewLlMineIntoduction = Utils.findRequiredView(source, R.id.ll_mine_intoduction, "method 'onClick'");
        viewLlMineIntoduction.setOnClickListener(listener);
        viewLlMineBusiness = Utils.findRequiredView(source, R.id.ll_mine_business, "method 'onClick'");
        viewLlMineBusiness.setOnClickListener(listener);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // The first call set target to null, so a second call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so the method cannot run twice even if a later step
        // throws.
        this.target = null;

        // Nulling the fragment's fields drops its references to the old view tree, so those views
        // can be collected while the fragment instance lives on.
        target.gif_new = null;
        target.loadingView = null;
        target.topLayoutRoot = null;
        target.iv_photo = null;
        target.tv_name = null;
        target.iv_red = null;
        target.rl_qrcode = null;
        target.ll_fzsb = null;
        target.ll_fzpj = null;
        target.ll_gxsb = null;
        target.ll_gxjs = null;
        target.tv_fzsb = null;
        target.tv_fzpj = null;
        target.tv_gxsb = null;
        target.tv_gxjs = null;
        target.tv_apply = null;
        target.ll_order = null;
        target.ll_my_ck = null;
        target.ll_evaluate = null;
        target.ll_tjyh = null;
        target.ll_wdxx = null;
        target.tv_mes = null;
        target.tv_setting = null;
        target.tv_myfra_title = null;
        target.ll_wdcj = null;
        target.ll_gxsb_go = null;
        target.ll_gxjs_go = null;
        target.ll_wdqg = null;
        target.ll_dygl = null;

        // Each listener is removed before the reference is dropped; otherwise the view would still
        // hold the listener, and through it the fragment.
        viewIvMyPhoto.setOnClickListener(null);
        viewIvMyPhoto = null;
        viewRlMyQrcode.setOnClickListener(null);
        viewRlMyQrcode = null;
        viewLlFzsb.setOnClickListener(null);
        viewLlFzsb = null;
        viewLlFzpj.setOnClickListener(null);
        viewLlFzpj = null;
        viewLlGxsb.setOnClickListener(null);
        viewLlGxsb = null;
        viewLlGxjs.setOnClickListener(null);
        viewLlGxjs = null;
        viewTvMyApply.setOnClickListener(null);
        viewTvMyApply = null;
        viewLlMyOrder.setOnClickListener(null);
        viewLlMyOrder = null;
        viewLlMyCk.setOnClickListener(null);
        viewLlMyCk = null;
        viewLlMyEvaluate.setOnClickListener(null);
        viewLlMyEvaluate = null;
        viewLlMyTjyh.setOnClickListener(null);
        viewLlMyTjyh = null;
        viewLlWdxx.setOnClickListener(null);
        viewLlWdxx = null;
        viewIvMyMes.setOnClickListener(null);
        viewIvMyMes = null;
        viewTvMySetting.setOnClickListener(null);
        viewTvMySetting = null;
        viewLlMyWdcj.setOnClickListener(null);
        viewLlMyWdcj = null;
        viewLlGxsbGoact.setOnClickListener(null);
        viewLlGxsbGoact = null;
        viewLlGxjsGoact.setOnClickListener(null);
        viewLlGxjsGoact = null;
        viewLlWdqg.setOnClickListener(null);
        viewLlWdqg = null;
        viewLlDygl.setOnClickListener(null);
        viewLlDygl = null;
        // These two views are referenced only here, so this is the only place their listeners can
        // be removed.
        viewLlMineIntoduction.setOnClickListener(null);
        viewLlMineIntoduction = null;
        viewLlMineBusiness.setOnClickListener(null);
        viewLlMineBusiness = null;
    }
}
