/*
 * Looks up each annotated view of RelationFirmActivity in a root view and stores it in the
 * activity's matching field. It also routes clicks on the back button to the activity's onClick.
 * unbind later clears those fields and the listener, and it can be called only once.
 */
package com.prinetor.textile.dgnewrelease.view.mine.relation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.widget.TagGroup;

public class RelationFirmActivity_ViewBinding implements Unbinder {
  private RelationFirmActivity target;

  private View flBackView;

  @UiThread
  public RelationFirmActivity_ViewBinding(RelationFirmActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelationFirmActivity_ViewBinding(final RelationFirmActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given description if the id is missing from the layout.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = view;
    // The back view is kept here so unbind can remove its listener after the activity's field has
    // been cleared.
    flBackView = view;
    // The debouncing listener ignores a click that comes right after one it has just handled, then
    // forwards the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'container'", LinearLayout.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", TagGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.relation = Utils.findRequiredViewAsType(source, R.id.relation, "field 'relation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationFirmActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.flBack = null;
    target.container = null;
    target.tagGroup = null;
    target.tvTitle = null;
    target.loadingView = null;
    target.relation = null;

    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
