/*
 * Changes the password of a signed-in user, given the old password that the starting screen passes
 * in the "oldpsw" extra. Tapping the button checks the length of the new password, that it
 * contains a letter, and that it matches the repeat field. The stored login then picks one of
 * three endpoints. Each request sends the token, the old password and the new password. On an "ok"
 * code the screen closes, and the company-admin path also opens the login screen.
 */
package com.prinetor.textile.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.model.Login;
import android.text.TextUtils;
import com.prinetor.textile.ui.login.LoginActivity;
import com.lzy.okgo.model.HttpParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class MySettingPsw2Activity extends BaseFragmentActivity {

    /**
     * Read once in initData. It stays null if the starting intent carried no "oldpsw" extra, and
     * it is then sent as is.
     */
    private String oldPwd;
    private EditText et_setpsw, et_setpsw_again;
    private Button btn_setpsw;

    @Override
    protected void initView() {
        et_setpsw = (EditText) bind(R.id.et_setpsw);
        et_setpsw_again = (EditText) bind(R.id.et_setpsw_again);
        btn_setpsw = (Button) bind(R.id.btn_setpsw_ok);
    }

    @Override
    protected void initData() {
        oldPwd = getIntent().getStringExtra("oldpsw");
    }

    @Override
    protected void initEvent() {
        btn_setpsw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_setpsw) {
            String psw=et_setpsw.getText().toString();
            String pswAgain=et_setpsw_again.getText().toString();
            // Same inclusive 6 to 16 character rule as the reset screen.
            if(psw.length()<6||psw.length()>16){
                showToast("密码只能为6-16位");
                return;
            }
            Pattern pattern = Pattern.compile(".*[a-zA-Z]+.*");
            // Reads the same field as psw, so this tests the same text.
            Matcher matcher = pattern.matcher(et_setpsw.getText().toString());
            if (!matcher.matches()) {
                showToast("密码必须为字母加数字");
                return;
            }
            // The comparison is exact and case-sensitive, so "Abc123" and "abc123" count as
            // different.
            if(!psw.equals(pswAgain)){
                showToast("两次输入密码不相同");
                return;
            }
            // Login type 1 is a personal account; others are a company admin, or staff when a staff id is stored.
            if (new Login().get().getLoginType() == 1) {
                changePsw();
            } else if (TextUtils.isEmpty(new Login().get().getCompanyStaffId())) {
                // Chosen when the stored staff id is null or empty.
                changeCompanyPsw();
            } else {
                changeStaffPsw();
            }
        }
    }

    //修改客户的密码
    private void changePsw() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("loginId", new Login().get().getLoginId());
        httpParams.put("token", new Login().get().getToken());
        httpParams.put("oldPwd", oldPwd);
        httpParams.put("newPwd", et_setpsw.getText().toString());
        J.http().post(Urls.UPDATEUSERPWDBYID, ctx, httpParams, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> stringRespond, Call call, Response response, boolean fromCache) {
                // Putting the literal first means a null code simply fails the check instead of
                // throwing. Any code other than "ok" leaves the user on this screen.
                if ("ok".equals(stringRespond.getCode())) {
                    showToast("修改成功");
                    MySettingPsw2Activity.this.finish();
                }
            }
        });
    }

    //修改公司管理员的密码
    private void changeCompanyPsw() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("loginId", new Login().get().getLoginId());
        httpParams.put("token", new Login().get().getToken());
        httpParams.put("oldPwd", oldPwd);
        httpParams.put("newPwd", et_setpsw.getText().toString());
        J.http().post(Urls.UPDATECOMPANYPWDBYID, ctx, httpParams, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> stringRespond, Call call, Response response, boolean fromCache) {
                if ("ok".equals(stringRespond.getCode())) {
                    showToast("修改成功");
                    // This is the only path that opens the login screen after closing this one.
                    MySettingPsw2Activity.this.finish();
                    gotoActivity(LoginActivity.class, null);
                }
            }
        });
    }


    //修改公司员工的密码
    private void changeStaffPsw() {
        HttpParams httpParams = new HttpParams();
        // Staff accounts are identified by their staff id instead of loginId.
        httpParams.put("companyStaffId", new Login().get().getCompanyStaffId());
        httpParams.put("token", new Login().get().getToken());
        httpParams.put("oldPwd", oldPwd);
        httpParams.put("newPwd", et_setpsw.getText().toString());
        J.http().post(Urls.UPDATECOMPANYSTAFF, ctx, httpParams, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> stringRespond, Call call, Response response, boolean fromCache) {
                if ("ok".equals(stringRespond.getCode())) {
                    showToast("修改成功");
                    MySettingPsw2Activity.this.finish();
                }
            }
        });
    }


    @Override
    protected int getContentViewId() {
        // Layout holding the new-password field, the repeat field and the confirm button.
        return R.layout.act_my_setpsw2;
    }
}
