/*
 * Binds the views of a MineBusinessFragment layout into the fragment's fields and routes clicks on
 * eight views to the fragment's single onClick method. unbind undoes both. The constructor looks
 * up each view by resource id under the source view and stores the typed views in the target's
 * fields. Clickable views are also kept in private fields so that unbind can detach their
 * listeners. Binding must run on the UI thread once the layout exists, and unbind may be called
 * only once, since a second call throws.
 */
package com.prinetor.textile.dgnewrelease.view.mine.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class MineBusinessFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private MineBusinessFragment target;

  /**
   * Holds the tv_ensure view, which is also assigned to target.tvEnsure. This reference lets
   * unbind clear its listener after the fragment field is nulled.
   */
  private View view2131755175;

  /**
   * This field and the six below hold the click-only views (fl_screen, fl_comprehensive, fl_time,
   * tv_down_shelves, tv_up_shelves, tv_delete and iv_publish). They have no fragment field and are
   * kept only so unbind can detach their listeners.
   */
  private View view2131755822;

  private View view2131755820;

  private View view2131755819;

  private View view2131755824;

  private View view2131755823;

  private View view2131755825;

  private View view2131755826;

  @UiThread
  public MineBusinessFragment_ViewBinding(final MineBusinessFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source and puts the quoted description
    // in the message. A layout missing any of these views therefore fails at bind time rather than
    // leaving a null field.
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field \'loadingView\'");
    // The AsType variant also casts to the given class, and it fails if the view found has a
    // different type.
    target.dlContainer = Utils.findRequiredViewAsType(source, R.id.dl_container, "field \'dlContainer\'", DrawerLayout.class);
    target.ll_op = Utils.findRequiredView(source, R.id.ll_op, "field \'ll_op\'");
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field \'topLayoutRoot\'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field \'tabLayout\'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field \'vpContent\'", ViewPager.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field \'rvContent\'", LRecyclerView.class);
    // tv_ensure is both a field and a click target, so it is looked up once as a plain View, then
    // cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field \'tvEnsure\' and method \'onClick\'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field \'tvEnsure\'", TextView.class);
    view2131755175 = view;
    // Every listener forwards to the same target.onClick, which must tell the views apart by id.
    // The debouncing base class ignores a rapid repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvSecondCategory = Utils.findRequiredViewAsType(source, R.id.rv_second_category, "field \'rvSecondCategory\'", RecyclerView.class);
    // fl_screen has only a click binding, so the view is kept privately and never assigned to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.fl_screen, "method \'onClick\'");
    view2131755822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_comprehensive, "method \'onClick\'");
    view2131755819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_time, "method \'onClick\'");
    view2131755820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down_shelves, "method \'onClick\'");
    view2131755823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_up_shelves, "method \'onClick\'");
    view2131755824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method \'onClick\'");
    view2131755825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_publish, "method \'onClick\'");
    view2131755826 = view;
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
    // target is copied to a local before the field is nulled, so the rest of the method can still
    // clear the fragment's fields.
    MineBusinessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any fragment code that reads these view fields sees null, so it must not
    // run after unbind.
    target.loadingView = null;
    target.dlContainer = null;
    target.ll_op = null;
    target.topLayoutRoot = null;
    target.tabLayout = null;
    target.vpContent = null;
    target.rvContent = null;
    target.tvEnsure = null;
    target.rvSecondCategory = null;

    // Each listener is removed before its view reference is dropped, so a view that is still alive
    // elsewhere no longer calls into the released fragment.
    view2131755175.setOnClickListener(null);
    view2131755175 = null;
    view2131755822.setOnClickListener(null);
    view2131755822 = null;
    view2131755819.setOnClickListener(null);
    view2131755819 = null;
    view2131755820.setOnClickListener(null);
    view2131755820 = null;
    view2131755823.setOnClickListener(null);
    view2131755823 = null;
    view2131755824.setOnClickListener(null);
    view2131755824 = null;
    view2131755825.setOnClickListener(null);
    view2131755825 = null;
    view2131755826.setOnClickListener(null);
    view2131755826 = null;
  }
}
