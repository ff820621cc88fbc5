/*
 * Links CategoryTreeActivity's annotated fields to views in its layout and sends clicks on fl_back
 * and btn_next to the activity's onClick. Each lookup is required, so a layout without one of
 * these ids fails at bind time. The two clickable views are kept in fields so unbind can detach
 * their listeners after clearing the activity's fields.
 */
package com.prinetor.textile.dgnewrelease.view.publish.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class CategoryTreeActivity_ViewBinding implements Unbinder {
  private CategoryTreeActivity target;

  private View view2131755239;

  private View view2131755261;

  @UiThread
  public CategoryTreeActivity_ViewBinding(CategoryTreeActivity target) {
    // Binding against the decor view makes the whole window the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryTreeActivity_ViewBinding(final CategoryTreeActivity target, View source) {
    this.target = target;

    View view;
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    // The same view is stored as flBack, given the click listener and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = view;
    view2131755239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // The view is looked up once and then cast to Button, failing if the id belongs to a view of
    // another type.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn_next, "field 'btn'", Button.class);
    view2131755261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryTreeActivity target = this.target;
    // Unbinding twice throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.flBack = null;
    target.llContainer = null;
    target.btn = null;
    target.tvTitle = null;
    target.loadingView = null;

    // Clearing both listeners removes the last references from the views back to the activity.
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755261.setOnClickListener(null);
    view2131755261 = null;
  }
}
