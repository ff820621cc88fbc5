/*
 * Connects RegisterActivity's annotated fields to its layout views and sends clicks on the code
 * button, the close and submit buttons and the two text links to its single onClick, which
 * switches on the view id. The timer view is both a field and a click target, so it is looked up
 * once and then cast. unbind clears every field and listener so the views stop referring to the
 * activity, and it may be called only once.
 */
package com.prinetor.textile.dgnewrelease.view.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tvTimerView;

  private View flCloseView;

  private View btnSubmitView;

  private View tvProtocolView;

  private View tvPrivacyView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout, with the given text naming
    // the field or method that needed it.
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_timer, "field 'tvTime' and method 'onClick'");
    // castView throws if the view found under tv_timer is not a TextView.
    target.tvTime = Utils.castView(view, R.id.tv_timer, "field 'tvTime'", TextView.class);
    tvTimerView = view;
    // Each listener is debounced, so a click that comes right after another is ignored and a
    // double tap can't send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCatpcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCatpcha'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_close, "method 'onClick'");
    flCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_resister, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    tvPrivacyView = view;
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
    RegisterActivity target = this.target;
    // Calling unbind a second time throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.topLayoutRoot = null;
    target.tvTime = null;
    target.etPhone = null;
    target.etCatpcha = null;
    target.etPassword = null;
    target.etName = null;

    // Listeners are removed as well as field references, since each listener holds the activity.
    tvTimerView.setOnClickListener(null);
    tvTimerView = null;
    flCloseView.setOnClickListener(null);
    flCloseView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
  }
}
