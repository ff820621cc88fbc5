/*
 * Connects a FindFragment's view fields to the views of an inflated layout and later releases
 * them. The constructor looks up each id in the given root view and assigns the view to the
 * matching fragment field, with a type check for most fields. unbind nulls the same fields and
 * drops the fragment reference. Construction must happen after the layout exists, and unbind can
 * run only once per binding.
 */
package com.prinetor.textile.dgnewrelease.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.widget.area.AreaSelectLayout;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; a null value marks the binding as already cleared.
   */
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredView throws an IllegalStateException naming the field when the id
    // is absent. A layout missing any of these views therefore fails here instead of leaving a
    // null field.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    // findRequiredViewAsType also casts the view to the given class and throws if the found view
    // has a different type.
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.mListContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'mListContent'", LRecyclerView.class);
    target.rlFilterContainer = Utils.findRequiredViewAsType(source, R.id.rl_filter_container, "field 'rlFilterContainer'", RelativeLayout.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
    target.rlCategoryOperation = Utils.findRequiredViewAsType(source, R.id.rl_category_operation, "field 'rlCategoryOperation'", RelativeLayout.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvEnsure = Utils.findRequiredViewAsType(source, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    target.rvFilterSupplyDemand = Utils.findRequiredViewAsType(source, R.id.rv_filter_supply_demand, "field 'rvFilterSupplyDemand'", RecyclerView.class);
    target.mFlSupplyDemand = Utils.findRequiredViewAsType(source, R.id.fl_supply_demand, "field 'mFlSupplyDemand'", FrameLayout.class);
    target.asFilterArea = Utils.findRequiredViewAsType(source, R.id.as_filter_area, "field 'asFilterArea'", AreaSelectLayout.class);
    target.mFlArea = Utils.findRequiredViewAsType(source, R.id.fl_area, "field 'mFlArea'", FrameLayout.class);
    target.mLlCategoryContainer = Utils.findRequiredViewAsType(source, R.id.layout_category, "field 'mLlCategoryContainer'", LinearLayout.class);
    target.mRvClassification = Utils.findRequiredViewAsType(source, R.id.list_classification, "field 'mRvClassification'", RecyclerView.class);
    target.mTvChildCatrgory = Utils.findRequiredViewAsType(source, R.id.tv_child_category, "field 'mTvChildCatrgory'", TextView.class);
    target.mFlSort = Utils.findRequiredViewAsType(source, R.id.fl_sort, "field 'mFlSort'", FrameLayout.class);
    // Like topLayoutRoot, the loading view is kept as a plain View with no type check.
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is read into a local before the field is cleared, so the nulling below still
    // has a reference to it.
    FindFragment target = this.target;
    // A second unbind call fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the fragment's hold on the views while the fragment
    // itself stays alive.
    target.topLayoutRoot = null;
    target.mTopLayout = null;
    target.tvSearch = null;
    target.mListContent = null;
    target.rlFilterContainer = null;
    target.rvFilter = null;
    target.rlCategoryOperation = null;
    target.tvReset = null;
    target.tvEnsure = null;
    target.rvFilterSupplyDemand = null;
    target.mFlSupplyDemand = null;
    target.asFilterArea = null;
    target.mFlArea = null;
    target.mLlCategoryContainer = null;
    target.mRvClassification = null;
    target.mTvChildCatrgory = null;
    target.mFlSort = null;
    target.loadingView = null;
  }
}
