/*
 * Wires the edit activity's annotated fields to views in its layout and sends clicks on the logo
 * image, the back button and the complete button to the activity's onClick. The one-argument
 * constructor binds against the window's decor view, and the two-argument one binds against any
 * given root. unbind clears every field and listener, and it may run once only.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.edit;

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

public class EditEnterpriseIntroductionActivity_ViewBinding implements Unbinder {
  /**
   * The target is kept until unbind. Setting it to null marks the binding as cleared and blocks a
   * second unbind.
   */
  private EditEnterpriseIntroductionActivity target;

  /**
   * This holds the back button view, so unbind can detach its click listener.
   */
  private View view2131755239;

  /**
   * This holds the logo image view, so unbind can detach its click listener.
   */
  private View view2131755804;

  /**
   * This holds the complete button view, so unbind can detach its click listener.
   */
  private View view2131755800;

  @UiThread
  public EditEnterpriseIntroductionActivity_ViewBinding(EditEnterpriseIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditEnterpriseIntroductionActivity_ViewBinding(final EditEnterpriseIntroductionActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception that names the quoted field when the id is missing from
    // source, so a layout without one of these views fails at bind time.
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
    // The logo view is both a field and a click source. It is looked up once, cast to ImageView
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_header_photo, "field 'ivHeaderPhoto' and method 'onClick'");
    target.ivHeaderPhoto = Utils.castView(view, R.id.iv_header_photo, "field 'ivHeaderPhoto'", ImageView.class);
    view2131755804 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // reaches onClick only once.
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
    EditEnterpriseIntroductionActivity target = this.target;
    // A second unbind throws instead of passing silently.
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

    // Each listener is removed and its view reference dropped, so these views no longer point back
    // to the activity.
    view2131755804.setOnClickListener(null);
    view2131755804 = null;
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755800.setOnClickListener(null);
    view2131755800 = null;
  }
}
