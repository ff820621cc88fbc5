/*
 * Binds the activity's six view fields to their views in the layout and routes clicks on the back
 * and next views to the activity's onClick through debouncing listeners, which drop rapid repeat
 * clicks. The two clickable views are kept so unbind can detach their listeners. unbind also nulls
 * every bound field and throws if called a second time.
 */
package com.prinetor.textile.dgnewrelease.view.matching.tree;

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

public class MatchingTagTreeActivity_ViewBinding implements Unbinder {
  private MatchingTagTreeActivity target;

  private View view2131755239;

  private View view2131755261;

  @UiThread
  public MatchingTagTreeActivity_ViewBinding(MatchingTagTreeActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchingTagTreeActivity_ViewBinding(final MatchingTagTreeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field if the id isn't in the layout, so
    // renaming a view id needs the matching layout change.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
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
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn' and method 'onClick'");
    // btn_next is found once and cast to Button, since the same view serves both the field and the
    // click handler.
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
    MatchingTagTreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.flBack = null;
    target.llContainer = null;
    target.btn = null;
    target.tvTitle = null;
    target.loadingView = null;

    // Removing the listeners drops the anonymous listeners' references to the target activity.
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755261.setOnClickListener(null);
    view2131755261 = null;
  }
}
