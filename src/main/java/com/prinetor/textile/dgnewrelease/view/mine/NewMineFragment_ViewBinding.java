/*
 * Wires the views of a layout into NewMineFragment. The constructor finds each required view under
 * source and stores most of them in the fragment's fields. It also attaches a debouncing click
 * listener to seventeen of them, and each listener forwards to the fragment's single onClick
 * method. Every clickable view is kept in one of this class's own view fields, because four of
 * them have no field on the fragment and all listeners must later be removed. unbind reverses the
 * work once: it clears the fragment's fields, detaches every listener and drops its own view
 * references.
 */
package com.prinetor.textile.dgnewrelease.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class NewMineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and set to null by unbind, so a null
   * value here marks bindings that have already been cleared.
   */
  private NewMineFragment target;

  /**
   * Holds the top_layout_root view so unbind can detach its click listener; each view field below
   * does the same for one other clickable view.
   */
  private View view2131755711;

  private View view2131756771;

  private View view2131756791;

  private View view2131756774;

  private View view2131756773;

  private View view2131756801;

  private View view2131756802;

  private View view2131756805;

  private View view2131756778;

  private View view2131756792;

  private View view2131756813;

  private View view2131756789;

  private View view2131756806;

  private View view2131756772;

  private View view2131756122;

  private View view2131756808;

  private View view2131756823;

  /**
   * Needs a source that contains every listed id. findRequiredView throws an IllegalStateException
   * naming the field or method when an id is missing, and castView throws when the view has a
   * different class, so a layout that drops or retypes one of these views fails here rather than
   * later.
   */
  @UiThread
  public NewMineFragment_ViewBinding(final NewMineFragment target, View source) {
    this.target = target;

    // A scratch variable, reassigned for each view that needs both a fragment field and a
    // listener.
    View view;
    target.rlContentRoot = Utils.findRequiredView(source, R.id.rl_content_root, "field 'rlContentRoot'");
    view = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot' and method 'onClick'");
    target.topLayoutRoot = view;
    view2131755711 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
    // doClick. The anonymous class captures target, so the view keeps the fragment reachable until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to this same onClick with the clicked view,
        // so the fragment has to tell the seventeen views apart itself.
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ivCertification = Utils.findRequiredViewAsType(source, R.id.iv_certification, "field 'ivCertification'", ImageView.class);
    // The view is found once as a plain View and kept for the listener, then cast to ImageView for
    // the field. The description names both the field and the method, so a failure reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.iv_mine_photo, "field 'iv_photo' and method 'onClick'");
    target.iv_photo = Utils.castView(view, R.id.iv_mine_photo, "field 'iv_photo'", ImageView.class);
    view2131756771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
    target.ivBusiness = Utils.findRequiredViewAsType(source, R.id.iv_business, "field 'ivBusiness'", ImageView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    // Bound without a type check and given no listener, so unbind only has to clear the fragment
    // field.
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    view = Utils.findRequiredView(source, R.id.mine_members, "field 'mineMembers' and method 'onClick'");
    target.mineMembers = view;
    view2131756791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_enterprise, "field 'mine_enterprise' and method 'onClick'");
    target.mine_enterprise = view;
    view2131756774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_mesage, "field 'mLlMessage' and method 'onClick'");
    target.mLlMessage = Utils.castView(view, R.id.mine_mesage, "field 'mLlMessage'", LinearLayout.class);
    view2131756773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMsgHint = Utils.findRequiredViewAsType(source, R.id.iv_msg_hint, "field 'mIvMsgHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_order1, "field 'mine_order1' and method 'onClick'");
    target.mine_order1 = Utils.castView(view, R.id.mine_order1, "field 'mine_order1'", LinearLayout.class);
    view2131756801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_order, "field 'mine_order' and method 'onClick'");
    target.mine_order = Utils.castView(view, R.id.mine_order, "field 'mine_order'", LinearLayout.class);
    view2131756802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_collect, "field 'mine_collect' and method 'onClick'");
    target.mine_collect = view;
    view2131756805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_intoduction, "field 'llCompanyIntoduction' and method 'onClick'");
    target.llCompanyIntoduction = Utils.castView(view, R.id.company_intoduction, "field 'llCompanyIntoduction'", LinearLayout.class);
    view2131756778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_business, "field 'llMineBusiness' and method 'onClick'");
    target.llMineBusiness = Utils.castView(view, R.id.mine_business, "field 'llMineBusiness'", LinearLayout.class);
    view2131756792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_apply, "field 'llMineApply' and method 'onClick'");
    target.llMineApply = Utils.castView(view, R.id.mine_apply, "field 'llMineApply'", LinearLayout.class);
    view2131756813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivApply = Utils.findRequiredViewAsType(source, R.id.iv_apply, "field 'ivApply'", ImageView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_workshop, "field 'llMineWorkShop' and method 'onClick'");
    target.llMineWorkShop = Utils.castView(view, R.id.mine_workshop, "field 'llMineWorkShop'", LinearLayout.class);
    view2131756789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_suggested_users, "field 'llMineSuggested' and method 'onClick'");
    target.llMineSuggested = Utils.castView(view, R.id.mine_suggested_users, "field 'llMineSuggested'", LinearLayout.class);
    view2131756806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views have no field on the fragment, only the onClick binding. The
    // binding's own view field is the only reference to them and the only way unbind can reach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.mine_certification, "method 'onClick'");
    view2131756772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onClick'");
    view2131756122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onClick'");
    view2131756808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_im, "method 'onClick'");
    view2131756823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can be called only once per binding; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other step means a repeated call is reported as already cleared.
    this.target = null;

    // Only the fields the constructor assigned are nulled; the four click-only views have no
    // fragment field to clear.
    target.rlContentRoot = null;
    target.topLayoutRoot = null;
    target.tv_name = null;
    target.ivCertification = null;
    target.iv_photo = null;
    target.tvIdentity = null;
    target.ivBusiness = null;
    target.tvBusiness = null;
    target.tv_company = null;
    target.loadingView = null;
    target.mineMembers = null;
    target.mine_enterprise = null;
    target.mLlMessage = null;
    target.mIvMsgHint = null;
    target.mine_order1 = null;
    target.mine_order = null;
    target.mine_collect = null;
    target.llCompanyIntoduction = null;
    target.llMineBusiness = null;
    target.llMineApply = null;
    target.ivApply = null;
    target.tvApply = null;
    target.llMineWorkShop = null;
    target.llMineSuggested = null;

    // Setting the listener to null removes the anonymous listener, and with it the captured
    // fragment, from the view. The field is then nulled so this object holds no views either.
    view2131755711.setOnClickListener(null);
    view2131755711 = null;
    view2131756771.setOnClickListener(null);
    view2131756771 = null;
    view2131756791.setOnClickListener(null);
    view2131756791 = null;
    view2131756774.setOnClickListener(null);
    view2131756774 = null;
    view2131756773.setOnClickListener(null);
    view2131756773 = null;
    view2131756801.setOnClickListener(null);
    view2131756801 = null;
    view2131756802.setOnClickListener(null);
    view2131756802 = null;
    view2131756805.setOnClickListener(null);
    view2131756805 = null;
    view2131756778.setOnClickListener(null);
    view2131756778 = null;
    view2131756792.setOnClickListener(null);
    view2131756792 = null;
    view2131756813.setOnClickListener(null);
    view2131756813 = null;
    view2131756789.setOnClickListener(null);
    view2131756789 = null;
    view2131756806.setOnClickListener(null);
    view2131756806 = null;
    view2131756772.setOnClickListener(null);
    view2131756772 = null;
    view2131756122.setOnClickListener(null);
    view2131756122 = null;
    view2131756808.setOnClickListener(null);
    view2131756808 = null;
    view2131756823.setOnClickListener(null);
    view2131756823 = null;
  }
}
