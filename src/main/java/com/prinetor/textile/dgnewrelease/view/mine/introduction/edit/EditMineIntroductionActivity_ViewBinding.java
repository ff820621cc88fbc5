/*
 * Wires EditMineIntroductionActivity to its layout. The constructor looks up each bound view in
 * the given root and stores it in the activity's fields. It also routes taps on the logo image,
 * the back button and the complete button to the activity's onClick. unbind reverses this,
 * clearing the fields and detaching the click listeners, and may run only once per binding.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.widget.MScrollView;

public class EditMineIntroductionActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    private EditMineIntroductionActivity target;

    /**
     * Views that were given click listeners, kept so that unbind can detach them again.
     */
    private View view2131755800;
    private View view2131755239;
    private View view2131755804;

    @UiThread
    public EditMineIntroductionActivity_ViewBinding(EditMineIntroductionActivity target) {
        // Uses the window's decor view as the root, so every id is searched in the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditMineIntroductionActivity_ViewBinding(final EditMineIntroductionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field when an id is missing, so the
        // layout must contain every bound id.
        target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
        target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.msvContent = Utils.findRequiredViewAsType(source, R.id.msv_content, "field 'msvContent'", MScrollView.class);
        target.etBusiness = Utils.findRequiredViewAsType(source, R.id.et_business, "field 'etBusiness'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
        // The logo image is both a field and a click target, so it is looked up once, cast to
        // ImageView and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_header_photo, "field 'ivHeaderPhoto' and method 'onClick'");
        target.ivHeaderPhoto = Utils.castView(view, R.id.iv_header_photo, "field 'ivHeaderPhoto'", ImageView.class);
        view2131755804 = view;
        // DebouncingOnClickListener drops rapid repeat taps before they reach the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        view2131755239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
        view2131755800 = view;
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
        EditMineIntroductionActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLayoutRoot = null;
        target.topLayout = null;
        target.tvTitle = null;
        target.msvContent = null;
        target.etBusiness = null;
        target.etAddress = null;
        target.etPhone = null;
        target.etDetail = null;
        target.loadingView = null;
        target.rvPhotos = null;
        target.ivHeaderPhoto = null;

        // Detaching the listeners releases their references to the activity.
        view2131755804.setOnClickListener(null);
        view2131755804 = null;
        view2131755239.setOnClickListener(null);
        view2131755239 = null;
        view2131755800.setOnClickListener(null);
        view2131755800 = null;
    }
}
