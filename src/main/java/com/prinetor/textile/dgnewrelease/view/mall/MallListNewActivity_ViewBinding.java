/*
 * Wires the views of MallListNewActivity's layout into the activity's fields and sends clicks on
 * eighteen of them to the activity's single onClick method. The constructor looks up each view by
 * resource id under a source root and casts it when the field has a declared type. For each
 * clickable view it installs a DebouncingOnClickListener and keeps the view in a bound field.
 * unbind later clears the activity's fields and uses those bound fields to detach every listener.
 * Binding must happen once the layout is inflated, and unbind may run only once per instance.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class MallListNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills; set to null by unbind, which is how a second unbind
   * is detected.
   */
  private MallListNewActivity target;

  /**
   * Each bound*View field keeps a clickable view so that unbind can remove its listener even after
   * the activity's own field has been nulled.
   */
  private View boundFlBackView;

  private View boundRlSearchView;

  private View boundComprehensiveView;

  private View boundTimeView;

  private View boundScreenView;

  private View boundAreaAllView;

  private View boundTvAreaView;

  private View boundCategoryAllView;

  private View boundTvAllView;

  private View boundTvSpotView;

  private View boundTvPlaceView;

  private View boundTvAllTypeView;

  private View boundTvPersonalView;

  private View boundTvEnterpriseView;

  private View boundTvEnsureView;

  private View boundTvResetView;

  private View boundRlSpinView;

  /**
   * rl_spin and rl_business have no activity field, so boundRlSpinView and boundRlBusinessView are
   * the only references this binding holds to them.
   */
  private View boundRlBusinessView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below fail.
   */
  @UiThread
  public MallListNewActivity_ViewBinding(MallListNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class throws, and the
   * quoted description names the field or method in the error message.
   */
  @UiThread
  public MallListNewActivity_ViewBinding(final MallListNewActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, first as the found view and then as the
    // target of the listener.
    View view;
    // findRequiredViewAsType combines the lookup and the cast, so it is used for views that only
    // need a field and no click handler.
    target.dlContainer = Utils.findRequiredViewAsType(source, R.id.dl_container, "field 'dlContainer'", DrawerLayout.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
    // Clickable views with a field are found and cast in two steps, so the uncast view can also be
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    boundFlBackView = view;
    // ButterKnife's debouncing flag is shared by all DebouncingOnClickListeners. A tap on one
    // bound view therefore blocks taps on any other bound view until the current click has
    // finished posting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick, so that method must branch on p0's
        // id to tell these eighteen views apart.
        target.onClick(p0);
      }
    });
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    boundRlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvSpin = Utils.findRequiredViewAsType(source, R.id.tv_spin, "field 'tvSpin'", TextView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_comprehensive, "field 'comprehensive' and method 'onClick'");
    target.comprehensive = Utils.castView(view, R.id.fl_comprehensive, "field 'comprehensive'", FrameLayout.class);
    boundComprehensiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_time, "field 'time' and method 'onClick'");
    target.time = Utils.castView(view, R.id.fl_time, "field 'time'", FrameLayout.class);
    boundTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_screen, "field 'screen' and method 'onClick'");
    target.screen = Utils.castView(view, R.id.fl_screen, "field 'screen'", FrameLayout.class);
    boundScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area_all, "field 'areaAll' and method 'onClick'");
    target.areaAll = Utils.castView(view, R.id.tv_area_all, "field 'areaAll'", TextView.class);
    boundAreaAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    boundTvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category_all, "field 'categoryAll' and method 'onClick'");
    target.categoryAll = Utils.castView(view, R.id.tv_category_all, "field 'categoryAll'", TextView.class);
    boundCategoryAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rvSecondCategory is only looked up and gets no click handler. Clicks inside it have to be
    // handled by its own adapter.
    target.rvSecondCategory = Utils.findRequiredViewAsType(source, R.id.rv_second_category, "field 'rvSecondCategory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    boundTvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spot, "field 'tvSpot' and method 'onClick'");
    target.tvSpot = Utils.castView(view, R.id.tv_spot, "field 'tvSpot'", TextView.class);
    boundTvSpotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_place, "field 'tvPlace' and method 'onClick'");
    target.tvPlace = Utils.castView(view, R.id.tv_place, "field 'tvPlace'", TextView.class);
    boundTvPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_type, "field 'tvAllType' and method 'onClick'");
    target.tvAllType = Utils.castView(view, R.id.tv_all_type, "field 'tvAllType'", TextView.class);
    boundTvAllTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tvPersonal' and method 'onClick'");
    target.tvPersonal = Utils.castView(view, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
    boundTvPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enterprise, "field 'tvEnterprise' and method 'onClick'");
    target.tvEnterprise = Utils.castView(view, R.id.tv_enterprise, "field 'tvEnterprise'", TextView.class);
    boundTvEnterpriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onClick'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    boundTvEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    boundTvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method because rl_spin is used purely as a click area and
    // never stored on the activity.
    view = Utils.findRequiredView(source, R.id.rl_spin, "method 'onClick'");
    boundRlSpinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_business, "method 'onClick'");
    boundRlBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the activity's view references and click listeners. Subclasses that override this
   * must call through to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MallListNewActivity target = this.target;
    // A second unbind on the same instance fails loudly here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so if an exception occurs later in this method, a retry still
    // reports that the bindings are already cleared.
    this.target = null;

    // After these assignments any activity code that touches these fields gets null, so the
    // activity must not use them after unbinding.
    target.dlContainer = null;
    target.loadingView = null;
    target.topLayoutRoot = null;
    target.emptyView = null;
    target.rvContent = null;
    target.flBack = null;
    target.flList = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.rlTopBar = null;
    target.llTop = null;
    target.tvSpin = null;
    target.tvBusiness = null;
    target.comprehensive = null;
    target.time = null;
    target.screen = null;
    target.areaAll = null;
    target.tvArea = null;
    target.categoryAll = null;
    target.rvSecondCategory = null;
    target.tv_all = null;
    target.tvSpot = null;
    target.tvPlace = null;
    target.tvAllType = null;
    target.tvPersonal = null;
    target.tvEnterprise = null;
    target.tvEnsure = null;
    target.tvReset = null;

    // Each anonymous listener holds a reference to the activity. Removing the listeners ends the
    // link from those views back to the activity, and nulling the fields drops this object's hold
    // on the views.
    boundFlBackView.setOnClickListener(null);
    boundFlBackView = null;
    boundRlSearchView.setOnClickListener(null);
    boundRlSearchView = null;
    boundComprehensiveView.setOnClickListener(null);
    boundComprehensiveView = null;
    boundTimeView.setOnClickListener(null);
    boundTimeView = null;
    boundScreenView.setOnClickListener(null);
    boundScreenView = null;
    boundAreaAllView.setOnClickListener(null);
    boundAreaAllView = null;
    boundTvAreaView.setOnClickListener(null);
    boundTvAreaView = null;
    boundCategoryAllView.setOnClickListener(null);
    boundCategoryAllView = null;
    boundTvAllView.setOnClickListener(null);
    boundTvAllView = null;
    boundTvSpotView.setOnClickListener(null);
    boundTvSpotView = null;
    boundTvPlaceView.setOnClickListener(null);
    boundTvPlaceView = null;
    boundTvAllTypeView.setOnClickListener(null);
    boundTvAllTypeView = null;
    boundTvPersonalView.setOnClickListener(null);
    boundTvPersonalView = null;
    boundTvEnterpriseView.setOnClickListener(null);
    boundTvEnterpriseView = null;
    boundTvEnsureView.setOnClickListener(null);
    boundTvEnsureView = null;
    boundTvResetView.setOnClickListener(null);
    boundTvResetView = null;
    boundRlSpinView.setOnClickListener(null);
    boundRlSpinView = null;
    boundRlBusinessView.setOnClickListener(null);
    boundRlBusinessView = null;
  }
}
