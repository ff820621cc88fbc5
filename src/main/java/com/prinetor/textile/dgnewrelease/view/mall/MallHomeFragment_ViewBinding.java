/*
 * Connects MallHomeFragment's annotated fields to views in a source view and sends taps on the
 * search field and the message icon to the fragment's onClick. The constructor does the lookups
 * and listener setup; unbind clears every field and listener and may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class MallHomeFragment_ViewBinding implements Unbinder {
  private MallHomeFragment target;

  private View tvSearchView;

  private View messageView;

  @UiThread
  public MallHomeFragment_ViewBinding(final MallHomeFragment target, View source) {
    this.target = target;

    // A required view missing from the layout fails at once with an exception that names the
    // field.
    target.mTopLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'mTopLayoutRoot'");
    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.message, "field 'mLlMessage' and method 'onClick'");
    target.mLlMessage = Utils.castView(view, R.id.message, "field 'mLlMessage'", RelativeLayout.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMsgHint = Utils.findRequiredViewAsType(source, R.id.iv_msg_hint, "field 'mIvMsgHint'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MallHomeFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopLayoutRoot = null;
    target.mTopLayout = null;
    target.tvSearch = null;
    target.rvContent = null;
    target.mLlMessage = null;
    target.mIvMsgHint = null;
    target.loadingView = null;

    // Removing the listeners stops these views from keeping the fragment reachable.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
