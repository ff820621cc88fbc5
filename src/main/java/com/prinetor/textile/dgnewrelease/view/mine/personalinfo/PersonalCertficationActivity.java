/*
 * Shows the signed-in user's certified name and a formatted identity code fetched from the server.
 * initData posts an empty-parameter request for the certification profile, and the callback fills
 * the two text views. Both back controls simply finish the screen.
 */
package com.prinetor.textile.dgnewrelease.view.mine.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.utils.StringUtils;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.CertificationProfile;
import com.lzy.okgo.model.HttpParams;

import java.text.ParseException;

/**
 * @desction: 个人认证
 */

public class PersonalCertficationActivity extends BaseFragmentActivity {

    private TextView tv_name;
    private TextView tv_identity;
    private TextView tv_back;
    private String name = "";
    private String identity = "";
    private FrameLayout fl_back;

    /**
     * Starts the screen with Context.startActivity, so no result comes back to the caller.
     */
    public static void launch(Context mContext, String name, String identity) {
        Intent intent = new Intent(mContext, PersonalCertficationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("identity", identity);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_certification;
    }

    @Override
    protected void initView() {
        tv_name = bind(R.id.tv_name);
        tv_identity = bind(R.id.tv_identity);
        tv_back = bind(R.id.tv_back);
        fl_back = bind(R.id.fl_back);
    }

    @Override
    protected void initData() {
        getCertificationProfile();
    }

    @Override
    protected void initEvent() {
        fl_back.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    /**
     * 获取认证用户信息
     */
    private void getCertificationProfile() {
        HttpParams httpParams = new HttpParams();
        // Passes this activity to DGHttpManager along with the URL and empty parameters. The views
        // are updated only from this callback.
        DGHttpManager.getInstance().post(Urls.getCertificationProfile, this, httpParams, new RequestCallBack<BaseEntity<CertificationProfile>>() {
            @Override
            public void onSuccess(BaseEntity<CertificationProfile> response) {
                // Views change only when the status is SUCCESS and data is present. Any other
                // response, or an error, leaves the text the layout already shows.
                if (response.status == Status.SUCCESS && response.data != null) {
                    tv_name.setText(response.data.userName);
                    // The name is set before this block, so if StringUtils.IDCardre throws
                    // ParseException the name stays shown and the identity view keeps its previous
                    // text.
                    try {
                        // A null or empty identity code skips StringUtils.IDCardre and clears the
                        // view.
                        if (!TextUtils.isEmpty(response.data.identityCode)) {
                            tv_identity.setText(StringUtils.IDCardre(response.data.identityCode));
                        } else {
                            tv_identity.setText("");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // The frame and the text back control both close the screen.
        if (v == fl_back || v == tv_back) {
            finish();
        }
    }
}
