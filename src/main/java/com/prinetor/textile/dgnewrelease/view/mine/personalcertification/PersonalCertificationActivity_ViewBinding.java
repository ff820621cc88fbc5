/*
 * Binds the activity's views by id and routes clicks on the back and camera views to its onClick.
 * unbind reverses every field assignment and listener so the activity no longer holds them.
 */
package com.prinetor.textile.dgnewrelease.view.mine.personalcertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class PersonalCertificationActivity_ViewBinding implements Unbinder {
  private PersonalCertificationActivity target;

  private View flBackView;
  private View tvCameraView;

  @UiThread
  public PersonalCertificationActivity_ViewBinding(PersonalCertificationActivity target) {
    // Searches the window's whole decor view, so the activity's content must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCertificationActivity_ViewBinding(final PersonalCertificationActivity target,
      View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    View view;
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    flBackView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // debounced, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClick'");
    tvCameraView = view;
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
    PersonalCertificationActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.topLayoutRoot = null;

    flBackView.setOnClickListener(null);
    flBackView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
  }
}
