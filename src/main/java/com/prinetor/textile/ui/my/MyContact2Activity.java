/*
 * Lets the user edit a WeChat value, with the field prefilled from the "info" extra of the
 * launching intent. Tapping save posts the new value to the user or the company update endpoint,
 * chosen by account type. On an "ok" reply the screen shows a toast, returns the value under the
 * "weixin" extra with a result code, and closes, so the caller can update its label without
 * reloading. initData and initEvent rely on the views bound in initView.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.Login;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class MyContact2Activity extends BaseFragmentActivity {
    private EditText et_wx;
    private TextView tv_save;
    /**
     * Captured from the input at save time, so the success callbacks return exactly the value that
     * was posted.
     */
    private String weixin;
    private String info;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_contact2;
    }

    @Override
    protected void initView() {
        et_wx = (EditText) bind(R.id.et_contact_wx);
        tv_save = (TextView) bind(R.id.tv_contact2_save);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        info = intent.getStringExtra("info");
        et_wx.setText(info);

    }

    @Override
    protected void initEvent() {
        tv_save.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == tv_save) {
            //保存
            weixin = et_wx.getText().toString();
            // identifyType 1 selects the user endpoint; any other type, or no login at all, falls
            // through to the company endpoint.
            if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().identifyType == 1) {
                changeUserDate();
            } else {
                changeCompanyDate();
            }
        }
    }

    //修改用户的微信
    private void changeUserDate() {
        HttpParams params = new HttpParams();
        params.put("id", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("weixin", weixin);
        J.http().post(Urls.UPDATEUSER, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> res, Call call, Response response, boolean isCache) {
                // Any other code leaves the screen open with no toast and no result set.
                if ("ok".equals(res.getCode())) {
                    showToast("修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("weixin", weixin);
                    // Result code 2 is the one MyContactActivity checks to copy the "weixin" extra
                    // into its WeChat label.
                    setResult(2, intent);
                    onBackPressed();
                }
            }
        });
    }

    //修改企业的微信
    private void changeCompanyDate() {
        HttpParams params = new HttpParams();
        params.put("id", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("weixin", weixin);
        J.http().post(Urls.UPDATECOMPANY, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> res, Call call, Response response, boolean isCache) {
                if ("ok".equals(res.getCode())) {
                    showToast("修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("weixin", weixin);
                    // MyContactActivity's onActivityResult reacts only to result codes 1 and 2, so
                    // this code leaves its displayed WeChat value unchanged.
                    setResult(9, intent);
                    onBackPressed();
                }
            }
        });
    }
}
