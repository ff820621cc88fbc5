/*
 * Drives the enterprise create, edit, info and image-upload requests through ApiManager and
 * reports results to EnterpriseContract.View. Each request first shows the loading state, and its
 * callback later hides it and hands over the data or the error. The create, edit and upload
 * callbacks post their view work to a main-looper Handler, while the info callback calls the view
 * directly. onDestroy clears the context, view and handler, and each callback checks for that
 * first, so a result that arrives after the screen is gone is dropped. verifyDatas is a
 * synchronous check that shows a toast on failure.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCreateEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.io.File;
import java.util.List;

public class EnterprisePresenter implements EnterpriseContract.Presenter {

    /**
     * Cleared in onDestroy; a callback that finds view null treats the screen as gone and does
     * nothing.
     */
    private Context context;
    private EnterpriseContract.View view;
    private Handler handler;

    public EnterprisePresenter(Context context, EnterpriseContract.View view) {
        this.context = context;
        this.view = view;
        // Bound to the main looper so posted runnables touch the view on the UI thread, whatever
        // thread the request callback runs on.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        context = null;
        view = null;
        handler = null;
    }

    @Override
    public void createEnterprise(EnterpriseCreateEntity entity) {
        // Must be called before onDestroy, since view is used here without a null check.
        view.showLoading();
        ApiManager.createEnterprise(entity, new RequestCallBack<BaseEntity<EnterpriseCreateEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EnterpriseCreateEntity> response) {
                // Copied into a local so the null check and the post below use the same reference
                // even if onDestroy clears the field in between.
                Handler mainHandler = handler;
                if (null == view || null == mainHandler) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because onDestroy may run after the post but before the
                        // runnable executes.
                        if (null == view) {
                            return;
                        }
                        view.hideLoading();
                        // A null response becomes a failure with a fixed message; a non-null one
                        // succeeds only when status equals Status.SUCCESS, otherwise the
                        // response's descript text is passed to onFailure.
                        if (response != null) {
                            if (response.status == Status.SUCCESS) {
                                view.onSuccsee(response.data);
                            } else {
                                view.onFailure(response.descript);
                            }
                        } else {
                            view.onFailure("企业创建失败！");
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                Handler mainHandler = handler;
                if (null == view || null == mainHandler) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == view) {
                            return;
                        }
                        view.hideLoading();
                        view.onException(e);
                    }
                });
            }
        });
    }

    @Override
    public void editEnterprise(EnterpriseCreateEntity entity) {
        view.showLoading();
        // Same flow as createEnterprise, differing only in the endpoint and the fallback message
        // for a null response.
        ApiManager.editEnterprise(entity, new RequestCallBack<BaseEntity<EnterpriseCreateEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EnterpriseCreateEntity> response) {
                Handler mainHandler = handler;
                if (null == view || null == mainHandler) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == view) {
                            return;
                        }
                        view.hideLoading();
                        if (response != null) {
                            if (response.status == Status.SUCCESS) {
                                view.onSuccsee(response.data);
                            } else {
                                view.onFailure(response.descript);
                            }
                        } else {
                            view.onFailure("企业编辑失败！");
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                Handler mainHandler = handler;
                if (null == view || null == mainHandler) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == view) {
                            return;
                        }
                        view.hideLoading();
                        view.onException(e);
                    }
                });
            }
        });
    }

    @Override
    public boolean verifyDatas(EnterpriseCreateEntity entity) {
        // Checks run in order and stop at the first failure, showing one toast and returning
        // false; for example a name with short name "A" passes the first two checks and fails the
        // length check.
        if (TextUtils.isEmpty(entity.companyName)) {
            DGToastUtils.showShort(context, "请输入企业名称");
            return false;
        }

        if (TextUtils.isEmpty(entity.shortName)) {
            DGToastUtils.showShort(context, "请输入企业简称（2到6个字）");
            return false;
        }

        // Only the lower bound is checked here: length 1 fails, length 2 or more passes.
        if (entity.shortName.length() < 2) {
            DGToastUtils.showShort(context, "请输入企业简称（2到6个字）");
            return false;
        }
        return true;
    }

    @Override
    public void uploadImages(List<File> list) {
        view.showLoading();
        ApiManager.uploadImage(list, new RequestCallBack<BaseEntity<List<UploadImageEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<UploadImageEntity>> response) {
                // Here handler is neither copied nor null-checked; the view check alone guards the
                // post.
                if (null == view) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == view) {
                            return;
                        }
                        view.hideLoading();
                        // A null response reaches the view as a null list, so uploadSuccess must
                        // accept null as well as a list.
                        if (response != null) {
                            view.uploadSuccess(response.data);
                        } else {
                            view.uploadSuccess(null);
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (null == view) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == view) {
                            return;
                        }
                        view.hideLoading();
                        // Upload errors are not passed to the view; the user only sees this toast.
                        DGToastUtils.showLong(context, "图片上传失败,请重新上传");
                    }
                });
            }
        });

    }

    @Override
    public void getEnterpriseInfo(int enterpriseId) {
        view.showLoading();
        ApiManager.getEnterpriseInfo(enterpriseId, new RequestCallBack<BaseEntity<EnterpriseCreateEntity>>() {
            // Calls the view directly rather than posting through handler, and delivers the result
            // before hideLoading.
            @Override
            public void onSuccess(BaseEntity<EnterpriseCreateEntity> entity) {
                if (null == view) {
                    return;
                }
                if (null != entity) {
                    // A null response and an error both reach the view as a null entity, so the
                    // view cannot tell them apart.
                    view.onGetEnterpriseInfoCallback(entity.data);
                } else {
                    view.onGetEnterpriseInfoCallback(null);
                }
                view.hideLoading();
            }

            @Override
            public void onError(Exception e) {
                if (null == view) {
                    return;
                }
                view.hideLoading();
                view.onGetEnterpriseInfoCallback(null);
            }
        });
    }

}
