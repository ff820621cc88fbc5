/*
 * Resets an account password using a code sent by SMS to the account's mobile number. On open, the
 * phone field is filled from the account stored locally. Tapping the get-code view checks the
 * phone and posts a send request. A successful reply stores a checksum and a time, and the next
 * button later sends both back along with the typed code and the new password. So a successful
 * code request has to come before the reset request for those two fields to hold values.
 */
package com.prinetor.textile.ui.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.utils.PhoneUtils;
import com.prinetor.textile.common.utils.TimeUtils;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.SmsEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.lzy.okgo.model.HttpParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class MySettingPsw1Activity extends BaseFragmentActivity {
    private FrameLayout fl_back;
    private EditText et_phone, et_code, et_psw;
    private TextView tv_getcode;
    /**
     * Set only by a successful code response. It is sent back unchanged with the reset request, so
     * a later successful code request replaces it.
     */
    private String checksum;
    /**
     * The server's time from the code response, kept as text because it goes back as a request
     * parameter.
     */
    private String time;
    private Button btn_next;
    private String code;

    @Override
    protected void initView() {
        btn_next = (Button) bind(R.id.btn_setpsw_next);
        et_psw = (EditText) bind(R.id.et_change_psw);
        et_code = (EditText) bind(R.id.et_oldcode);
        et_phone = (EditText) bind(R.id.et_oldphone);
        tv_getcode = (TextView) bind(R.id.tv_get_code5);
        fl_back = (FrameLayout) bind(R.id.fl_back);

    }

    @Override
    protected void initData() {
        // When no account is stored, the phone field stays empty and the user types the number.
        Account account = AccountUtils.getAccountFromLocal();
        if (account != null){
            et_phone.setText(account.mobileNO);
        }
    }

    @Override
    protected void initEvent() {
        btn_next.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        fl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks run in order and each one returns at its first failure, so only one toast
        // appears per tap.
        if (v == btn_next) {
            String phone = et_phone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            } else if (!PhoneUtils.is(phone)) {
                showToast("请输入正确的手机号码");
                return;
            } else if (TextUtils.isEmpty(et_code.getText()) || et_code.getText().toString().length() != 4) {
                showToast("请填写正确验证码");
                return;
            } else if (TextUtils.isEmpty(et_psw.getText().toString())) {
                showToast("密码不能为空");
                return;
            }else {
                String psw=et_psw.getText().toString();
                // The length bounds are inclusive: a 5-character password is rejected and a
                // 16-character one is accepted.
                if (psw.length()<6||psw.length()>16){
                    showToast("密码只能为6-16位");
                    return;
                }
                // With matches(), this pattern needs at least one ASCII letter anywhere in the
                // text. For example, "123456" fails and "a12345" passes.
                Pattern pattern = Pattern.compile(".*[a-zA-Z]+.*");
                Matcher matcher = pattern.matcher(psw);
                if (!matcher.matches()) {
                    showToast("密码必须为字母加数字");
                    return;
                }
                changePsw();
            }
        } else if (v == tv_getcode) {
            String phone = et_phone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            } else if (!PhoneUtils.is(phone)) {
                showToast("请输入正确的手机号码");
                return;
            }
            getSms(phone);
        } else if (v == fl_back) {
            this.finish();
        }
    }

    //获取验证码
    private void getSms(String phone) {
        HttpParams params = new HttpParams();
        params.put("mobileNO", phone);
        params.put("sendSMSType", 1);
        J.http().post(Urls.sendSmsCode, ctx, params, new HttpCallback<SmsEntity>(ctx) {
            @Override
            public void success(SmsEntity smsRespond, Call call, Response response, boolean fromCache) {
                // On failure, checksum and time keep their previous values, and the server's
                // description is shown instead.
                if (smsRespond.status==Status.SUCCESS) {
                    checksum = smsRespond.checksum;
                    time=""+smsRespond.time;
                    showToast("获取验证码成功");
                } else {
                    showToast(smsRespond.descript);
                }
                // The countdown on the get-code view starts after any response that reaches this
                // callback, whether it succeeded or not.
                new TimeUtils(tv_getcode, "重新获取验证码").RunTimer();
            }
        });
    }

    //修改密码
    private void changePsw() {
        HttpParams params = new HttpParams();
        // The phone is read again from the field at submit time, not taken from the number the
        // code was requested for.
        params.put("mobileNO", et_phone.getText().toString());
        params.put("time", time);
        params.put("smsCode", et_code.getText().toString());
        params.put("checksum", checksum);
        params.put("pwd", et_psw.getText().toString());
        J.http().post(Urls.modifyPwdByMobile, ctx, params, new HttpCallback<BaseEntity>(ctx) {
            @Override
            public void success(BaseEntity baseEntity, Call call, Response response, boolean fromCache) {
                    // Only a success status gives feedback here; any other status leaves the
                    // screen as it is.
                    if (baseEntity.status==Status.SUCCESS){
                        showToast("修改密码成功");
                        onBackPressed();
                    }

            }
        });
    }

    @Override
    protected int getContentViewId() {
        // Layout holding the phone, code and password fields bound in initView.
        return R.layout.act_my_setpsw1;
    }
}
