/*
 * Connects MallSearchGoodsActivity's annotated fields and its onClick handler to the views of the
 * inflated layout. The constructor looks up each required view id from a root view, casts it to
 * the field's type, and stores it on the activity. For each clickable id it also installs a
 * debouncing listener that forwards to target.onClick and keeps that view in its own field. unbind
 * reverses this: it nulls every activity field and removes every listener, and it may only run
 * once.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class MallSearchGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MallSearchGoodsActivity target;

  /**
   * Each of these fields holds one view that received a click listener, so unbind can remove that
   * listener later.
   */
  private View view2131755163;

  private View view2131755164;

  private View view2131755166;

  private View view2131755167;

  private View view2131755175;

  private View view2131755174;

  private View view2131755170;

  private View view2131755171;

  private View view2131755172;

  private View view2131755162;

  private View view2131755891;

  private View view2131755239;

  private View view2131755822;

  private View view2131755819;

  private View view2131755820;

  @UiThread
  public MallSearchGoodsActivity_ViewBinding(MallSearchGoodsActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallSearchGoodsActivity_ViewBinding(final MallSearchGoodsActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the quoted field when an id is absent
    // from the layout, so every id bound here must exist in activity_mall_serach.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.llTop = Utils.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mListContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'mListContent'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A view that is both a field and a click target is found once, then cast to TextView, stored
    // for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_fzp, "field 'tv_fzp' and method 'onClick'");
    target.tv_fzp = Utils.castView(view, R.id.tv_fzp, "field 'tv_fzp'", TextView.class);
    view2131755163 = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fzyl, "field 'tv_fzyl' and method 'onClick'");
    target.tv_fzyl = Utils.castView(view, R.id.tv_fzyl, "field 'tv_fzyl'", TextView.class);
    view2131755164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fzpj, "field 'tv_fzpj' and method 'onClick'");
    target.tv_fzpj = Utils.castView(view, R.id.tv_fzpj, "field 'tv_fzpj'", TextView.class);
    view2131755166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fzsb, "field 'tv_fzsb' and method 'onClick'");
    target.tv_fzsb = Utils.castView(view, R.id.tv_fzsb, "field 'tv_fzsb'", TextView.class);
    view2131755167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onClick'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    view2131755175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    view2131755174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    view2131755170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spot, "field 'tvSpot' and method 'onClick'");
    target.tvSpot = Utils.castView(view, R.id.tv_spot, "field 'tvSpot'", TextView.class);
    view2131755171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_place, "field 'tvPlace' and method 'onClick'");
    target.tvPlace = Utils.castView(view, R.id.tv_place, "field 'tvPlace'", TextView.class);
    view2131755172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_search is bound for visibility changes only and gets no listener.
    target.ll_search = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    view = Utils.findRequiredView(source, R.id.tv_category_all, "field 'categoryAll' and method 'onClick'");
    target.categoryAll = Utils.castView(view, R.id.tv_category_all, "field 'categoryAll'", TextView.class);
    view2131755162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The drawer must be a DrawerLayout, since toogleDrawerStatus calls drawer methods on it.
    target.dlContainer = Utils.findRequiredViewAsType(source, R.id.dl_container, "field 'dlContainer'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131755891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    // These ids only trigger onClick and have no field on the activity, so the error text names
    // the method alone.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131755239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_screen, "method 'onClick'");
    view2131755822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_comprehensive, "method 'onClick'");
    view2131755819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_time, "method 'onClick'");
    view2131755820 = view;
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
    MallSearchGoodsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch any bound view, because each reference is now null.
    target.topLayoutRoot = null;
    target.mTopLayout = null;
    target.llTop = null;
    target.etSearch = null;
    target.mListContent = null;
    target.emptyView = null;
    target.tvTitle = null;
    target.tv_fzp = null;
    target.tv_fzyl = null;
    target.tv_fzpj = null;
    target.tv_fzsb = null;
    target.tvEnsure = null;
    target.tvReset = null;
    target.tvAll = null;
    target.tvSpot = null;
    target.tvPlace = null;
    target.ll_search = null;
    target.categoryAll = null;
    target.dlContainer = null;
    target.ivSearch = null;
    target.loadingView = null;

    // Each anonymous listener holds the activity, so removing the listeners keeps the views from
    // referring back to the activity after unbind.
    view2131755163.setOnClickListener(null);
    view2131755163 = null;
    view2131755164.setOnClickListener(null);
    view2131755164 = null;
    view2131755166.setOnClickListener(null);
    view2131755166 = null;
    view2131755167.setOnClickListener(null);
    view2131755167 = null;
    view2131755175.setOnClickListener(null);
    view2131755175 = null;
    view2131755174.setOnClickListener(null);
    view2131755174 = null;
    view2131755170.setOnClickListener(null);
    view2131755170 = null;
    view2131755171.setOnClickListener(null);
    view2131755171 = null;
    view2131755172.setOnClickListener(null);
    view2131755172 = null;
    view2131755162.setOnClickListener(null);
    view2131755162 = null;
    view2131755891.setOnClickListener(null);
    view2131755891 = null;
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755822.setOnClickListener(null);
    view2131755822 = null;
    view2131755819.setOnClickListener(null);
    view2131755819 = null;
    view2131755820.setOnClickListener(null);
    view2131755820 = null;
  }
}
