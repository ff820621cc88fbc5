/*
 * Pairs the area screen's presenter and view roles; neither adds methods to its base contract.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;

public interface ParamsAreaContract {
  interface Presenter extends DGBasePresenter {
  }

  interface View extends DGBaseView {
  }
}
