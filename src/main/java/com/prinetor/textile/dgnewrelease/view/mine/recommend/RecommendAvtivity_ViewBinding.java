/*
 * Connects RecommendAvtivity's annotated fields to views in its layout and wires the back button
 * to onClick. The one-argument constructor looks views up under the activity window's decor view,
 * and the two-argument one accepts any root view. unbind clears every bound field and the click
 * listener. A second unbind throws, because target is already null.
 */
package com.prinetor.textile.dgnewrelease.view.mine.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class RecommendAvtivity_ViewBinding implements Unbinder {
  private RecommendAvtivity target;

  private View flBackView;

  @UiThread
  public RecommendAvtivity_ViewBinding(RecommendAvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendAvtivity_ViewBinding(final RecommendAvtivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, naming the field in the message.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.ivCertification = Utils.findRequiredViewAsType(source, R.id.iv_certification, "field 'ivCertification'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOneNumber = Utils.findRequiredViewAsType(source, R.id.tv_one_number, "field 'tvOneNumber'", TextView.class);
    target.tvTwoNumber = Utils.findRequiredViewAsType(source, R.id.tv_two_number, "field 'tvTwoNumber'", TextView.class);
    target.tvTreeNumber = Utils.findRequiredViewAsType(source, R.id.tv_tree_number, "field 'tvTreeNumber'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'rvContent'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    flBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAvtivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.loadingView = null;
    target.emptyView = null;
    target.ivHeader = null;
    target.ivCertification = null;
    target.tvName = null;
    target.tvOneNumber = null;
    target.tvTwoNumber = null;
    target.tvTreeNumber = null;
    target.rvContent = null;

    // The back view is kept in its own field so its listener can be detached here.
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
