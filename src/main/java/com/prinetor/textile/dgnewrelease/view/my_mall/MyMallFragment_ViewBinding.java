package com.prinetor.textile.dgnewrelease.view.my_mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

/**
 * Binds MyMallFragment's fields and click handlers to views in its inflated layout. unbind()
 * undoes every binding made here.
 */
public class MyMallFragment_ViewBinding implements Unbinder {
  private MyMallFragment target;

  /**
   * Every lookup uses findRequiredView, which throws if the id is absent from source. A layout
   * missing any of these ids therefore fails here rather than leaving a null field.
   */
  @UiThread
  public MyMallFragment_ViewBinding(MyMallFragment target, View source) {
    this.target = target;

    // The local view is reused for each clickable view in turn. The viewN fields keep each
    // reference so unbind() can detach its listener.
    View view;
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
    target.ivAllChoose = Utils.findRequiredViewAsType(source, R.id.iv_all_choose, "field 'ivAllChoose'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The error text names both the field and OnClick, so a missing id reports everything that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'OnClick'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    view2 = view;
    // Every handler forwards to the single target.OnClick, which must tell sources apart by the
    // passed view's id. The debouncing listener drops a click that arrives before an earlier
    // debounced click has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fzp, "field 'tv_fzp' and method 'OnClick'");
    target.tv_fzp = Utils.castView(view, R.id.tv_fzp, "field 'tv_fzp'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fzyl, "field 'tv_fzyl' and method 'OnClick'");
    target.tv_fzyl = Utils.castView(view, R.id.tv_fzyl, "field 'tv_fzyl'", TextView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fzpj, "field 'tv_fzpj' and method 'OnClick'");
    target.tv_fzpj = Utils.castView(view, R.id.tv_fzpj, "field 'tv_fzpj'", TextView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fzsb, "field 'tv_fzsb' and method 'OnClick'");
    target.tv_fzsb = Utils.castView(view, R.id.tv_fzsb, "field 'tv_fzsb'", TextView.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'OnClick'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'OnClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'OnClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spot, "field 'tvSpot' and method 'OnClick'");
    target.tvSpot = Utils.castView(view, R.id.tv_spot, "field 'tvSpot'", TextView.class);
    view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_place, "field 'tvPlace' and method 'OnClick'");
    target.tvPlace = Utils.castView(view, R.id.tv_place, "field 'tvPlace'", TextView.class);
    view11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category_all, "field 'categoryAll' and method 'OnClick'");
    target.categoryAll = Utils.castView(view, R.id.tv_category_all, "field 'categoryAll'", TextView.class);
    view12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The drawer is bound as a field only; it gets no click listener.
    target.dlContainer = Utils.findRequiredViewAsType(source, R.id.dl_container, "field 'dlContainer'", DrawerLayout.class);
    // These views have a click handler but no field on the fragment, so only the listener slot
    // keeps their reference.
    view13 = Utils.findRequiredView(source, R.id.fl_screen, "method 'OnClick'");
    view13.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view14 = Utils.findRequiredView(source, R.id.rl_all_choose, "method 'OnClick'");
    view14.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view15 = Utils.findRequiredView(source, R.id.rl_up, "method 'OnClick'");
    view15.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view16 = Utils.findRequiredView(source, R.id.rl_down, "method 'OnClick'");
    view16.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view17 = Utils.findRequiredView(source, R.id.rl_delete, "method 'OnClick'");
    view17.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view18 = Utils.findRequiredView(source, R.id.add, "method 'OnClick'");
    view18.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view19 = Utils.findRequiredView(source, R.id.fl_comprehensive, "method 'OnClick'");
    view19.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view20 = Utils.findRequiredView(source, R.id.fl_visit, "method 'OnClick'");
    view20.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view21 = Utils.findRequiredView(source, R.id.fl_time, "method 'OnClick'");
    view21.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * One slot per view with a listener. The constructor sets every slot, which unbind() relies on
   * when it calls setOnClickListener without null checks.
   */
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;
  private View view8;
  private View view9;
  private View view10;
  private View view11;
  private View view12;
  private View view13;
  private View view14;
  private View view15;
  private View view16;
  private View view17;
  private View view18;
  private View view19;
  private View view20;
  private View view21;

  /**
   * A second call throws IllegalStateException. this.target is cleared before any other work, so a
   * repeated call fails before touching the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyMallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment instance lives on.
    target.loadingView = null;
    target.emptyView = null;
    target.rvContent = null;
    target.ivAllChoose = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.tv_fzp = null;
    target.tv_fzyl = null;
    target.tv_fzpj = null;
    target.tv_fzsb = null;
    target.tvEnsure = null;
    target.tvReset = null;
    target.tvAll = null;
    target.tvSpot = null;
    target.tvPlace = null;
    target.categoryAll = null;
    target.dlContainer = null;

    // Each listener captured the fragment. Removing the listeners breaks that reference, so a view
    // that outlives the binding cannot keep the fragment alive.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
    view11.setOnClickListener(null);
    view11 = null;
    view12.setOnClickListener(null);
    view12 = null;
    view13.setOnClickListener(null);
    view13 = null;
    view14.setOnClickListener(null);
    view14 = null;
    view15.setOnClickListener(null);
    view15 = null;
    view16.setOnClickListener(null);
    view16 = null;
    view17.setOnClickListener(null);
    view17 = null;
    view18.setOnClickListener(null);
    view18 = null;
    view19.setOnClickListener(null);
    view19 = null;
    view20.setOnClickListener(null);
    view20 = null;
    view21.setOnClickListener(null);
    view21 = null;
  }
}
