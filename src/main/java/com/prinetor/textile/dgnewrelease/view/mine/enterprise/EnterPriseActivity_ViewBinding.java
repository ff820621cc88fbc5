/*
 * Binds EnterPriseActivity's annotated fields to views looked up by id in a source view, and
 * routes clicks on the back, area, complete and logo views to the activity's onClick. Views
 * clicked through a listener are kept in fields so that unbind can detach their listeners and drop
 * every reference to the activity. unbind may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class EnterPriseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the guard against a second unbind.
   */
  private EnterPriseActivity target;

  private View enterpriseLogoView;

  private View llAreaView;

  private View flBackView;

  private View enterpriseCompleteView;

  /**
   * Looks views up under the window's decor view, so the activity's content must already be set
   * when this runs.
   */
  @UiThread
  public EnterPriseActivity_ViewBinding(EnterPriseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterPriseActivity_ViewBinding(final EnterPriseActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.etName = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'etName'", EditText.class);
    target.etShotName = Utils.findRequiredViewAsType(source, R.id.enterprise_abbreviation, "field 'etShotName'", EditText.class);
    // The logo and area views are both assigned to a field and given a click listener. Back and
    // complete only get listeners. DebouncingOnClickListener drops a click that arrives too soon
    // after one it has just handled.
    view = Utils.findRequiredView(source, R.id.enterprise_logo, "field 'ivLogo' and method 'onClick'");
    target.ivLogo = Utils.castView(view, R.id.enterprise_logo, "field 'ivLogo'", ImageView.class);
    enterpriseLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'etContact'", EditText.class);
    target.evPhone = Utils.findRequiredViewAsType(source, R.id.ev_phone, "field 'evPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.ev_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onClick'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enterprise_complete, "method 'onClick'");
    enterpriseCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. Otherwise it nulls every bound field and
   * removes each click listener, so the views no longer hold the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    EnterPriseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.loadingView = null;
    target.topLayoutRoot = null;
    target.etName = null;
    target.etShotName = null;
    target.ivLogo = null;
    target.tvRegion = null;
    target.etContact = null;
    target.evPhone = null;
    target.etAddress = null;
    target.llArea = null;

    enterpriseLogoView.setOnClickListener(null);
    enterpriseLogoView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
    enterpriseCompleteView.setOnClickListener(null);
    enterpriseCompleteView = null;
  }
}
