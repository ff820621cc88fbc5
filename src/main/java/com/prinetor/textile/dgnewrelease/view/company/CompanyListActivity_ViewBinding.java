/*
 * Wires CompanyListActivity's layout to its fields and its click handling. The constructor looks
 * up each view by resource id and stores it in the activity's package-visible fields. It also
 * gives thirteen of those views a DebouncingOnClickListener that forwards to the single
 * target.onClick. Each clickable view is kept in a private field here so that unbind can detach
 * its listener later. The constructor must run after the activity's content view is set, and
 * unbind may run only once, because a second call throws.
 */
package com.prinetor.textile.dgnewrelease.view.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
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

public class CompanyListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already released.
   */
  private CompanyListActivity target;

  /**
   * These fields hold the clickable views only so that unbind can clear their listeners;
   * tvCategoryAllView is the one with no matching activity field.
   */
  private View flBackView;
  private View rlSearchView;
  private View comprehensiveView;
  private View timeView;
  private View screenView;
  private View tvAreaView;
  private View tvEnsureView;
  private View tvResetView;
  private View tvAllView;
  private View tvSpotView;
  private View tvPlaceView;
  private View areaAllView;
  private View tvCategoryAllView;

  /**
   * Uses the window's decor view as the search root, so any id placed anywhere in the activity's
   * window is found.
   */
  @UiThread
  public CompanyListActivity_ViewBinding(CompanyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the quoted field when the id is absent, and
   * castView throws when the view is not of the stated class. A layout change that drops or
   * retypes one of these ids therefore fails here, at bind time, instead of leaving a null field.
   */
  @UiThread
  public CompanyListActivity_ViewBinding(final CompanyListActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are looked up and typed in one call; loading, top_layout_root
    // and empty are stored as plain View with no cast.
    target.dlContainer = Utils.findRequiredViewAsType(source, R.id.dl_container, "field 'dlContainer'", DrawerLayout.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
    // Clickable views are fetched once as a plain View and then cast for the field, so the field,
    // the private reference and the listener all share the same view.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    flBackView = view;
    // DebouncingOnClickListener ignores a click on any listener of its kind until the main thread
    // runs the re-enable it posts after the previous click, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, and every listener here calls the same onClick.
        target.onClick(p0);
      }
    });
    target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_comprehensive, "field 'comprehensive' and method 'onClick'");
    target.comprehensive = Utils.castView(view, R.id.fl_comprehensive, "field 'comprehensive'", FrameLayout.class);
    comprehensiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_time, "field 'time' and method 'onClick'");
    target.time = Utils.castView(view, R.id.fl_time, "field 'time'", FrameLayout.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_screen, "field 'screen' and method 'onClick'");
    target.screen = Utils.castView(view, R.id.fl_screen, "field 'screen'", FrameLayout.class);
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onClick'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    tvEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvSecondCategory = Utils.findRequiredViewAsType(source, R.id.filter_content, "field 'rvSecondCategory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spot, "field 'tvSpot' and method 'onClick'");
    target.tvSpot = Utils.castView(view, R.id.tv_spot, "field 'tvSpot'", TextView.class);
    tvSpotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_place, "field 'tvPlace' and method 'onClick'");
    target.tvPlace = Utils.castView(view, R.id.tv_place, "field 'tvPlace'", TextView.class);
    tvPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSupply = Utils.findRequiredViewAsType(source, R.id.ll_supply, "field 'llSupply'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_area_all, "field 'areaAll' and method 'onClick'");
    target.areaAll = Utils.castView(view, R.id.tv_area_all, "field 'areaAll'", TextView.class);
    areaAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_type, "field 'userTypeLayout'", LinearLayout.class);
    // This view gets a listener but no activity field, so unbind only detaches its listener.
    view = Utils.findRequiredView(source, R.id.tv_category_all, "method 'onClick'");
    tvCategoryAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field, so it belongs after the activity is done with its views; subclasses that
   * override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling target first makes unbind single-use: a second call sees null and
    // throws.
    CompanyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so the view tree is no
    // longer held through them.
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
    target.comprehensive = null;
    target.time = null;
    target.screen = null;
    target.llTop = null;
    target.tvArea = null;
    target.tvEnsure = null;
    target.tvReset = null;
    target.rvSecondCategory = null;
    target.tvAll = null;
    target.tvSpot = null;
    target.tvPlace = null;
    target.llSupply = null;
    target.areaAll = null;
    target.userTypeLayout = null;

    // Each anonymous listener captures target, so the views would keep the activity reachable
    // until their listeners are set to null here.
    flBackView.setOnClickListener(null);
    flBackView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    comprehensiveView.setOnClickListener(null);
    comprehensiveView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    screenView.setOnClickListener(null);
    screenView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvSpotView.setOnClickListener(null);
    tvSpotView = null;
    tvPlaceView.setOnClickListener(null);
    tvPlaceView = null;
    areaAllView.setOnClickListener(null);
    areaAllView = null;
    tvCategoryAllView.setOnClickListener(null);
    tvCategoryAllView = null;
  }
}
