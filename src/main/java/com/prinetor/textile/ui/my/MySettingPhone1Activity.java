/*
 * Runs the first step of changing the account's mobile number: proving ownership of the current
 * number. The screen fills in the stored number and requests an SMS code for it with sendSMSType
 * 1. It keeps the checksum and time that come back. When Next is pressed, it checks the typed code
 * and hands the code, the number, the checksum and the time to MySettingPhone2Activity, which
 * sends them on in its change request.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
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
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.model.BaseBean;
import com.prinetor.textile.common.utils.PhoneUtils;
import com.prinetor.textile.common.utils.TimeUtils;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.SmsEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.Login;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改手机1
 */
public class MySettingPhone1Activity extends BaseFragmentActivity {

    private Button btn_next;
    private EditText et_code, et_phone;
    private TextView tv_getcode;
    /**
     * checksum and time are set only by a successful getSms response. Until then they are null and
     * are forwarded as null.
     */
    private String code, time, checksum;
    private FrameLayout fl_back;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_phone1;
    }

    @Override
    protected void initView() {
        btn_next = (Button) bind(R.id.btn_setphone_next);
        et_code = (EditText) bind(R.id.et_oldcode);
        et_phone = (EditText) bind(R.id.et_oldphone);
        tv_getcode = (TextView) bind(R.id.tv_get_code5);
        fl_back = (FrameLayout) bind(R.id.fl_back);
    }

    @Override
    protected void initData() {
        // With no stored account, the field stays empty, and a code request is then stopped by the
        // empty-number check.
        Account account = AccountUtils.getAccountFromLocal();
        if (account != null) {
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
        if (v == btn_next) {//下一步
            // Only the length is checked: 1234 passes, while 123 and 12345 fail. The code itself
            // is only sent on later, in step two's modifyMobile request.
            if (et_code.getText().toString().length() != 4) {
                showToast("请填写正确验证码");
                return;
            }
            // These extra keys must match the ones read in MySettingPhone2Activity.initData. The
            // phone is read from the field at the moment Next is pressed.
            Intent intent = new Intent();
            intent.putExtra("recode", et_code.getText().toString());
            intent.putExtra("oldtel", et_phone.getText().toString());
            intent.putExtra("checksum", checksum);
            intent.putExtra("time", time);
            intent.setClass(this, MySettingPhone2Activity.class);
            startActivity(intent);

        } else if (v == tv_getcode) {//获取验证码
           // Uses the field's current text, so an edited number is what receives the code.
           final String phone = et_phone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            }
            if (!PhoneUtils.is(phone)) {
                showToast("请输入正确的手机号码");
                return;
            }
            getSms(phone);
        } else if(v == fl_back){
            finish();
        }

    }

    /**
     * Requests a code for the given number with sendSMSType 1. On success it stores the checksum
     * and the time; time is converted to a String so it can travel as an Intent extra.
     */
    private void getSms(String phone) {
        HttpParams params = new HttpParams();
        params.put("mobileNO", phone);
        params.put("sendSMSType", 1);
        J.http().post(Urls.sendSmsCode, ctx, params, new HttpCallback<SmsEntity>(ctx) {
            @Override
            public void success(final SmsEntity returnBean, Call call, Response response, boolean fromCache) {
                if (returnBean.status == Status.SUCCESS) {
                    checksum = returnBean.checksum;
                    time = returnBean.time +"";
                    showToast("获取验证码成功");
                } else {
                    showToast(returnBean.descript);
                }
                // Starts the resend countdown on tv_getcode in both branches, after a success or
                // after a refused request.
                new TimeUtils(tv_getcode,"重新获取验证码").RunTimer();
            }
        });
    }

    private void getSmsCompany(String phone) {
        HttpParams params = new HttpParams();
        params.put("tel", phone);
        params.put("type", "1");
        params.put("loginId", "" + new Login().get().getLoginId());
        J.http().post(Urls.sendSmsCode, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(final Respond<String> returnBean, Call call, Response response, boolean fromCache) {
                new TimeUtils(tv_getcode,"重新获取验证码").RunTimer();
            }
        });
    }

    private class Code extends BaseBean {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
