/*
 * Binds the activity's four view fields and the back and next clicks to views found in the layout.
 * Both clicks go through debouncing listeners to the activity's single onClick, which branches on
 * the view id. unbind clears the fields and listeners and may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.publish.title;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.flowlayout.FlowLayout;
import com.prinetor.textile.R;

public class TitleGenerateActivity_ViewBinding implements Unbinder {
  private TitleGenerateActivity target;

  private View tvNextView;
  private View flBackView;

  @UiThread
  public TitleGenerateActivity_ViewBinding(TitleGenerateActivity target) {
    // Views are searched from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TitleGenerateActivity_ViewBinding(final TitleGenerateActivity target, View source) {
    this.target = target;

    View view;
    // findRequired lookups throw when an id is absent from the layout, naming the field or method
    // in the message.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.flowLayoutTag = Utils.findRequiredViewAsType(source, R.id.flow_layout_tag, "field 'flowLayoutTag'", FlowLayout.class);
    target.flowSelectLayoutTag = Utils.findRequiredViewAsType(source, R.id.flow_select_layout_tag, "field 'flowSelectLayoutTag'", FlowLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on Next opens the next step
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    flBackView = view;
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
    TitleGenerateActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.flowLayoutTag = null;
    target.flowSelectLayoutTag = null;
    target.etTitle = null;

    // Detaching the listeners stops these views from holding the activity through their click
    // callbacks.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
