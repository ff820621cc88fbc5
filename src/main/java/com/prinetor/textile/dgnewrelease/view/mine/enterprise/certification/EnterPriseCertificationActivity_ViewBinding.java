/*
 * Binds the enterprise certification activity's views to its fields and sends clicks on three
 * views to the activity's onClick, then undoes all of it in unbind. The one-argument constructor
 * searches from the window's decor view, so the layout must already be in the window. Each
 * required lookup throws if its id is missing, and the quoted description names the field or
 * method in that error. The three clickable views are held in fields of this binding so unbind can
 * detach their listeners; unbind may run only once per binding.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class EnterPriseCertificationActivity_ViewBinding implements Unbinder {
    private EnterPriseCertificationActivity target;

    /**
     * Kept only so unbind can remove their click listeners; fl_back and enterprise_save have no
     * matching field in the activity.
     */
    private View tvCameraView;
    private View flBackView;
    private View enterpriseSaveView;

    @UiThread
    public EnterPriseCertificationActivity_ViewBinding(EnterPriseCertificationActivity target) {
        // Passing the decor view makes every lookup search the whole window rather than one
        // subtree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterPriseCertificationActivity_ViewBinding(final EnterPriseCertificationActivity target, View source) {
        this.target = target;

        // Plain View fields need no cast, unlike the typed fields below, which fail if the view
        // found is not the expected class.
        target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
        target.ivBusinessLicense = Utils.findRequiredViewAsType(source, R.id.iv_business_license, "field 'ivBusinessLicense'", ImageView.class);
        View view;
        // tv_camera is bound twice: cast into the tvCamera field and wired to onClick, so its
        // description mentions both.
        view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onClick'");
        target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
        tvCameraView = view;
        // The debouncing wrapper ignores further clicks until the current one has been handled, so
        // a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views share this single handler, so the activity's onClick
                // has to tell them apart by the view it receives.
                target.onClick(p0);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'etName'", EditText.class);
        target.etCreditCode = Utils.findRequiredViewAsType(source, R.id.enterprise_credit_code, "field 'etCreditCode'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.enterprise_address, "field 'etAddress'", EditText.class);
        target.etLegalPerson = Utils.findRequiredViewAsType(source, R.id.enterprise_legal_person, "field 'etLegalPerson'", EditText.class);
        target.etEnterpriseType = Utils.findRequiredViewAsType(source, R.id.enterprise_type, "field 'etEnterpriseType'", EditText.class);
        target.etRegisteredCapital = Utils.findRequiredViewAsType(source, R.id.enterprise_registered_capital, "field 'etRegisteredCapital'", EditText.class);
        target.etScopBusiness = Utils.findRequiredViewAsType(source, R.id.enterprise_scop_business, "field 'etScopBusiness'", EditText.class);
        // Bound for its click only, so the view is stored here and not in the activity.
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        flBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.enterprise_save, "method 'onClick'");
        enterpriseSaveView = view;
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
        EnterPriseCertificationActivity target = this.target;
        // A second call to unbind throws here instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so even a partly completed unbind counts as done.
        this.target = null;

        target.loadingView = null;
        target.topLayoutRoot = null;
        target.ivBusinessLicense = null;
        target.tvCamera = null;
        target.etName = null;
        target.etCreditCode = null;
        target.etAddress = null;
        target.etLegalPerson = null;
        target.etEnterpriseType = null;
        target.etRegisteredCapital = null;
        target.etScopBusiness = null;

        // Removing the listeners stops the views holding the anonymous listeners, which capture
        // the activity.
        tvCameraView.setOnClickListener(null);
        tvCameraView = null;
        flBackView.setOnClickListener(null);
        flBackView = null;
        enterpriseSaveView.setOnClickListener(null);
        enterpriseSaveView = null;
    }
}
