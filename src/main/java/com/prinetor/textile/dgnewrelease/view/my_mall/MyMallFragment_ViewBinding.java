/*
 * Wires MyMallFragment to its layout: the constructor looks up views under source, stores
 * seventeen of them in the fragment's fields, and attaches click listeners to twenty views that
 * all forward to the single target.OnClick(View) handler. Each clickable view is also kept in a
 * view<Id> field of this binder, because nine of them (fl_screen, rl_all_choose, rl_up, rl_down,
 * rl_delete, add, fl_comprehensive, fl_visit, fl_time) have no fragment field and are reachable
 * only from here. unbind() undoes the constructor's work, and it may run only once per binder.
 */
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
 * Implements ButterKnife's Unbinder, so the fragment holds the returned instance and calls
 * unbind() when its view hierarchy goes away.
 */
public class MyMallFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null and then treats a null value
   * as a sign that the bindings are already cleared.
   */
  private MyMallFragment target;

  /**
   * Must run on the UI thread, and source must be the root whose subtree contains every id looked
   * up below, or construction stops at the first missing one.
   */
  @UiThread
  public MyMallFragment_ViewBinding(MyMallFragment target, View source) {
    this.target = target;

    // The local view is reused for each clickable view in turn. The view<Id> fields keep each
    // reference so unbind() can detach its listener.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the quoted
    // description names the fragment member in that message.
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    // The AsType variant also checks the view's class, so a layout that used a different widget
    // for rv_content fails here rather than later in the fragment.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
    target.ivAllChoose = Utils.findRequiredViewAsType(source, R.id.iv_all_choose, "field 'ivAllChoose'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The description names both the field and the click method, since this single view serves
    // both bindings.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'OnClick'");
    // castView checks the class of the view already found, so the lookup is not repeated for the
    // field.
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    viewRlSearch = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too closely, and
    // doClick receives the click only after that check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view, so OnClick must tell the
        // twenty sources apart by the view's id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fzp, "field 'tv_fzp' and method 'OnClick'");
    target.tv_fzp = Utils.castView(view, R.id.tv_fzp, "field 'tv_fzp'", TextView.class);
    viewTvFzp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fzyl, "field 'tv_fzyl' and method 'OnClick'");
    target.tv_fzyl = Utils.castView(view, R.id.tv_fzyl, "field 'tv_fzyl'", TextView.class);
    viewTvFzyl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fzpj, "field 'tv_fzpj' and method 'OnClick'");
    target.tv_fzpj = Utils.castView(view, R.id.tv_fzpj, "field 'tv_fzpj'", TextView.class);
    viewTvFzpj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fzsb, "field 'tv_fzsb' and method 'OnClick'");
    target.tv_fzsb = Utils.castView(view, R.id.tv_fzsb, "field 'tv_fzsb'", TextView.class);
    viewTvFzsb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'OnClick'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    viewTvEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'OnClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'OnClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    viewTvAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spot, "field 'tvSpot' and method 'OnClick'");
    target.tvSpot = Utils.castView(view, R.id.tv_spot, "field 'tvSpot'", TextView.class);
    viewTvSpot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_place, "field 'tvPlace' and method 'OnClick'");
    target.tvPlace = Utils.castView(view, R.id.tv_place, "field 'tvPlace'", TextView.class);
    viewTvPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category_all, "field 'categoryAll' and method 'OnClick'");
    target.categoryAll = Utils.castView(view, R.id.tv_category_all, "field 'categoryAll'", TextView.class);
    viewTvCategoryAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The drawer is bound as a field only and gets no listener, so it has no view<Id> field to
    // clear.
    target.dlContainer = Utils.findRequiredViewAsType(source, R.id.dl_container, "field 'dlContainer'", DrawerLayout.class);
    // Views bound only for clicks are not stored on the fragment; this field is the sole handle
    // that unbind() can later use to detach the listener.
    viewFlScreen = Utils.findRequiredView(source, R.id.fl_screen, "method 'OnClick'");
    viewFlScreen.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    viewRlAllChoose = Utils.findRequiredView(source, R.id.rl_all_choose, "method 'OnClick'");
    viewRlAllChoose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    viewRlUp = Utils.findRequiredView(source, R.id.rl_up, "method 'OnClick'");
    viewRlUp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    viewRlDown = Utils.findRequiredView(source, R.id.rl_down, "method 'OnClick'");
    viewRlDown.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    viewRlDelete = Utils.findRequiredView(source, R.id.rl_delete, "method 'OnClick'");
    viewRlDelete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    viewAdd = Utils.findRequiredView(source, R.id.add, "method 'OnClick'");
    viewAdd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    viewFlComprehensive = Utils.findRequiredView(source, R.id.fl_comprehensive, "method 'OnClick'");
    viewFlComprehensive.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    viewFlVisit = Utils.findRequiredView(source, R.id.fl_visit, "method 'OnClick'");
    viewFlVisit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    viewFlTime = Utils.findRequiredView(source, R.id.fl_time, "method 'OnClick'");
    viewFlTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * One field per clickable view, each assigned exactly once in the constructor and read again
   * only by unbind().
   */
  private View viewRlSearch;
  private View viewTvFzp;
  private View viewTvFzyl;
  private View viewTvFzpj;
  private View viewTvFzsb;
  private View viewTvEnsure;
  private View viewTvReset;
  private View viewTvAll;
  private View viewTvSpot;
  private View viewTvPlace;
  private View viewTvCategoryAll;
  private View viewFlScreen;
  private View viewRlAllChoose;
  private View viewRlUp;
  private View viewRlDown;
  private View viewRlDelete;
  private View viewAdd;
  private View viewFlComprehensive;
  private View viewFlVisit;
  private View viewFlTime;

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before any other work, so the rest of the method
    // uses the local while this binder already counts as unbound.
    MyMallFragment target = this.target;
    // A second unbind() call finds target null and throws here, before any field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to views of a hierarchy that is being
    // torn down, so none of them is used after unbinding.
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

    // Each anonymous listener captures target, so detaching it removes the link from a view back
    // to the fragment; the view field is then nulled so this binder stops holding the view.
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
    viewTvFzp.setOnClickListener(null);
    viewTvFzp = null;
    viewTvFzyl.setOnClickListener(null);
    viewTvFzyl = null;
    viewTvFzpj.setOnClickListener(null);
    viewTvFzpj = null;
    viewTvFzsb.setOnClickListener(null);
    viewTvFzsb = null;
    viewTvEnsure.setOnClickListener(null);
    viewTvEnsure = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
    viewTvSpot.setOnClickListener(null);
    viewTvSpot = null;
    viewTvPlace.setOnClickListener(null);
    viewTvPlace = null;
    viewTvCategoryAll.setOnClickListener(null);
    viewTvCategoryAll = null;
    // These nine views have no fragment field, so this is the only place their listeners are
    // removed.
    viewFlScreen.setOnClickListener(null);
    viewFlScreen = null;
    viewRlAllChoose.setOnClickListener(null);
    viewRlAllChoose = null;
    viewRlUp.setOnClickListener(null);
    viewRlUp = null;
    viewRlDown.setOnClickListener(null);
    viewRlDown = null;
    viewRlDelete.setOnClickListener(null);
    viewRlDelete = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewFlComprehensive.setOnClickListener(null);
    viewFlComprehensive = null;
    viewFlVisit.setOnClickListener(null);
    viewFlVisit = null;
    viewFlTime.setOnClickListener(null);
    // After this line no binder field or fragment view field set by the constructor still refers
    // to a view.
    viewFlTime = null;
  }
}
