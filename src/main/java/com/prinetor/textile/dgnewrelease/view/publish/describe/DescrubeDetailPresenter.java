/*
 * Sends a supply-demand entity through ApiManager, either as a new submission or as a
 * modification. It turns the response into a toast and a call on the view. Both methods show
 * loading first, and only the failure paths call hideAll. Once onDestroy has cleared the view, any
 * late callback returns without touching the view or showing a toast.
 */
package com.prinetor.textile.dgnewrelease.view.publish.describe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.SubmitSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

public class DescrubeDetailPresenter implements DescrubeDetailConstract.Presenter {

  private DescrubeDetailConstract.View view;

  private Context context;
  private Handler handler;

  public DescrubeDetailPresenter(Context context, DescrubeDetailConstract.View view) {
    this.context = context;
    this.view = view;
    handler = new Handler(Looper.getMainLooper());
  }

  @Override public void onDestroy() {
    view = null;
  }

  @Override public void publishSupplyDemandInfo(final boolean permit, SubmitSupplyDemandEntity entity) {
    // view is dereferenced here without a null check, so this must be called before onDestroy.
    view.showLoading();
    // The flag fills both blanks of the failure toast; for example, permit false gives 保存失败，请重新保存.
    final String flag = permit ? "发布" : "保存";
    ApiManager.submmitSupplyDemandInfo(permit, entity, new RequestCallBack<BaseEntity>() {
      @Override public void onSuccess(BaseEntity response) {
        if (view == null) {
          return;
        }

        // A null response, or any status other than Status.SUCCESS, counts as failure. The success
        // toast is chosen by permit directly rather than built from flag.
        if (response != null && response.status == Status.SUCCESS) {
          DGToastUtils.showLong(context, permit? "发布编辑完成，提交审核中" : "保存成功");
          view.submmitSuccess();
        } else {
          view.hideAll();
          DGToastUtils.showLong(context, flag + "失败，请重新" + flag);
        }
      }

      @Override public void onError(Exception e) {
        if (view == null) {
          return;
        }
        view.hideAll();
        // The exception is not inspected, so the message is the same whatever permit was.
        DGToastUtils.showLong(context, "提交失败,请重新提交");
      }
    });
  }

  @Override public void modifySupplyDemandInfo(boolean permit, SubmitSupplyDemandEntity entity) {
    view.showLoading();
    final String flag = permit ? "发布" : "保存";
    ApiManager.modifySupplyDemandInfo(permit, entity, new RequestCallBack<BaseEntity>() {
      @Override public void onSuccess(BaseEntity response) {
        if (view == null) {
          return;
        }

        if (response != null && response.status == Status.SUCCESS) {
          // Unlike publishing, success here reuses flag, giving 发布成功 or 保存成功, and reports through
          // modifySuccess.
          DGToastUtils.showLong(context, flag + "成功");
          view.modifySuccess();
        } else {
          view.hideAll();
          DGToastUtils.showLong(context, flag + "失败，请重新" + flag);
        }
      }

      @Override public void onError(Exception e) {
        if (view == null) {
          return;
        }
        view.hideAll();
        DGToastUtils.showLong(context, "提交失败,请重新提交");
      }
    });
  }
}
