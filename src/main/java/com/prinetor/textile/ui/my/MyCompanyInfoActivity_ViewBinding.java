/*
 * Attaches MyCompanyInfoActivity's annotated view fields and its onViewClicked handler to the
 * views under a root view. The constructor looks up each required id, assigns the view to the
 * target's field after a type check, and gives each of the nine clickable views a debouncing
 * listener that forwards to onViewClicked. Each clickable view is also kept in a field of its own.
 * unbind reverses this by clearing the target's fields and removing those listeners, and it may
 * run only once.
 */
package com.prinetor.textile.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class MyCompanyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null value is what marks the bindings as already
   * cleared.
   */
  private MyCompanyInfoActivity target;

  /**
   * This field and the eight like it hold the views that received a click listener, so unbind can
   * detach each listener without looking the views up again.
   */
  private View view2131755569;

  private View view2131755570;

  private View view2131755571;

  private View view2131755225;

  private View view2131755558;

  private View view2131755544;

  private View view2131755563;

  private View view2131755566;

  private View view2131755555;

  @UiThread
  public MyCompanyInfoActivity_ViewBinding(MyCompanyInfoActivity target) {
    // Uses the window's decor view as the lookup root. The layout must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCompanyInfoActivity_ViewBinding(final MyCompanyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the requested class. The quoted text names
    // the field in the error message.
    target.mImMyinfoActGo1 = Utils.findRequiredViewAsType(source, R.id.im_myinfo_act_go1, "field 'mImMyinfoActGo1'", ImageView.class);
    target.mIvMycompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_mycompany_logo, "field 'mIvMycompanyLogo'", ImageView.class);
    target.mIdCompanyName = Utils.findRequiredViewAsType(source, R.id.id_company_name, "field 'mIdCompanyName'", TextView.class);
    target.mIdCompanyMoney = Utils.findRequiredViewAsType(source, R.id.id_company_money, "field 'mIdCompanyMoney'", TextView.class);
    target.mIdCompanyCity = Utils.findRequiredViewAsType(source, R.id.id_company_city, "field 'mIdCompanyCity'", TextView.class);
    target.mIdCompanypeopleName = Utils.findRequiredViewAsType(source, R.id.id_companypeople_name, "field 'mIdCompanypeopleName'", TextView.class);
    target.mIdCompanyHttp = Utils.findRequiredViewAsType(source, R.id.id_company_http, "field 'mIdCompanyHttp'", TextView.class);
    // Views that are both a field and a click target are found once, then cast. The same instance
    // gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.rl_my_companymore, "field 'mRlMyCompanymore' and method 'onViewClicked'");
    target.mRlMyCompanymore = Utils.castView(view, R.id.rl_my_companymore, "field 'mRlMyCompanymore'", RelativeLayout.class);
    view2131755569 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap starts only one
    // screen or menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_companyworkinfo, "field 'mRlCompanyworkinfo' and method 'onViewClicked'");
    target.mRlCompanyworkinfo = Utils.castView(view, R.id.rl_companyworkinfo, "field 'mRlCompanyworkinfo'", RelativeLayout.class);
    view2131755570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mycompany_contact, "field 'mRlMycompanyContact' and method 'onViewClicked'");
    target.mRlMycompanyContact = Utils.castView(view, R.id.rl_mycompany_contact, "field 'mRlMycompanyContact'", RelativeLayout.class);
    view2131755571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131755225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company_money, "field 'mRlCompanyMoney' and method 'onViewClicked'");
    target.mRlCompanyMoney = Utils.castView(view, R.id.rl_company_money, "field 'mRlCompanyMoney'", RelativeLayout.class);
    view2131755558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company_address, "field 'mRlCompanyAddress' and method 'onViewClicked'");
    target.mRlCompanyAddress = Utils.castView(view, R.id.rl_company_address, "field 'mRlCompanyAddress'", RelativeLayout.class);
    view2131755544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company_peoplename, "field 'mRlCompanyPeoplename' and method 'onViewClicked'");
    target.mRlCompanyPeoplename = Utils.castView(view, R.id.rl_company_peoplename, "field 'mRlCompanyPeoplename'", RelativeLayout.class);
    view2131755563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company_web, "field 'mRlCompanyWeb' and method 'onViewClicked'");
    target.mRlCompanyWeb = Utils.castView(view, R.id.rl_company_web, "field 'mRlCompanyWeb'", RelativeLayout.class);
    view2131755566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view has a listener but no field here. The activity looks it up itself in initView.
    view = Utils.findRequiredView(source, R.id.rl_mycompany_setlogo, "method 'onViewClicked'");
    view2131755555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCompanyInfoActivity target = this.target;
    // A second call fails here instead of detaching listeners from views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are cleared. The activity's own
    // rl_mycompany_setlogo reference is left alone.
    target.mImMyinfoActGo1 = null;
    target.mIvMycompanyLogo = null;
    target.mIdCompanyName = null;
    target.mIdCompanyMoney = null;
    target.mIdCompanyCity = null;
    target.mIdCompanypeopleName = null;
    target.mIdCompanyHttp = null;
    target.mRlMyCompanymore = null;
    target.mRlCompanyworkinfo = null;
    target.mRlMycompanyContact = null;
    target.mIvBack = null;
    target.mRlCompanyMoney = null;
    target.mRlCompanyAddress = null;
    target.mRlCompanyPeoplename = null;
    target.mRlCompanyWeb = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and then
    // the stored view is released.
    view2131755569.setOnClickListener(null);
    view2131755569 = null;
    view2131755570.setOnClickListener(null);
    view2131755570 = null;
    view2131755571.setOnClickListener(null);
    view2131755571 = null;
    view2131755225.setOnClickListener(null);
    view2131755225 = null;
    view2131755558.setOnClickListener(null);
    view2131755558 = null;
    view2131755544.setOnClickListener(null);
    view2131755544 = null;
    view2131755563.setOnClickListener(null);
    view2131755563 = null;
    view2131755566.setOnClickListener(null);
    view2131755566 = null;
    view2131755555.setOnClickListener(null);
    view2131755555 = null;
  }
}
