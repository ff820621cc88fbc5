/*
 * Connects EnterpriseAuthorizationActivity to its layout: it looks up the loading view, the top
 * layout root and the authorization image, and routes clicks on the image, back button, template
 * link and complete button to the activity's onClick. Each clicked view is kept in a field so
 * unbind can detach its listener. unbind clears the activity's view fields and the listeners, and
 * works once; a second call throws IllegalStateException.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.authorization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class EnterpriseAuthorizationActivity_ViewBinding implements Unbinder {
  private EnterpriseAuthorizationActivity target;

  private View view2131755728;

  private View view2131755239;

  private View view2131755727;

  private View view2131755729;

  @UiThread
  public EnterpriseAuthorizationActivity_ViewBinding(EnterpriseAuthorizationActivity target) {
    // Uses the window's decor view as the root, so every looked-up id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseAuthorizationActivity_ViewBinding(final EnterpriseAuthorizationActivity target,
      View source) {
    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    // The image view is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_authorization, "field 'ivAuthorization' and method 'onClick'");
    target.ivAuthorization = Utils.castView(view, R.id.iv_authorization, "field 'ivAuthorization'", ImageView.class);
    view2131755728 = view;
    // Each click target gets a DebouncingOnClickListener, so rapid repeated taps are collapsed
    // before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131755239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_template, "method 'onClick'");
    view2131755727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enterprise_complete, "method 'onClick'");
    view2131755729 = view;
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
    EnterpriseAuthorizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above instead of clearing
    // fields twice.
    this.target = null;

    target.loadingView = null;
    target.topLayoutRoot = null;
    target.ivAuthorization = null;

    view2131755728.setOnClickListener(null);
    view2131755728 = null;
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755727.setOnClickListener(null);
    view2131755727 = null;
    view2131755729.setOnClickListener(null);
    view2131755729 = null;
  }
}
