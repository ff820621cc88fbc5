/*
 * Connects MineIntroductionActivity's annotated fields to the views in its layout and routes
 * clicks on the edit and back views to its onClick. The constructor looks up each required view by
 * id, casting it where a type is needed. It keeps the two clickable views so that unbind can
 * detach their listeners. unbind clears every bound field and both listeners, and it may be called
 * only once.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction;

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
import com.prinetor.textile.dgnewrelease.widget.MScrollView;

public class MineIntroductionActivity_ViewBinding implements Unbinder {
  private MineIntroductionActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set in the constructor.
   */
  private View tvEditView;
  private View flBackView;

  @UiThread
  public MineIntroductionActivity_ViewBinding(MineIntroductionActivity target) {
    // Binds against the window's decor view, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineIntroductionActivity_ViewBinding(final MineIntroductionActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    // One lookup serves both the tvEdit field and its click handler, and the view is cast to
    // TextView separately for the field.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // The debouncing listener ignores a click that comes right after another, so a fast double tap
    // does not launch the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.msvContent = Utils.findRequiredViewAsType(source, R.id.msv_content, "field 'msvContent'", MScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCerticication = Utils.findRequiredViewAsType(source, R.id.tv_certification_status, "field 'tvCerticication'", TextView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.tvDetial = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetial'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // fl_back has no field; it is looked up only to attach the click handler that sends it to
    // onClick.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineIntroductionActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.topLayoutRoot = null;
    target.tvEdit = null;
    target.topLayout = null;
    target.msvContent = null;
    target.banner = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvCerticication = null;
    target.tvBusiness = null;
    target.tvDetial = null;
    target.tvAddress = null;
    target.tvPhone = null;

    tvEditView.setOnClickListener(null);
    tvEditView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
