/*
 * Keeps the context and view for the area screen and drops the view reference in onDestroy, after
 * which view is null.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import android.content.Context;

public class ParamsAreaPresenter implements ParamsAreaContract.Presenter {
  private Context context;
  private ParamsAreaContract.View view;

  public ParamsAreaPresenter(Context context, ParamsAreaContract.View view) {
    this.context = context;
    this.view = view;
  }

  @Override
  public void onDestroy() {
    view = null;
  }
}
