/*
 * Connects HomeFragment's annotated fields and click handler to views inside a given root: the
 * constructor looks up each view by id and assigns it to the fragment, and unbind reverses that.
 * The iv_search and message views also route debounced clicks to the fragment's onClick, and their
 * references are kept in fields so unbind can detach the listeners. The constructor runs on the UI
 * thread once the layout is inflated, and unbind may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Holds the iv_search view only so unbind can clear its click listener.
   */
  private View view2131755891;

  /**
   * Holds the message view for the same reason.
   */
  private View view2131756391;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field in
    // that error.
    target.mTopLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'mTopLayoutRoot'");
    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131755891 = view;
    // The listener captures target, so it must be removed in unbind to stop holding the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'mListContent'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.message, "field 'mLlMessage' and method 'onClick'");
    target.mLlMessage = Utils.castView(view, R.id.message, "field 'mLlMessage'", RelativeLayout.class);
    view2131756391 = view;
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
    HomeFragment target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its layout is gone.
    target.mTopLayoutRoot = null;
    target.mTopLayout = null;
    target.tvSearch = null;
    target.ivSearch = null;
    target.mListContent = null;
    target.mLlMessage = null;
    target.mIvMsgHint = null;
    target.loadingView = null;

    view2131755891.setOnClickListener(null);
    view2131755891 = null;
    view2131756391.setOnClickListener(null);
    view2131756391 = null;
  }
}
