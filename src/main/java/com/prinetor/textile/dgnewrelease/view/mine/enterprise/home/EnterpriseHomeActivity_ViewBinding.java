/*
 * Connects EnterpriseHomeActivity to its layout. The constructor finds each required view by id,
 * casts it where a type is given, and stores it in the activity's field. It then attaches click
 * listeners to the back, chat and call views, all forwarding to the activity's onClick. unbind
 * reverses this and may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.banner.Banner;
import com.prinetor.textile.R;
import com.prinetor.textile.widget.BottomScrollView;

public class EnterpriseHomeActivity_ViewBinding implements Unbinder {
    private EnterpriseHomeActivity target;

    /**
     * The three clicked views are kept only so unbind can remove their listeners.
     */
    private View view2131755239;
    private View view2131755315;
    private View view2131755813;

    @UiThread
    public EnterpriseHomeActivity_ViewBinding(EnterpriseHomeActivity target) {
        // Without an explicit root, the window's decor view is searched, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterpriseHomeActivity_ViewBinding(final EnterpriseHomeActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong type, makes the lookup fail with an error naming the
        // field given here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.bsvContent = Utils.findRequiredViewAsType(source, R.id.bsv_content, "field 'bsvContent'", BottomScrollView.class);
        target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
        target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCerticication = Utils.findRequiredViewAsType(source, R.id.tv_certification_status, "field 'tvCerticication'", TextView.class);
        target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
        target.tvDetial = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetial'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        view2131755239 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first, so a quick double tap does not open chat or the dialer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onClick'");
        view2131755315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tel, "method 'onClick'");
        view2131755813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterpriseHomeActivity target = this.target;
        // A second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer holds views after unbinding, and listeners
        // are removed so the views stop calling back into it.
        target.tvTitle = null;
        target.bsvContent = null;
        target.topLayoutRoot = null;
        target.topLayout = null;
        target.banner = null;
        target.ivLogo = null;
        target.tvName = null;
        target.tvCerticication = null;
        target.tvBusiness = null;
        target.tvDetial = null;
        target.tvAddress = null;
        target.tvPhone = null;

        view2131755239.setOnClickListener(null);
        view2131755239 = null;
        view2131755315.setOnClickListener(null);
        view2131755315 = null;
        view2131755813.setOnClickListener(null);
        view2131755813 = null;
    }
}
