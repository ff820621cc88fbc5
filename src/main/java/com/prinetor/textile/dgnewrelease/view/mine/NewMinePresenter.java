/*
 * Loads and submits data for the mine screen through ApiManager. Each public method except
 * getUserShareInfo and onDestroy shows a loading indicator and starts one request. When the
 * request answers, the callback usually hides the indicator and then either passes a result to a
 * matching view callback or shows a toast; failures often arrive as null or an empty string.
 * onDestroy nulls the shared view field, and every callback checks that field first, so answers
 * arriving after destruction are dropped. Five of the requests deliver through a Handler on the
 * main looper and check the view again inside the posted Runnable, because onDestroy may run
 * between posting and running.
 */
package com.prinetor.textile.dgnewrelease.view.mine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.EnterpriseEntity;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;
import com.prinetor.textile.dgnewrelease.model.UserShareEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewMinePresenter implements NewMineContract.Presenter{

    /**
     * Used only to show toasts; it is never cleared.
     */
    private Context context;
    /**
     * Shared by all callbacks and set to null by onDestroy, which is the signal each callback
     * checks. Request methods call view.showLoading without that check, so they must not be
     * started after onDestroy.
     */
    private NewMineContract.View view;
    /**
     * Bound to the main looper, so Runnables posted from callbacks run on the UI thread whatever
     * thread the callback arrives on.
     */
    private Handler handler;

    public NewMinePresenter(Context context, NewMineContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Requests already in flight are not cancelled; their later callbacks just return early.
     */
    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void getMineIntroducation() {
        view.showLoading();
        ApiManager.getMineIntroducation(new RequestCallBack<BaseEntity<UserHomeEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UserHomeEntity> entity) {
                // Returns without touching the UI once onDestroy has cleared the view; the same
                // check opens every callback below.
                if(view==null){
                    return;
                }
                view.hideLoading();
                // A missing response or missing data both reach the view as null.
                if (entity != null && entity.data != null) {
                    view.onGetMineIntroducationCallBack(entity.data);
                } else {
                    view.onGetMineIntroducationCallBack(null);
                }
            }

            // Unlike most requests here, a failure only hides the indicator and calls no view
            // callback.
            @Override
            public void onError(Exception e) {
                if(view==null){
                    return;
                }
                view.hideLoading();
            }
        });
    }

    @Override
    public void getEnterpriseIntroducation() {
        view.showLoading();
        ApiManager.getEnterpriseIntroducation(new RequestCallBack<BaseEntity<EnterpriseHomeEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EnterpriseHomeEntity> entity) {
                if(view==null){
                    return;
                }
                view.hideLoading();
                if (entity != null && entity.data != null) {
                    view.onGetEnterpriseIntoducationCallBack(entity.data);
                } else {
                    view.onGetEnterpriseIntoducationCallBack(null);
                }
            }

            // A failure is reported as null, the same value as a success without data, so the view
            // handles both alike.
            @Override
            public void onError(Exception e) {
                if(view==null){
                    return;
                }
                view.hideLoading();
                view.onGetEnterpriseIntoducationCallBack(null);
            }
        });
    }

    @Override
    public void getQRCodeAddress() {
        view.showLoading();
        ApiManager.getQRCodeAddress(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if(view==null){
                    return;
                }
                view.hideLoading();
                // Null and empty strings are both sent on as "", and so is an error, so the view
                // callback never receives null.
                if (!TextUtils.isEmpty(s)) {
                    view.onGetQRcodeAddressCallBack(s);
                } else {
                    view.onGetQRcodeAddressCallBack("");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if(view==null){
                    return;
                }
                view.hideLoading();
                view.onGetQRcodeAddressCallBack("");
            }
        });
    }

    @Override
    public void getCerticicatinToken() {
        view.showLoading();
        ApiManager.getCertificationToken(new RequestCallBack<BaseEntity<AliCertToken>>() {
            @Override
            public void onSuccess(final BaseEntity<AliCertToken> aliCertToken) {
                if(view==null){
                    return;
                }
                // Delivered through handler.post. The view is checked before posting and again
                // inside the Runnable, because onDestroy can clear it in between.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view==null){
                            return;
                        }
                        view.hideLoading();
                        view.onGetCertificationTokenCallBack(aliCertToken.data);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if(view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view==null){
                            return;
                        }
                        view.hideLoading();
                        // An error reaches the same callback as a null token.
                        view.onGetCertificationTokenCallBack(null);
                    }
                });
            }
        });
    }

    @Override
    public void getCurrentIdentityInfo() {
        view.showLoading();
        ApiManager.getCurrentIdentityInfo(new RequestCallBack<BaseEntity<IdentityEntity>>() {
            @Override
            public void onSuccess(final BaseEntity<IdentityEntity> identityEntityBaseEntity) {
                if(view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view==null){
                            return;
                        }
                        view.hideLoading();
                        // A null response and an error both reach the view as null.
                        if(identityEntityBaseEntity!=null){
                            view.onGetCurrentIdentityInfoCallBack(identityEntityBaseEntity.data);
                        }else{
                            view.onGetCurrentIdentityInfoCallBack(null);
                        }

                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if(view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view==null){
                            return;
                        }
                        view.hideLoading();
                        view.onGetCurrentIdentityInfoCallBack(null);
                    }
                });
            }
        });
    }

    @Override
    public void getEnterpriseList() {
        view.showLoading();
        ApiManager.getEnterpriseList(new RequestCallBack<BaseEntity<List<EnterpriseEntity>>>() {
            @Override
            public void onSuccess(final BaseEntity<List<EnterpriseEntity>> listBaseEntity) {
                if(view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view==null){
                            return;
                        }
                        view.hideLoading();
                        // Only a response whose status equals Status.SUCCESS delivers its list.
                        // Any other status shows the server's descript as a toast, and a null
                        // response only hides the indicator, with no callback or toast.
                        if(listBaseEntity!=null&&listBaseEntity.status==Status.SUCCESS){
                            view.onGetEnterpriseListCallBack(listBaseEntity.data);
                        }else if(listBaseEntity!=null){
                            DGToastUtils.showShort(context,listBaseEntity.descript);
                        }

                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if(view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view==null){
                            return;
                        }
                        view.hideLoading();
                        // Errors reach the view only as a fixed toast, never through
                        // onGetEnterpriseListCallBack.
                        DGToastUtils.showShort(context, "获取数据失败，请稍后再试");
                    }
                });
            }
        });
    }

    /**
     * certificationCode is passed to ApiManager as given, with no null or empty check here.
     */
    @Override
    public void getCertificationMaterial(String certificationCode) {
        view.showLoading();
        ApiManager.getCertificationMaterial(certificationCode, new RequestCallBack<BaseEntity<MaterialsResponse>>() {
            @Override
            public void onSuccess(final BaseEntity<MaterialsResponse> materialsResponse) {
                if(view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view==null){
                            return;
                        }
                        view.hideLoading();
                        // A null response and an error both produce a null callback argument.
                        view.onCertificationMaterialCallBack(materialsResponse != null ? materialsResponse.data : null);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if(view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view==null){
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
        ApiManager.saveCertificationMetarial(certificationRequest, new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(final BaseEntity baseEntity) {
                if(view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view==null){
                            return;
                        }
                        view.hideLoading();
                        // There are three outcomes. Status SUCCESS calls
                        // saveCertificationMetarialCallBack and then shows a fixed success toast.
                        // Status FAILURE shows the server's descript. Anything else, a null
                        // response or any other status value, falls to the fixed retry message
                        // exactly as an error does.
                        if(baseEntity!=null&&baseEntity.status==Status.SUCCESS){
                            view.saveCertificationMetarialCallBack();
                            DGToastUtils.showLong(context,"您的个人认证已成功");

                        }else if(baseEntity!=null&&baseEntity.status==Status.FAILURE){
                            DGToastUtils.showLong(context,baseEntity.descript);
                        }else{
                            DGToastUtils.showLong(context,"认证失败,请重新提交");
                        }

                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if(view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view==null){
                            return;
                        }
                        view.hideLoading();
                        // An error shows the same retry message as an unrecognised status and does
                        // not call the view callback.
                        DGToastUtils.showLong(context,"认证失败,请重新提交");
                    }
                });
            }
        });
    }

    /**
     * Runs without a loading indicator or main-thread posting, and errors are ignored.
     * setUserShareInfo is called only for a non-null response that arrives while the view is still
     * attached, and it receives baseEntity.data, which may itself be null.
     */
    @Override
    public void getUserShareInfo() {
        ApiManager.getUserShareInfo(new RequestCallBack<BaseEntity<UserShareEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UserShareEntity> baseEntity) {
                if(baseEntity!=null&&view!=null){
                    view.setUserShareInfo(baseEntity.data);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }
    
}
