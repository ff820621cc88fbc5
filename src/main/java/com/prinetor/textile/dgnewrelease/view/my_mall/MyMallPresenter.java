/*
 * Presenter for the "my mall" screen: each method sends one request through ApiManager and reports
 * the result to the MyMallContract.View through a callback method on it. The list, publish-status
 * and delete requests show a loading indicator first, and each of their callbacks hides it. The
 * token, material and save requests show no indicator. Every callback first checks that view is
 * still set, because onDestroy() clears it while requests may still be in flight. The
 * publish-status and delete calls read a raw JSON body, and any missing, empty or unparseable body
 * is reported to the view as a failure.
 */
package com.prinetor.textile.dgnewrelease.view.my_mall;

import android.content.Context;
import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.DeleteOrUpEntity;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMallPresenter implements MyMallContract.Presenter {

    /**
     * Used only to show toasts after the save request.
     */
    private Context context;

    /**
     * Shared by all callbacks; onDestroy() nulls it and callbacks then return early.
     */
    private MyMallContract.View view;

    public MyMallPresenter(Context context, MyMallContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * ApiManager always receives -1 and 0 as its first two arguments. The isLoadMore flag is passed
     * back unchanged to setMyMallList.
     */
    @Override
    public void getMyMallList(boolean isFirstIn, boolean isLoadMore, int productionType, int publishType, int sortField, String direct, String keyword, int publishStatus, int page, int pageSize) {
        // Dereferences view without a null check, so this must be called before onDestroy(); the
        // same holds for upOrOffProduct and deleteProduct.
        view.showLoading();
        ApiManager.getMyMallList(-1, 0, productionType, publishType, sortField, direct, keyword, publishStatus, page, pageSize, new RequestCallBack<BaseEntity<List<MyMallEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MyMallEntity>> response) {
                // A response that arrives after onDestroy() is ignored, and the loading indicator
                // is not hidden in that case.
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // A null response or null data is reported as an empty page with a total of 0, not
                // as an error, so showNoData is reached only from onError.
                if (response != null && response.data != null) {
                    view.setMyMallList(isLoadMore, response.data, response.total_count);
                } else {
                    view.setMyMallList(isLoadMore, null, 0);
                }
            }

            @Override
            public void onError(Exception error) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showNoData();
            }
        });
    }

    /**
     * 获取阿里token
     */
    @Override
    public void getCerticicatinToken() {
        // The result goes only to onGetCertificationTokenCallBack, so the view is responsible for
        // any loading state.
        ApiManager.getCertificationToken(new RequestCallBack<BaseEntity<AliCertToken>>() {
            @Override
            public void onSuccess(final BaseEntity<AliCertToken> response) {
                if (view == null) return;
                // A null data field and a network error both reach the view as null, so it cannot
                // tell them apart.
                view.onGetCertificationTokenCallBack(response != null ? response.data : null);
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.onGetCertificationTokenCallBack(null);
            }
        });
    }

    /**
     * 上架或放入仓库
     */
    @Override
    public void upOrOffProduct(final int publish_status, List<DeleteOrUpEntity> list) {
        view.showLoading();
        ApiManager.upOrOffProduct(publish_status, list, new StringCallback() {
            @Override
            public void onSuccess(String string, Call call, Response response) {
                if (view == null) {
                    return;
                }
                // An empty or null body counts as failure without parsing.
                if (!TextUtils.isEmpty(string)) {
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        // getInt throws JSONException when "status" is missing or not a number,
                        // and that case also reports failure; for example, a body of {} goes
                        // through the catch branch and ends in onUpOrOff(publish_status, false).
                        if (jsonObject.getInt("status") == Status.SUCCESS) {
                            // publish_status is passed back unchanged so the view knows which
                            // action the result belongs to.
                            view.onUpOrOff(publish_status, true);
                        } else {
                            view.onUpOrOff(publish_status, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.onUpOrOff(publish_status, false);
                    }
                } else {
                    view.onUpOrOff(publish_status, false);
                }
                // The indicator is hidden after the result callback, on every branch that passes
                // the view check.
                view.hideLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The parent handler runs before the view check, so it runs even after
                // onDestroy().
                super.onError(call, response, e);
                if (view == null) {
                    return;
                }
                view.onUpOrOff(publish_status, false);
                view.hideLoading();
            }
        });
    }

    /**
     * 删除商品
     */
    @Override
    public void deleteProduct(List<DeleteOrUpEntity> list) {
        // Needs a live view; see getMyMallList.
        view.showLoading();
        ApiManager.deleteProduct(list, new StringCallback() {
            @Override
            public void onSuccess(String string, Call call, Response response) {
                if (view == null) {
                    return;
                }
                if (!TextUtils.isEmpty(string)) {
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        // The same status rule as upOrOffProduct applies: only a parsed status
                        // equal to Status.SUCCESS counts as success.
                        if (jsonObject.getInt("status") == Status.SUCCESS) {
                            view.onDelete(true);
                        } else {
                            view.onDelete(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.onDelete(false);
                    }
                } else {
                    view.onDelete(false);
                }
                view.hideLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (view == null) {
                    return;
                }
                view.onDelete(false);
                view.hideLoading();
            }
        });
    }

    /**
     * 获取用户认证信息
     */
    @Override
    public void getCertificationMaterial(String ticketId) {
        // ticketId is passed to ApiManager as given, with no check for null or an empty value.
        ApiManager.getCertificationMaterial(ticketId, new RequestCallBack<BaseEntity<MaterialsResponse>>() {
            @Override
            public void onSuccess(final BaseEntity<MaterialsResponse> response) {
                if (view == null) return;
                view.onCertificationMaterialCallBack(response != null ? response.data : null);
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.onCertificationMaterialCallBack(null);
            }
        });
    }

    /**
     * 保存用户认证信息
     */
    @Override
    public void saveCertificationMetarial(CertificationRequest materialsRequest) {
        ApiManager.saveCertificationMetarial(materialsRequest, new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(final BaseEntity result) {
                if (view == null) return;
                // Three outcomes: on SUCCESS the view is notified and a fixed message is shown; on
                // FAILURE only the server's descript text is shown; a null result or any other
                // status shows a fixed retry message. The view callback runs only on SUCCESS.
                if (result != null && result.status == Status.SUCCESS) {
                    view.saveCertificationMetarialCallBack();
                    DGToastUtils.showLong(context, "您的个人认证已成功");
                } else if (result != null && result.status == Status.FAILURE) {
                    DGToastUtils.showLong(context, result.descript);
                } else {
                    DGToastUtils.showLong(context, "认证失败,请重新提交");
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                // On an error only the retry toast is shown, and the view gets no callback.
                DGToastUtils.showLong(context, "认证失败,请重新提交");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only view is released; context stays referenced, and requests already sent still
        // complete but their callbacks stop at the null check.
        view = null;
    }
}
