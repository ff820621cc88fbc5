/*
 * Connects NewsListFragment's view fields to the views in its layout, and clears them again on
 * unbind.
 */
package com.prinetor.textile.dgnewrelease.view.news.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class NewsListFragment_ViewBinding implements Unbinder {
    private NewsListFragment target;

    @UiThread
    public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout; the string names the field
        // in that error.
        target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsListFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingView = null;
        target.emptyView = null;
        target.rvContent = null;
    }
}
