/*
 * Drives the personal-information screen. Each public request method shows the view's loading
 * state, starts one ApiManager request, and turns the callback into view calls and toasts. Results
 * reach the view mostly through a Handler bound to the main Looper. Every callback returns early
 * when the shared view field is null, and posted Runnables check it again, because onDestroy
 * clears view, context and handler and may run while a request is in flight. Upload, profile save
 * and certification save end with hideAll and report failures by toast. The three read requests
 * end with hideLoading and pass the data, or null on error, to a view callback.
 */
package com.prinetor.textile.dgnewrelease.view.mine.personalinfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.model.PersonalInfoEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.io.File;
import java.util.List;

public class PersonalInfoPresenter implements PersonalInfoContract.Presenter {
    private Context context;
    /**
     * Set to null by onDestroy. Every callback treats null as a closed screen and drops the
     * result.
     */
    private PersonalInfoContract.View view;
    /**
     * Moves callback work onto the main thread before it touches the view. It is cleared together
     * with view and context.
     */
    private Handler handler;

    /**
     * The handler is bound to the main Looper whatever thread calls this, so posted view updates
     * run on the UI thread.
     */
    public PersonalInfoPresenter(Context context, PersonalInfoContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Call this when the screen goes away. Pending responses are then discarded by the null
     * checks. The request methods dereference view at once, so they must not be called after this.
     */
    @Override
    public void onDestroy() {
        view = null;
        context = null;
        handler = null;
    }

    /** Method_功能描述： 上传图片*/
    @Override
    public void uploadImages(List<File> images) {
        // The error path hides the loading state and toasts from inside the callback itself rather
        // than through the handler.
        view.showLoading();
        ApiManager.uploadImage(images, new RequestCallBack<BaseEntity<List<UploadImageEntity>>>() {
            @Override
            public void onSuccess(final BaseEntity<List<UploadImageEntity>> res) {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because onDestroy may run between posting and execution.
                        if (view == null) {
                            return;
                        }
                        view.hideAll();
                        // A null response still counts as success and reaches uploadSuccess as
                        // null, so the view must handle a null list.
                        if (res != null) {
                            view.uploadSuccess(res.data);
                        } else {
                            view.uploadSuccess(null);
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.hideAll();
                DGToastUtils.showLong(context, "图片上传失败,请重新上传");
            }
        });
    }

    /**
     * Method_功能描述： 获取用户个人信息
     */
    @Override
    public void getPersonalInfo(int identifyType, int identifyId) {
        // Success forwards the response's data as it is, and the error path passes null. A null
        // argument to onGetPersonlInfoCallBack can therefore mean either a failed request or a
        // response without data.
        view.showLoading();
        ApiManager.getPersonalInfo(identifyType, identifyId, new RequestCallBack<BaseEntity<PersonalInfoEntity>>() {
            @Override
            public void onSuccess(final BaseEntity<PersonalInfoEntity> personalInfoEntity) {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.onGetPersonlInfoCallBack(personalInfoEntity.data);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.onGetPersonlInfoCallBack(null);
                    }
                });
            }
        });
    }

    /**
     * Method_功能描述：修改个人信息
     */
    @Override
    public void modifyUser(PersonalInfoEntity personalInfoEntity, int identifyType) {
        // Only a non-null response whose status equals Status.SUCCESS toasts success and calls
        // onModifyUserCallBack. Any other non-null response toasts the server's descript text. A
        // null response or a transport error toasts the generic resubmit message.
        view.showLoading();
        ApiManager.modifyUser(personalInfoEntity, identifyType, new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(final BaseEntity baseEntity) {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideAll();
                        if (baseEntity != null && baseEntity.status == Status.SUCCESS) {
                            DGToastUtils.showLong(context, "提交成功");
                            view.onModifyUserCallBack();
                        } else {
                            DGToastUtils.showLong(context, baseEntity != null ? baseEntity.descript : "提交失败,请重新提交");
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideAll();
                        DGToastUtils.showLong(context, "提交失败,请重新提交");
                    }
                });
            }
        });
    }

    /**
     * Method_功能描述：获取阿里云认证token值
     */
    @Override
    public void getCerticicatinToken() {
        // Same shape as getPersonalInfo: the token data on success, or null on error, goes to
        // onGetCertificationTokenCallBack after the loading state is hidden.
        view.showLoading();
        ApiManager.getCertificationToken(new RequestCallBack<BaseEntity<AliCertToken>>() {
            @Override
            public void onSuccess(final BaseEntity<AliCertToken> aliCertToken) {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.onGetCertificationTokenCallBack(aliCertToken.data);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.onGetCertificationTokenCallBack(null);
                    }
                });
            }
        });
    }

    /**
     * Method_功能描述：获取认证材料
     */
    @Override
    public void getCertificationMaterial(String ticketId) {
        // The view receives the MaterialsResponse data for the given ticketId, or null when the
        // request fails.
        view.showLoading();
        ApiManager.getCertificationMaterial(ticketId, new RequestCallBack<BaseEntity<MaterialsResponse>>() {
            @Override
            public void onSuccess(final BaseEntity<MaterialsResponse> materialsResponse) {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.onCertificationMaterialCallBack(materialsResponse.data);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.onCertificationMaterialCallBack(null);
                    }
                });
            }
        });
    }

    /**
     * Method_功能描述：保存认证材料
     */
    @Override
    public void saveCertificationMetarial(CertificationRequest certificationRequest) {
        // There are three outcomes. Status.SUCCESS toasts the success text and calls
        // onsaveCertificationCallBack. Status.FAILURE toasts the failure prefix joined with the
        // server's descript, so descript d shows the prefix followed by d. Any other status, a
        // null response or a transport error toasts the generic retry message.
        view.showLoading();
        ApiManager.saveCertificationMetarial(certificationRequest, new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(final BaseEntity baseEntity) {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideAll();
                        if (baseEntity != null && baseEntity.status == Status.SUCCESS) {
                            DGToastUtils.showLong(context, "您的个人认证已成功");
                            view.onsaveCertificationCallBack();
                        } else if (baseEntity != null && baseEntity.status == Status.FAILURE) {
                            DGToastUtils.showLong(context, "认证失败," + baseEntity.descript);
                        } else {
                            DGToastUtils.showLong(context, "认证失败,请重新提交");
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideAll();
                        DGToastUtils.showLong(context, "认证失败,请重新提交");
                    }
                });
            }
        });
    }


}
