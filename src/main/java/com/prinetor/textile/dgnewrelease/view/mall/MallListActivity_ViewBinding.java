/*
 * Connects MallListActivity's annotated view fields and its onClick handler to the views of a
 * layout, and undoes that link in unbind. The constructor looks up each view by id and assigns it
 * to the activity field. For the four clickable ids it also installs a listener that forwards to
 * target.onClick. Those four views are kept in fields so that unbind can remove their listeners.
 * unbind may run only once, after which the activity's view fields are null.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class MallListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  private MallListActivity target;

  /**
   * Clickable views held only so unbind can detach their listeners: fl_back here, then rl_search,
   * rl_spin and rl_business.
   */
  private View view2131755239;

  private View view2131755890;

  private View view2131755893;

  private View view2131755895;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public MallListActivity_ViewBinding(MallListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallListActivity_ViewBinding(final MallListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from source; the quoted text names the field or
    // method in that error.
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.tvSpin = Utils.findRequiredViewAsType(source, R.id.tv_spin, "field 'tvSpin'", TextView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    view2131755239 = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    view2131755890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
    // rl_spin and rl_business have no activity field; they are looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.rl_spin, "method 'onClick'");
    view2131755893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_business, "method 'onClick'");
    view2131755895 = view;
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
    MallListActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.topLayoutRoot = null;
    target.emptyView = null;
    target.tvSpin = null;
    target.tvBusiness = null;
    target.rvContent = null;
    target.flBack = null;
    target.flList = null;
    target.tvTitle = null;
    target.rlSearch = null;
    target.rlTopBar = null;

    // Removing the listeners stops the views from holding a path back to the activity after
    // unbinding.
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755890.setOnClickListener(null);
    view2131755890 = null;
    view2131755893.setOnClickListener(null);
    view2131755893 = null;
    view2131755895.setOnClickListener(null);
    view2131755895 = null;
  }
}
