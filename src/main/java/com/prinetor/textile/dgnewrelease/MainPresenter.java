package com.prinetor.textile.dgnewrelease;

import android.content.Context;

import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.AppUtils;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.ClientVersion;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.model.MyRelated;
import com.prinetor.textile.dgnewrelease.model.UnreadMessageCount;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.model.Classify;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Presenter for the main screen. Every callback returns early once onDestroy has cleared view, so
 * replies that arrive late are dropped instead of reaching a destroyed screen.
 */
public class MainPresenter implements MainContract.Presenter {

    private Context context;
    private MainContract.View view;

    public MainPresenter(Context context, MainContract.View view) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void onDestroy() {
        // Requests already in flight still complete, but clearing the view makes each of their
        // callbacks return without effect.
        view = null;
    }

    @Override
    public void checkUpdate() {
        // Captured as final so the callback compares against the version of the running build.
        final int innerVersion = AppUtils.getAppVersionCode(context);// 获取版本号
        ApiManager.getNewestClientVersion(innerVersion, new RequestCallBack<BaseEntity<ClientVersion>>() {

            @Override
            public void onSuccess(BaseEntity<ClientVersion> response) {
                if (view == null)
                    return;
                if (response != null && response.status == Status.SUCCESS) {
                    // An update is offered only when status is 1 and the server build is strictly
                    // newer. For example, local 12 against server 13 shows it, and 12 against 12
                    // does not.
                    if (response.data != null && innerVersion < response.data.buildNumber)
                        view.hasUpdate(response.data);
                }
            }

            @Override
            public void onError(Exception e) {
                // Failures are silent: no update prompt and no message.
                if (view == null)
                    return;
            }
        });
    }

    /**
     * 统计打开、更新
     */
    @Override
    public void openAndUpdateStatistics() {
        HttpParams params = new HttpParams();
        params.put("interFaceType", 2);
        DGHttpManager.getInstance().post(Urls.updAndCount, context, params, new HttpCallback<Respond<String>>(context, true, true, false) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean isFromCache) {
                if (view == null)
                    return;
                // The view is told only when the code is exactly "ok"; any other code does
                // nothing.
                if ("ok".equals(respond.getCode())) {
                    view.onOpenAndUpdateSuccess();
                }
            }
        });
    }

    /**
     * 获取一级分类列表
     */
    @Override
    public void getFirstStageClassification() {
        HttpParams params = new HttpParams();
        // parentId 0 asks for entries without a parent, which matches the first-level list this
        // method fetches.
        params.put("parentId", 0);
        DGHttpManager.getInstance().post(Urls.LIST_CLASSIFY, context, params
                , new HttpCallback<Respond<List<Classify>>>(context, true, true) {
                    @Override
                    public void success(Respond<List<Classify>> respond, Call call, Response response, boolean isFromCache) {
                        if (view == null)
                            return;
                        // The data is passed through unchanged, so the view may receive null.
                        view.onGetClassificationSuccess(respond.getData());
                    }
                });
    }

    @Override
    public void getUnReadPushMsgCount() {
        ApiManager.getUnreadMessageCount(new RequestCallBack<BaseEntity<List<UnreadMessageCount>>>() {
            @Override
            public void onSuccess(BaseEntity<List<UnreadMessageCount>> response) {
                if (view == null)
                    return;
                // The view is always given a result, and it is null when no response came back.
                if (response != null) {
                    view.onGetUnReadMsgCount(response.data);
                } else {
                    view.onGetUnReadMsgCount(null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null)
                    return;
            }

        });
    }

    /**
     * 获取我的相关公司
     */
    @Override
    public void getMyRelatedCompanies(final int type) {
        ApiManager.getMyRelatedCompanies(type, new RequestCallBack<BaseEntity<List<MyRelated>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MyRelated>> response) {
                if (view == null)
                    return;
                // Only the count is used; the list in data is never read.
                view.onMyRelatedCallBack(response.totalCompany);
            }

            @Override
            public void onError(Exception e) {
                if (view == null)
                    return;
                // A failure is reported as 0, the same as having no related companies.
                view.onMyRelatedCallBack(0);
            }

        });
    }

    /**
     * 获取认证的 token
     */
    @Override
    public void getCerticicatinToken() {
        ApiManager.getCertificationToken(new RequestCallBack<BaseEntity<AliCertToken>>() {
            @Override
            public void onSuccess(BaseEntity<AliCertToken> response) {
                if (view == null)
                    return;
                view.onGetCertificationTokenCallBack(response.data);
            }

            @Override
            public void onError(Exception e) {
                if (view == null)
                    return;
                // The view must accept null, which means the token could not be fetched.
                view.onGetCertificationTokenCallBack(null);
            }
        });

    }

    /**
     * 获取之前提交过的认证材料
     */
    @Override
    public void getCertificationMaterial(String ticketId) {
        ApiManager.getCertificationMaterial(ticketId, new RequestCallBack<BaseEntity<MaterialsResponse>>() {
            @Override
            public void onSuccess(BaseEntity<MaterialsResponse> response) {
                if (view == null)
                    return;
                view.onCertificationMaterialCallBack(response.data);
            }

            @Override
            public void onError(Exception e) {
                if (view == null)
                    return;
                // The view must accept null here as well.
                view.onCertificationMaterialCallBack(null);
            }

        });
    }

    /**
     * 提交认证材料
     */
    @Override
    public void saveCertificationMetarial(CertificationRequest metarialsRequest) {
        ApiManager.saveCertificationMetarial(metarialsRequest, new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                if (view == null)
                    return;
                // Status 1 means success; status 0 shows the server's own descript; any other
                // status, or a null response, shows the generic failure text.
                if (response != null && response.status == Status.SUCCESS) {
                    view.saveCertificationMetarialCallBack();
                    DGToastUtils.showLong(context, "您的个人认证已成功");
                } else if (response != null && response.status == Status.FAILURE) {
                    DGToastUtils.showLong(context, response.descript);
                } else {
                    DGToastUtils.showLong(context, "认证失败,请重新提交");
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null)
                    return;
                DGToastUtils.showLong(context, "认证失败,请重新提交");
            }
        });
    }
}
