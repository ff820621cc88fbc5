/*
 * Binds MainActivity's views to its fields and clicks. Five LinearLayouts are looked up by id,
 * cast and stored in mLlHome, mLlFind, mLlPublish, mLlMessage and mLlMine; those five plus
 * iv_publish get listeners that forward to target.onClick. Each bound view is also kept in a field
 * of its own so that unbind can detach its listener. The views must already be inflated when the
 * binding is made, and unbind may run only once.
 */
package com.prinetor.textile.dgnewrelease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings have been released.
   */
  private MainActivity target;

  private View view2131755021;

  private View view2131756105;

  private View view2131756106;

  private View view2131756107;

  private View view2131756109;

  private View view2131755826;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not a
    // LinearLayout; the description strings name the field and method in those errors, so layout
    // mismatches surface at bind time.
    view = Utils.findRequiredView(source, R.id.home, "field 'mLlHome' and method 'onClick'");
    target.mLlHome = Utils.castView(view, R.id.home, "field 'mLlHome'", LinearLayout.class);
    view2131755021 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable posted after the previous click. Each listener passes the clicked view, so onClick
    // tells the six views apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find, "field 'mLlFind' and method 'onClick'");
    target.mLlFind = Utils.castView(view, R.id.find, "field 'mLlFind'", LinearLayout.class);
    view2131756105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish, "field 'mLlPublish' and method 'onClick'");
    target.mLlPublish = Utils.castView(view, R.id.publish, "field 'mLlPublish'", LinearLayout.class);
    view2131756106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall, "field 'mLlMessage' and method 'onClick'");
    target.mLlMessage = Utils.castView(view, R.id.mall, "field 'mLlMessage'", LinearLayout.class);
    view2131756107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine, "field 'mLlMine' and method 'onClick'");
    target.mLlMine = Utils.castView(view, R.id.mine, "field 'mLlMine'", LinearLayout.class);
    view2131756109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_publish only receives a listener; no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.iv_publish, "method 'onClick'");
    view2131755826 = view;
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
    MainActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlHome = null;
    target.mLlFind = null;
    target.mLlPublish = null;
    target.mLlMessage = null;
    target.mLlMine = null;

    // Clearing the listeners removes from the views the anonymous listeners that hold the
    // activity.
    view2131755021.setOnClickListener(null);
    view2131755021 = null;
    view2131756105.setOnClickListener(null);
    view2131756105 = null;
    view2131756106.setOnClickListener(null);
    view2131756106 = null;
    view2131756107.setOnClickListener(null);
    view2131756107 = null;
    view2131756109.setOnClickListener(null);
    view2131756109 = null;
    view2131755826.setOnClickListener(null);
    view2131755826 = null;
  }
}
