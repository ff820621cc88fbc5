/*
 * Guides the user through certification from an Activity: a prompt dialog leads either to an
 * enterprise-profile check or to a personal identity check run by RPSDK. The personal path chains
 * asynchronous steps: fetch a certification token, start RPSDK with it, fetch the identity
 * materials by ticket id after a passing audit, map them into a CertificationRequest and save it,
 * then post an AccountModifyEvent. Most network callbacks check that the Activity is still alive
 * before touching the UI. One dialog field is reused across prompts.
 */
package com.prinetor.textile.dgnewrelease.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.prinetor.textile.R;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.event.AccountModifyEvent;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationProfile;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.certification.EnterPriseCertificationActivity;
import com.lzy.okgo.model.HttpParams;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;

public class CertificationHelper {
    private Activity activity;

    public CertificationHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The text depends on the identity type. The right button starts the enterprise or personal
     * flow; the left button has no callback, so it only closes the dialog.
     */
    public void goCertification(final boolean isEnterpriseIdentityType, final int identifyId) {
        if (!activityIsLive())
            return;
        String content = "";
        if (isEnterpriseIdentityType)
            content = "使用商城需要您先完成企业认证";
        else
            content = "使用商城需要您先完成个人认证";

        showDialog(activity, "", content, new CallBack() {
            @Override
            public void suc(Object o) {
                if (isEnterpriseIdentityType)
                    getCertificationProfile(identifyId);
                else
                    getCerticicatinToken();
            }
        }, "去认证", null, "好的");
    }

    private AlertDialog dialog;

    /**
     * Asks the server for the enterprise certification profile. A successful response that carries
     * data opens the enterprise certification screen for identifyId; any other response shows a
     * toast and falls back to personal certification.
     */
    private void getCertificationProfile(final int identifyId) {
        HttpParams params = new HttpParams();
        DGHttpManager.getInstance().post(Urls.getCertificationProfile, this, params, new RequestCallBack<BaseEntity<CertificationProfile>>() {
            @Override
            public void onSuccess(BaseEntity<CertificationProfile> data) {
                // The reply can arrive after the Activity has finished, so it is checked before
                // any UI work.
                if (!activityIsLive())
                    return;
                if (data.status == Status.SUCCESS && data.data != null) {
                    EnterPriseCertificationActivity.launch(activity, identifyId, "");
                } else {
                    DGToastUtils.showShort(activity, "对不起！请先实名认证");
                    getCerticicatinToken();
                }
            }

            @Override
            public void onError(Exception e) {
                if (!activityIsLive())
                    return;
                DGToastUtils.showShort(activity, "对不起！暂时无法实名认证");
            }
        });
    }

    /**
     * Requests the token RPSDK needs. An error is passed on as null, so one handler reports both a
     * failed request and an empty token.
     */
    private void getCerticicatinToken() {
        ApiManager.getCertificationToken(new RequestCallBack<BaseEntity<AliCertToken>>() {
            @Override
            public void onSuccess(BaseEntity<AliCertToken> data) {
                onGetCertificationTokenCallBack(data.data);
            }

            @Override
            public void onError(Exception e) {
                onGetCertificationTokenCallBack(null);
            }
        });
    }

