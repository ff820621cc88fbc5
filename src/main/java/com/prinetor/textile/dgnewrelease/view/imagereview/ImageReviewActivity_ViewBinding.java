/*
 * Connects ImageReviewActivity's annotated fields and onClick handler to its views: the
 * constructor finds each view by id and assigns it, and unbind clears the fields and click
 * listeners. fl_back and fl_delete get no field, only a debounced listener forwarding to onClick,
 * kept in view2131755239 and view2131755787 so unbind can detach it.
 */
package com.prinetor.textile.dgnewrelease.view.imagereview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class ImageReviewActivity_ViewBinding implements Unbinder {
  private ImageReviewActivity target;

  private View view2131755239;

  private View view2131755787;

  @UiThread
  public ImageReviewActivity_ViewBinding(ImageReviewActivity target) {
    // An activity binds against its window's decor view, so its content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageReviewActivity_ViewBinding(final ImageReviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field in the message.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    // Looked up only for its click; a missing view still throws, naming the method instead of a
    // field.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131755239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_delete, "method 'onClick'");
    view2131755787 = view;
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
    ImageReviewActivity target = this.target;
    // Bindings can be undone only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.vpContent = null;
    target.tvPage = null;
    target.loadingView = null;

    // Removing the listeners drops their references to target.
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755787.setOnClickListener(null);
    view2131755787 = null;
  }
}
