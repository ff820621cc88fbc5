/*
 * Binds a MineBusinessActivity's view fields to views found under a root view and sends clicks on
 * nine of those views to the activity's single onClick method. The constructor looks up each view
 * by resource id, and each lookup fails with an exception if the view is missing or has the wrong
 * type. Every clickable view is also kept in a field of this class so that unbind can remove its
 * listener later. The constructor must run first, and unbind may run only once after it; a second
 * call throws.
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

public class MineBusinessActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is also how a repeated unbind is detected.
	 */
	private MineBusinessActivity target;
	/**
	 * Holds the clickable view so unbind can remove its listener; the other eight fields below
	 * serve the same purpose.
	 */
	private View view2131755826;
	private View view2131755175;
	private View view2131755239;
	private View view2131755822;
	private View view2131755819;
	private View view2131755820;
	private View view2131755823;
	private View view2131755824;
	private View view2131755825;

	@UiThread
	public MineBusinessActivity_ViewBinding(MineBusinessActivity activity) {
		// Searches the activity's whole window from its decor view, so the content view must
		// already be set before this runs, or every required lookup fails.
		this(activity, activity.getWindow().getDecorView());
	}

	@UiThread
	public MineBusinessActivity_ViewBinding(final MineBusinessActivity target, View source) {
		this.target = target;

		// Scratch variable reused for each view that gets a click listener.
		View view;
		// The string argument only names the field or method in the error raised when the view is
		// absent.
		target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
		target.dlContainer = Utils.findRequiredViewAsType(source, R.id.dl_container, "field 'dlContainer'", DrawerLayout.class);
		target.ll_op = Utils.findRequiredView(source, R.id.ll_op, "field 'll_op'");
		view = Utils.findRequiredView(source, R.id.iv_publish, "field 'iv_publish' and method 'onClick'");
		target.iv_publish = view;
		view2131755826 = view;
		// The debouncing listener drops rapid repeat clicks, then forwards the clicked view to
		// onClick, which can branch on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
		target.bottom_layout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
		target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
		target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
		view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onClick'");
		// Looked up as a plain View first because the same view also needs a listener, then cast
		// to TextView for the field.
		target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
		view2131755175 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.rvSecondCategory = Utils.findRequiredViewAsType(source, R.id.rv_second_category, "field 'rvSecondCategory'", RecyclerView.class);
		// Bound only for clicks; the activity has no field for this view.
		view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
		view2131755239 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.fl_screen, "method 'onClick'");
		view2131755822 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.fl_comprehensive, "method 'onClick'");
		view2131755819 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.fl_time, "method 'onClick'");
		view2131755820 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_down_shelves, "method 'onClick'");
		view2131755823 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_up_shelves, "method 'onClick'");
		view2131755824 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
		view2131755825 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Subclasses that override unbind must call this implementation.
	 */
	@CallSuper
	@Override
	public void unbind() {
		MineBusinessActivity target = this.target;
		// Guards against unbinding twice or before binding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the activity fields, so a later call hits the guard above.
		this.target = null;

		// Nulling the activity's fields drops its references to the view hierarchy.
		target.loadingView = null;
		target.dlContainer = null;
		target.ll_op = null;
		target.iv_publish = null;
		target.topLayoutRoot = null;
		target.bottom_layout = null;
		target.tabLayout = null;
		target.vpContent = null;
		target.rvContent = null;
		target.tvEnsure = null;
		target.rvSecondCategory = null;

		// Removing each listener matters because the anonymous listeners hold the activity; a view
		// that outlives the binding would otherwise keep it reachable.
		view2131755826.setOnClickListener(null);
		view2131755826 = null;
		view2131755175.setOnClickListener(null);
		view2131755175 = null;
		view2131755239.setOnClickListener(null);
		view2131755239 = null;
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
	}
}