    private void onGetCertificationTokenCallBack(final AliCertToken certToken) {

        if (!activityIsLive()) return;
        // A missing token object or an empty token string both end the flow with a failure toast.
        if (certToken == null || TextUtils.isEmpty(certToken.certificationToken)) {
            DGToastUtils.showLong(activity, "实人认证请求失败");
            return;
        }
        // RPSDK reports its outcome through this listener. Only AUDIT_PASS continues, using the
        // ticketId from the same token response.
        RPSDK.start(certToken.certificationToken, activity, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit) {
                // The raw audit value is shown first. For pass-through outcomes other than
                // AUDIT_PASS and AUDIT_IN_AUDIT, a specific message then replaces it in the shared
                // toast.
                DGToastUtils.showLong(activity, audit + "");
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    //认证通过
                    getCertificationMaterial(certToken.ticketId);
                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                    //认证不通过
                    DGToastUtils.showLong(activity, "实人认证不通过");
                } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
                    //认证中，稍后会通知验证结果
                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                    //未认证，用户取消
                    DGToastUtils.showLong(activity, "您已取消认证");
                } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                    //系统异常
                    DGToastUtils.showLong(activity, "系统异常");
                }
            }
        });
    }

    private void getCertificationMaterial(String ticketId) {
        ApiManager.getCertificationMaterial(ticketId, new RequestCallBack<BaseEntity<MaterialsResponse>>() {
            @Override
            public void onSuccess(BaseEntity<MaterialsResponse> data) {
                onCertificationMaterialCallBack(data.data);
            }

            @Override
            public void onError(Exception e) {
                onCertificationMaterialCallBack(null);
            }
        });
    }

    /**
     * Builds the save request from the materials. A null response, from either an error or a
     * missing payload, ends the flow with a failure toast.
     */
    private void onCertificationMaterialCallBack(final MaterialsResponse materialsResponse) {

        if (!activityIsLive()) return;
        if (materialsResponse != null) {
            CertificationRequest request = new CertificationRequest();
            // birthday is derived from the identification number. If the number is null or fails
            // to parse, birthday stays unset and the save still goes ahead.
            if (materialsResponse.identificationNumber != null)
                try {
                    request.birthday = com.prinetor.textile.common.utils.StringUtils.IDCardBirthTime(materialsResponse.identificationNumber);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            // Only "m" maps to 1; any other value, including null, maps to 2.
            if ("m".equals(materialsResponse.sex))
                request.sex = 1;
            else
                request.sex = 2;
            request.userName = materialsResponse.name;
            request.identityAddress = materialsResponse.address;
            request.identityCode = materialsResponse.identificationNumber;
            request.nation = materialsResponse.ethnicGroup;
            saveCertificationMetarial(request);
        } else {
            DGToastUtils.showLong(activity, "获取实名认证资料失败");
        }

    }

    /**
     * Submits the mapped materials. On SUCCESS it broadcasts AccountModifyEvent, on FAILURE it
     * shows the server's descript text, and anything else, including a null body, gets a generic
     * retry message.
     */
    private void saveCertificationMetarial(CertificationRequest request) {

        ApiManager.saveCertificationMetarial(request, new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                if (!activityIsLive())
                    return;
                if (data != null && data.status == Status.SUCCESS) {
                    saveCertificationMetarialCallBack();
                    DGToastUtils.showLong(activity, "您的个人认证已成功");
                } else if (data != null && data.status == Status.FAILURE) {
                    DGToastUtils.showLong(activity, data.descript);
                } else {
                    DGToastUtils.showLong(activity, "认证失败,请重新提交");
                }
            }

            @Override
            public void onError(Exception e) {
                if (!activityIsLive())
                    return;
                DGToastUtils.showLong(activity, "认证失败,请重新提交");
            }
        });
    }

    private void saveCertificationMetarialCallBack() {
        EventBus.getDefault().post(new AccountModifyEvent());
    }

    private void showDialog(Context context, String title, String content, final CallBack rightCallback,
                            String rightText, final CallBack leftCallback, String leftText) {
        // Created once and reused, so repeated prompts share one dialog instance.
        if (dialog == null)
            dialog = new AlertDialog.Builder(context).create();
        dialog.show();

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The content is set after show(), because AlertDialog installs its own layout when it is
        // first shown and would replace an earlier setContentView.
        window.setContentView(R.layout.dialog_hint);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
        TextView tvLeft = (TextView) window.findViewById(R.id.tv_left);
        TextView tvRight = (TextView) window.findViewById(R.id.tv_right);

        // With no title, the title view is hidden and the content gets 20dp top and bottom margins
        // and centered text.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) tvContent.getLayoutParams();
            marginParams.topMargin = DimenUtils.dp2px(activity, 20);
            marginParams.bottomMargin = DimenUtils.dp2px(activity, 20);
            tvContent.setLayoutParams(marginParams);
            tvContent.setGravity(Gravity.CENTER);
        }
        tvTitle.setText(title + "");
        tvContent.setText(content + "");
        tvLeft.setText(leftText);
        tvRight.setText(rightText);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback the left button only cancels. With a callback it runs the
                // callback and leaves the dialog open.
                if (leftCallback == null)
                    dialog.cancel();
                else
                    leftCallback.suc(0);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs before the dialog closes.
                rightCallback.suc(0);
                dialog.cancel();
            }
        });
    }

    /**
     * Returns false when there is no Activity or it is finishing or destroyed; callers then return
     * without touching the UI.
     */
    private boolean activityIsLive() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return false;
        return true;
    }

}
