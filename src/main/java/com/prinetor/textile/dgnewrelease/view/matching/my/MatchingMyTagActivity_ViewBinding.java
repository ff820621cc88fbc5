/*
 * Connects the activity's fields to views in its layout and sends back and next clicks to its
 * onClick. The constructor looks up every view by id and fails if one is absent or of the wrong
 * type. It keeps the two clickable views so unbind can clear their listeners; unbind then nulls
 * every bound field and may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.matching.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.widget.TagGroup;

public class MatchingMyTagActivity_ViewBinding implements Unbinder {
  private MatchingMyTagActivity target;

  private View flBackView;
  private View btnNextView;

  @UiThread
  public MatchingMyTagActivity_ViewBinding(MatchingMyTagActivity target) {
    // Without an explicit root, views are searched for in the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchingMyTagActivity_ViewBinding(final MatchingMyTagActivity target, View source) {
    this.target = target;

    View view;
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = view;
    flBackView = view;
    // Debouncing listeners ignore repeated clicks that arrive in quick succession, so a quick
    // double tap on next does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", TagGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn_next, "field 'btn'", Button.class);
    btnNextView = view;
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
    MatchingMyTagActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.flBack = null;
    target.tv_name = null;
    target.tagGroup = null;
    target.btn = null;
    target.tvTitle = null;
    target.loadingView = null;

    flBackView.setOnClickListener(null);
    flBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
