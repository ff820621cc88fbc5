/*
 * Binds mLlWatchInfo in GoodsPeopleInfoActivity to the ll_watch_info view, found under the given
 * root or by default under the window's decor view. unbind clears both the field and the stored
 * target.
 */
package com.prinetor.textile.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class GoodsPeopleInfoActivity_ViewBinding implements Unbinder {
  private GoodsPeopleInfoActivity target;

  @UiThread
  public GoodsPeopleInfoActivity_ViewBinding(GoodsPeopleInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsPeopleInfoActivity_ViewBinding(GoodsPeopleInfoActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a LinearLayout.
    target.mLlWatchInfo = Utils.findRequiredViewAsType(source, R.id.ll_watch_info, "field 'mLlWatchInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPeopleInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlWatchInfo = null;
  }
}
