/*
 * Loads a user's enterprise list, fetches a certification token, loads certification materials and
 * submits certification data, passing each result back to the screen's view. Every request shows
 * the loading indicator first, then hands its result to the view on the main thread through a
 * handler bound to the main looper. A null response entity and a request error both reach the view
 * as null, so the view must treat null as "nothing received". onDestroy clears the view, context
 * and handler, and every callback checks the view for null before touching the screen.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.EnterpriseEntity;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.util.List;

public class EnterpriseListPresenter implements EnterpriseListContract.Presenter {
    private EnterpriseListContract.View view;
    private Context context;
    /**
     * Bound to the main looper, so any view update posted through it runs on the UI thread,
     * whatever thread delivers the callback.
     */
    private Handler handler;

    public EnterpriseListPresenter(Context context, EnterpriseListContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Clearing the view is the signal that every pending callback checks, so late responses after
     * the screen is gone are dropped instead of updating it.
     */
    @Override
    public void onDestroy() {
        this.view=null;
        this.context=null;
        handler=null;
    }

    @Override
    public void getEnterpriseList() {
        // Every response path below ends with hideLoading or hideAll, so the indicator shown here
        // is always cleared unless the view was destroyed first.
        view.showLoading();
        ApiManager.getEnterpriseList(new RequestCallBack<BaseEntity<List<EnterpriseEntity>>>() {
            @Override
            public void onSuccess(final BaseEntity<List<EnterpriseEntity>> listBaseEntity) {
                // This first check skips posting work to the handler once onDestroy has cleared
                // the view.
                if (view==null){
                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because onDestroy can run between the post and the moment
                        // this runnable executes on the main thread.
                        if (view==null){
                            return;
                        }
                        view.hideLoading();
                        // A null wrapper is reported like an error, as a null list, so the view
                        // has one "no data" case to handle.
                        if (listBaseEntity!=null){
                            view.onGetEnterpriseListCallBack(listBaseEntity.data);
                        }else {
                            view.onGetEnterpriseListCallBack(null);
                        }
                    }
                });

            }

            @Override
            public void onError(Exception e) {
                if (view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view==null){
                            return;
                        }
                        view.hideLoading();
                        view.onGetEnterpriseListCallBack(null);
                    }
                });

            }
        });
    }

    @Override
    public void getCerticicatinToken() {
        view.showLoading();
        ApiManager.getCertificationToken(new RequestCallBack<BaseEntity<AliCertToken>>() {
            @Override
            public void onSuccess(final BaseEntity<AliCertToken> aliCertToken) {
                if (view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view==null){
                            return;
                        }
                        view.hideLoading();
                        // Unwraps the token only when the wrapper is non-null, otherwise passes
                        // null, which is the same value the error path sends.
                        view.onGetCertificationTokenCallBack(aliCertToken!=null?aliCertToken.data:null);
                    }
                });

            }

            @Override
            public void onError(Exception e) {
                if (view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view==null){
                            return;
                        }
                        view.hideLoading();
                        view.onGetCertificationTokenCallBack(null);
                    }
                });
            }
        });
    }

    @Override
    public void getCertificationMaterial(String certificationId) {
        view.showLoading();
        // The certification id goes unchanged to the API call; the materials come back wrapped and
        // are unwrapped below.
        ApiManager.getCertificationMaterial(certificationId, new RequestCallBack<BaseEntity<MaterialsResponse>>() {
            @Override
            public void onSuccess(final BaseEntity<MaterialsResponse> materialsResponse) {
                if (view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view==null){
                            return;
                        }
                        view.hideLoading();
                        view.onCertificationMaterialCallBack(materialsResponse!=null?materialsResponse.data:null);
                    }
                });

            }

            @Override
            public void onError(Exception e) {
                if (view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view==null){
                            return;
                        }
                        view.hideLoading();
                        view.onCertificationMaterialCallBack(null);
                    }
                });
            }
        });
    }

    @Override
    public void saveCertificationMetarial(CertificationRequest certificationRequest) {
        view.showLoading();
        // The save result is not passed to the view; it is only shown as a toast through the
        // stored context.
        ApiManager.saveCertificationMetarial(certificationRequest, new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(final BaseEntity entity) {
                if (view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view==null){
                            return;
                        }
                        // hideAll clears both the loading and empty indicators, not only the
                        // loader.
                        view.hideAll();
                        // Success requires a non-null entity whose status equals Status.SUCCESS; a
                        // null entity or any other status shows the failure message.
                        if (entity!=null&&entity.status==Status.SUCCESS){
                            DGToastUtils.showLong(context,"您的个人认证已成功");
                        }else {
                            DGToastUtils.showLong(context,"认证失败,请重新提交");
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view==null){
                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view==null){
                            return;
                        }
                        view.hideAll();
                        // A request error shows the same resubmit message as a rejected
                        // submission.
                        DGToastUtils.showLong(context,"认证失败,请重新提交");
                    }
                });

            }
        });
    }
}
