/*
 * Connects SearchResultActivity's annotated fields to views found in a source view and sends
 * clicks on six views to its onClick. The constructor fills the fields and attaches debouncing
 * click listeners, keeping each clickable view in its own field. unbind later clears the fields
 * and removes those listeners, and it can run only once per binding.
 */
package com.prinetor.textile.dgnewrelease.view.search.searchresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  /**
   * Each of these fields holds one clickable view so that unbind can remove its listener; the
   * number in each name is used as it stands.
   */
  private View view2131755239;
  private View view2131755821;
  private View view2131755833;
  private View view2131756705;
  private View view2131756703;
  private View view2131756706;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // The one-argument form searches the activity's window decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // A view id that the layout does not contain makes findRequiredView fail at once with the
    // quoted field name, not later with a null field.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mListContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'mListContent'", LRecyclerView.class);
    target.rvClassification = Utils.findRequiredViewAsType(source, R.id.list_classification, "field 'rvClassification'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_child_category, "field 'tvChildCategory' and method 'onClick'");
    target.tvChildCategory = Utils.castView(view, R.id.tv_child_category, "field 'tvChildCategory'", TextView.class);
    view2131755821 = view;
    // Every click listener goes to the single onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_supply_demand, "field 'flFilterSupplyDemand' and method 'onClick'");
    target.flFilterSupplyDemand = Utils.castView(view, R.id.fl_supply_demand, "field 'flFilterSupplyDemand'", FrameLayout.class);
    view2131756703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_sort, "field 'flSort' and method 'onClick'");
    target.flSort = Utils.castView(view, R.id.fl_sort, "field 'flSort'", FrameLayout.class);
    view2131756706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_area, "field 'flArea' and method 'onClick'");
    target.flArea = Utils.castView(view, R.id.fl_area, "field 'flArea'", FrameLayout.class);
    view2131756705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    // The back and search views get only a click listener; the activity has no field for either of
    // them.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131755239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view2131755833 = view;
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
    SearchResultActivity target = this.target;
    // A second unbind throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.mTopLayout = null;
    target.etSearch = null;
    target.mListContent = null;
    target.rvClassification = null;
    target.tvChildCategory = null;
    target.flFilterSupplyDemand = null;
    target.flSort = null;
    target.flArea = null;
    target.loadingView = null;

    // Removing the listeners drops the click handlers' references to the activity, and clearing
    // the fields releases the views.
    view2131755821.setOnClickListener(null);
    view2131755821 = null;
    view2131756703.setOnClickListener(null);
    view2131756703 = null;
    view2131756706.setOnClickListener(null);
    view2131756706 = null;
    view2131756705.setOnClickListener(null);
    view2131756705 = null;
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755833.setOnClickListener(null);
    view2131755833 = null;
  }
}
