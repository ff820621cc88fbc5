/*
 * Verification step for setting a new email address. It reads the new address, a sub-account and a
 * type flag from the launching intent, and shows the address. The code-request methods post the
 * type and email, plus the account for companies, to GET_EMAIL_CODE; on "ok" they start a
 * TimeUtils countdown on the get-code label. The submit methods post login id, token, the typed
 * code and the new address to the user or company update endpoint; on "ok" they close this screen
 * and open MyContactActivity. The confirm button's handler rejects an empty code with a toast.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.TimeUtils;
import com.prinetor.textile.model.Login;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class MyContact4Activity extends BaseFragmentActivity {

    private Button btn_setmail;
    private String email;
    /**
     * Passed through from the previous screen and sent unchanged as the "type" parameter of a code
     * request.
     */
    private String type;
    private TextView tv_mymail;
    private String code;
    private EditText et_code;
    private TextView tv_get_code;
    /**
     * Sent only by the company code request.
     */
    private String account;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_contact4;
    }

    @Override
    protected void initView() {
        tv_mymail = (TextView) bind(R.id.tv_my_oldmail);
        btn_setmail = (Button) bind(R.id.btn_setmail_ok);
        et_code = (EditText) bind(R.id.et_mailcode);
        tv_get_code = (TextView) bind(R.id.tv_get_code);

    }

    @Override
    protected void initData() {
        //获取跳转过来传的值。
        Intent intent = getIntent();
        //所输入的新邮箱
        email = intent.getStringExtra("email");
        //所输入的子账号
        account = intent.getStringExtra("account");
        //跳转过来的标示
        type = intent.getStringExtra("type");
        // A missing "email" extra yields null, which TextView shows as empty text.
        tv_mymail.setText(email);
    }

    //更新发送至邮箱的验证码-个人用户时
    private void getcodeUser() {
        HttpParams params = new HttpParams();
        //发送验证码传回的类型
        params.put("type", type);
        //邮箱
        params.put("email", email);

        J.http().post(Urls.GET_EMAIL_CODE, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> res, Call call, Response response, boolean isCache) {
                if ("ok".equals(res.getCode())) {
                    // The countdown starts only after the server accepts the request, so a failed
                    // send starts no countdown.
                    new TimeUtils(tv_get_code, "重新获取验证码").RunTimer();
                    showToast("发送成功");
                }
            }
        });
    }

    //更新发送至邮箱的验证码-企业用户时
    private void getcodeCompany() {
        HttpParams params = new HttpParams();
        //发送验证码传回的类型
        params.put("type", type);
        //邮箱
        params.put("email", email);
        //账号
        params.put("account", account);
        J.http().post(Urls.GET_EMAIL_CODE, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> res, Call call, Response response, boolean isCache) {
                // Unlike the user variant, a successful send here shows no toast.
                if ("ok".equals(res.getCode())) {
                    new TimeUtils(tv_get_code, "重新获取验证码").RunTimer();
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        btn_setmail.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_setmail) {
            // TextUtils.isEmpty is true only for null or zero length, so a code made of spaces
            // gets past this check.
            if (TextUtils.isEmpty(et_code.getText().toString())) {
                showToast("验证码不能为空");
                return;
            }
        }
    }

    //设置验证码用户时
    private void setCodeUser() {
        HttpParams params = new HttpParams();
        //登录Id
        params.put("loginId", new Login().get().getLoginId());
        //token
        params.put("token", new Login().get().getToken());
        //验证码
        params.put("code", et_code.getText().toString());
        //要设置的邮箱
        params.put("newEmail", email);
        J.http().post(Urls.UPDATEUSEREMAILBYID, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> res, Call call, Response response, boolean isCache) {
                if ("ok".equals(res.getCode())) {
                    showToast("修改成功");
                    // Finishing first keeps this verification step off the back stack once the
                    // contact screen opens.
                    MyContact4Activity.this.finish();
                    gotoActivity(MyContactActivity.class, null);

                }
            }
        });
    }

    //设置验证码企业时
    private void setCodeCompany() {
        HttpParams params = new HttpParams();
        //登录Id
        params.put("loginId", new Login().get().getLoginId());
        //token
        params.put("token", new Login().get().getToken());
        //验证码
        params.put("code", et_code.getText().toString());
        //要设置的邮箱
        params.put("newEmail", email);
        // Same parameters as the user submit; only the endpoint differs.
        J.http().post(Urls.COMPANYUPDATEUSEREMAILBYID, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> res, Call call, Response response, boolean isCache) {
                if ("ok".equals(res.getCode())) {
                    showToast("修改成功");
                    // Same order as the user path: close this step, then open the contact screen.
                    MyContact4Activity.this.finish();
                    gotoActivity(MyContactActivity.class, null);
                }
            }
        });
    }
}
