/*
 * Binds and clears the two views of MyPeopleAdapter.ViewHolder. The constructor looks up
 * tv_my_ranknumber and iv_my_hotpeople in the source view and stores them in the holder's fields,
 * and unbind nulls them again.
 */
package com.prinetor.textile.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class MyPeopleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyPeopleAdapter.ViewHolder target;

  @UiThread
  public MyPeopleAdapter$ViewHolder_ViewBinding(MyPeopleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvMyRanknumber = Utils.findRequiredViewAsType(source, R.id.tv_my_ranknumber, "field 'mTvMyRanknumber'", TextView.class);
    target.mIvMyHotpeople = Utils.findRequiredViewAsType(source, R.id.iv_my_hotpeople, "field 'mIvMyHotpeople'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPeopleAdapter.ViewHolder target = this.target;
    // unbind works once; a second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMyRanknumber = null;
    target.mIvMyHotpeople = null;
  }
}
