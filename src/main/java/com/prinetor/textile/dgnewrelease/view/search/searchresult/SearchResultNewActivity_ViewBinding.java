/*
 * Finds the activity's views in a source view, stores them in the activity's fields and points
 * every clickable one at one shared listener. A required view that is missing or of the wrong type
 * stops the binding with an exception naming the field or method. Each clickable view is also kept
 * in a field here, so unbind can clear its listener after it nulls the activity's fields. unbind
 * works only once; after it the binding is spent.
 */
package com.prinetor.textile.dgnewrelease.view.search.searchresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

/**
 * Binds views and click listeners for SearchResultNewActivity. Every click goes to its onClick,
 * which switches on the view id. id_7f100036 (a pinned id of its @OnClick with no case of its
 * own) is bound only when the layout has it.
 */
public class SearchResultNewActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null here means the bindings are
     * already cleared.
     */
    private SearchResultNewActivity target;

    /**
     * These fields exist so unbind can remove the listeners; for views the activity also holds,
     * they repeat those references.
     */
    private View viewTvCategoryAll;
    private View viewTvAreaAll;
    private View viewTvArea;
    private View viewTvAll;
    private View viewTvSupply;
    private View viewTvDemand;
    private View viewTvAllType;
    private View viewTvPersonal;
    private View viewTvEnterprise;
    private View viewFlBack;
    private View viewRlSearch;
    private View viewFlComprehensive;
    private View viewFlTime;
    private View viewFlScreen;
    private View viewTvReset;
    private View viewTvEnsure;
    private View viewId7f100036;

    @UiThread
    public SearchResultNewActivity_ViewBinding(SearchResultNewActivity target) {
        // Uses the window's decor view as the source, so the activity's content must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchResultNewActivity_ViewBinding(final SearchResultNewActivity target, View source) {
        this.target = target;

        View view;
        // One debouncing listener serves every view: a click reaches doClick, and further clicks
        // are dropped until a reset posted to the main thread runs, so a quick double tap calls
        // onClick once.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        // findRequiredView throws IllegalStateException when the id is absent, and the quoted text
        // names the field in that message.
        target.mListContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mListContent'", LRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
        target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        target.dlContainer = Utils.findRequiredViewAsType(source, R.id.dl_container, "field 'dlContainer'", DrawerLayout.class);
        target.rvSecondCategory = Utils.findRequiredViewAsType(source, R.id.rv_second_category, "field 'rvSecondCategory'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_category_all, "field 'categoryAll' and method 'onClick'");
        // castView checks the view's class and throws on a mismatch, so a changed view type fails
        // here rather than at first use.
        target.categoryAll = Utils.castView(view, R.id.tv_category_all, "field 'categoryAll'", TextView.class);
        viewTvCategoryAll = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.tv_area_all, "field 'areaAll' and method 'onClick'");
        target.areaAll = Utils.castView(view, R.id.tv_area_all, "field 'areaAll'", TextView.class);
        viewTvAreaAll = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
        target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
        viewTvArea = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
        target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
        viewTvAll = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.tv_supply, "field 'tv_supply' and method 'onClick'");
        target.tv_supply = Utils.castView(view, R.id.tv_supply, "field 'tv_supply'", TextView.class);
        viewTvSupply = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.tv_demand, "field 'tv_demand' and method 'onClick'");
        target.tv_demand = Utils.castView(view, R.id.tv_demand, "field 'tv_demand'", TextView.class);
        viewTvDemand = view;
        view.setOnClickListener(listener);
        target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_all_type, "field 'tvAllType' and method 'onClick'");
        target.tvAllType = Utils.castView(view, R.id.tv_all_type, "field 'tvAllType'", TextView.class);
        viewTvAllType = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tvPersonal' and method 'onClick'");
        target.tvPersonal = Utils.castView(view, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
        viewTvPersonal = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.tv_enterprise, "field 'tvEnterprise' and method 'onClick'");
        target.tvEnterprise = Utils.castView(view, R.id.tv_enterprise, "field 'tvEnterprise'", TextView.class);
        viewTvEnterprise = view;
        view.setOnClickListener(listener);
        // Views bound only for clicks get no activity field; these local fields are their only
        // reference here.
        viewFlBack = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        viewFlBack.setOnClickListener(listener);
        viewRlSearch = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
        viewRlSearch.setOnClickListener(listener);
        viewFlComprehensive = Utils.findRequiredView(source, R.id.fl_comprehensive, "method 'onClick'");
        viewFlComprehensive.setOnClickListener(listener);
        viewFlTime = Utils.findRequiredView(source, R.id.fl_time, "method 'onClick'");
        viewFlTime.setOnClickListener(listener);
        viewFlScreen = Utils.findRequiredView(source, R.id.fl_screen, "method 'onClick'");
        viewFlScreen.setOnClickListener(listener);
        viewTvReset = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
        viewTvReset.setOnClickListener(listener);
        viewTvEnsure = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
        viewTvEnsure.setOnClickListener(listener);
        // Unlike the other lookups, a plain findViewById returns null instead of throwing when the
        // layout lacks the id.
        viewId7f100036 = source.findViewById(R.id.id_7f100036);
        if (viewId7f100036 != null) {
            viewId7f100036.setOnClickListener(listener);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultNewActivity target = this.target;
        // A second call to unbind throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are nulled first, so the activity no longer holds the views.
        target.mListContent = null;
        target.emptyView = null;
        target.loadingView = null;
        target.dlContainer = null;
        target.rvSecondCategory = null;
        target.categoryAll = null;
        target.areaAll = null;
        target.tvArea = null;
        target.tv_all = null;
        target.tv_supply = null;
        target.tv_demand = null;
        target.topLayoutRoot = null;
        target.llTop = null;
        target.etSearch = null;
        target.tvAllType = null;
        target.tvPersonal = null;
        target.tvEnterprise = null;

        // Removing each listener lets go of the shared listener, which captures the activity as
        // target.
        viewTvCategoryAll.setOnClickListener(null);
        viewTvCategoryAll = null;
        viewTvAreaAll.setOnClickListener(null);
        viewTvAreaAll = null;
        viewTvArea.setOnClickListener(null);
        viewTvArea = null;
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
        viewTvSupply.setOnClickListener(null);
        viewTvSupply = null;
        viewTvDemand.setOnClickListener(null);
        viewTvDemand = null;
        viewTvAllType.setOnClickListener(null);
        viewTvAllType = null;
        viewTvPersonal.setOnClickListener(null);
        viewTvPersonal = null;
        viewTvEnterprise.setOnClickListener(null);
        viewTvEnterprise = null;
        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
        viewRlSearch.setOnClickListener(null);
        viewRlSearch = null;
        viewFlComprehensive.setOnClickListener(null);
        viewFlComprehensive = null;
        viewFlTime.setOnClickListener(null);
        viewFlTime = null;
        viewFlScreen.setOnClickListener(null);
        viewFlScreen = null;
        viewTvReset.setOnClickListener(null);
        viewTvReset = null;
        viewTvEnsure.setOnClickListener(null);
        viewTvEnsure = null;
        // This mirrors the optional lookup: when the layout lacks the id there is no listener to
        // remove.
        if (viewId7f100036 != null) {
            viewId7f100036.setOnClickListener(null);
        }
        viewId7f100036 = null;
    }
}
