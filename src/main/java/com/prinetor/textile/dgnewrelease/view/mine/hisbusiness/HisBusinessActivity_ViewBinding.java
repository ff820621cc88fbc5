/*
 * Connects HisBusinessActivity's view fields to the views in its layout, and sends clicks on
 * fifteen of those views to the activity's single onClick(View) method. The constructor looks up
 * each view under the source view and stores it on the activity. For each clickable view it also
 * keeps its own reference, so the listener can be removed later. unbind nulls every activity field
 * it set and detaches every listener it attached. The constructor must run before the activity
 * uses any of these fields, and unbind can succeed only once per binding.
 */
package com.prinetor.textile.dgnewrelease.view.mine.hisbusiness;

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

/**
 * Holds the link between one HisBusinessActivity and its views until unbind is called; after that
 * the instance keeps no references and cannot be used again.
 */
public class HisBusinessActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, and that is how a second unbind call is
   * detected.
   */
  private HisBusinessActivity target;

  /**
   * Each View field here keeps one view that got a click listener in the constructor, so unbind
   * can clear that listener without looking the view up again.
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

  /**
   * Binds against the window's decor view, so each id is searched for in the activity's whole
   * window. This must be called after the content view is set, or the required lookups below find
   * nothing and throw.
   */
  @UiThread
  public HisBusinessActivity_ViewBinding(HisBusinessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view; every lookup searches only beneath source.
   */
  @UiThread
  public HisBusinessActivity_ViewBinding(final HisBusinessActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: it is first cast and stored on the
    // activity, then kept here and given its listener.
    View view;
    // findRequiredView throws an IllegalStateException that carries the quoted description when
    // the id is missing, so a layout without any of these views fails here instead of leaving a
    // null field.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.llTop = Utils.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    // The AsType variant also casts to the given class, and fails with the same description if the
    // view has another type, for example if et_search were a plain TextView.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mListContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'mListContent'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View. The
    // description names both uses, so an error for a missing view reports both.
    view = Utils.findRequiredView(source, R.id.tv_fzp, "field 'tv_fzp' and method 'onClick'");
    // castView changes only the static type of the view already found; it does not search again.
    target.tv_fzp = Utils.castView(view, R.id.tv_fzp, "field 'tv_fzp'", TextView.class);
    view2131755163 = view;
    // Every listener in this constructor forwards to the same target.onClick, so the activity must
    // tell the clicked views apart by the View argument. The debouncing base class calls doClick,
    // not the activity directly.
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
    // tv_fzyl1, tv_fzyl2 and ll_search are only stored as fields; nothing here attaches click
    // handling to them.
    target.tv_fzyl1 = Utils.findRequiredViewAsType(source, R.id.tv_fzyl1, "field 'tv_fzyl1'", TextView.class);
    target.tv_fzyl2 = Utils.findRequiredViewAsType(source, R.id.tv_fzyl2, "field 'tv_fzyl2'", TextView.class);
    target.ll_search = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    // tvEnsure and tvReset share the activity's onClick with all the other clickable views, so
    // that handler needs a case for their ids too.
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
    view = Utils.findRequiredView(source, R.id.tv_category_all, "field 'categoryAll' and method 'onClick'");
    target.categoryAll = Utils.castView(view, R.id.tv_category_all, "field 'categoryAll'", TextView.class);
    view2131755162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored with the DrawerLayout type; a view of any other type under dl_container makes this
    // lookup throw with the 'dlContainer' description.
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
    // loadingView is stored as a plain View, with no cast and no listener.
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    // fl_back, fl_screen, fl_comprehensive and fl_time have no field on the activity. Only their
    // listener is wired, so the View fields of this class are the only references unbind can use
    // to detach them.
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
    HisBusinessActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy is used for the field resets below.
    this.target = null;

    // All twenty-three fields set by the constructor are nulled here, so the activity reads null
    // from any of them after unbind.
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
    target.tv_fzyl1 = null;
    target.tv_fzyl2 = null;
    target.ll_search = null;
    target.tvEnsure = null;
    target.tvReset = null;
    target.tvAll = null;
    target.tvSpot = null;
    target.tvPlace = null;
    target.categoryAll = null;
    target.dlContainer = null;
    target.ivSearch = null;
    target.loadingView = null;

    // Each anonymous listener refers to the activity. Setting it to null removes that reference
    // from the view, and then this binding drops its own reference to the view.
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
