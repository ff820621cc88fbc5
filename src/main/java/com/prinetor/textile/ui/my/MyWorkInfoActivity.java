/*
 * Shows the user's work info screen. On load it posts the stored loginId and token to the
 * find-user endpoint and writes the returned business identity name into a label. One row opens
 * the needs screen and the other opens the service screen titled "服务范围".
 */
package com.prinetor.textile.ui.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.UseById;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的信息
 */
public class MyWorkInfoActivity extends BaseFragmentActivity {


    private RelativeLayout my_info1;
    private RelativeLayout my_info2;
    private TextView tv_user_identify;

    @Override
    protected int getContentViewId() {
        return R.layout.act_myinfo5;
    }

    @Override
    protected void initView() {
        my_info1 = (RelativeLayout) bind(R.id.rl_myinfo1);
        my_info2 = (RelativeLayout) bind(R.id.rl_myinfo2);
        tv_user_identify = (TextView) bind(R.id.tv_user_identify);
    }

    @Override
    protected void initData() {
        HttpParams params = new HttpParams();
        // The login record is read twice, once for each parameter.
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDUSERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
                // The label stays empty until this response arrives.
                tv_user_identify.setText(respond.getData().getBusinessIdentityName());
            }
        });
    }

    @Override
    protected void initEvent() {
        my_info1.setOnClickListener(this);
        my_info2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == my_info1) {
            gotoActivity(MyInfoNeedActivity.class, null);
        } else if (view == my_info2) {
            gotoActivity(MyInfoServiceActivity.class, "title", "服务范围");
        }
    }
}
