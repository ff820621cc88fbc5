/*
 * Runs the second step of changing the mobile number. The screen receives step one's number, SMS
 * code, checksum and time through Intent extras. It requests a code for the new number with
 * sendSMSType "2", then posts both numbers, both codes and both checksum/time pairs to
 * modifyMobile. On success it writes the new number into the stored account and opens
 * MainActivity.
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
import com.prinetor.textile.dgnewrelease.MainActivity;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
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
 * 修改手机2
 */
public class MySettingPhone2Activity extends BaseFragmentActivity {

    private EditText et_newcode, et_newphone;
    /**
     * oldphone, reCode, oldChecksum and oldTime come from step one. checksum and time come from
     * this screen's own getSms and stay null until it succeeds.
     */
    private String code, time, checksum, oldChecksum, oldTime, reCode, oldphone;
    private Button btn_setphone;
    private TextView tv_get_newcode;
    private FrameLayout fl_back;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_phone2;
    }

    @Override
    protected void initView() {
        et_newcode = (EditText) bind(R.id.et_newcode);
        et_newphone = (EditText) bind(R.id.et_newphone);
        btn_setphone = (Button) bind(R.id.btn_setphone_ok);
        tv_get_newcode = (TextView) bind(R.id.tv_get_newcode);
        fl_back = (FrameLayout) bind(R.id.fl_back);
    }

    @Override
    protected void initData() {
        // A missing extra gives null, and setPhone sends that null as it is.
        Intent intent = getIntent();
        oldphone = intent.getStringExtra("oldtel");
        reCode = intent.getStringExtra("recode");
        oldChecksum = intent.getStringExtra("checksum");
        oldTime = intent.getStringExtra("time");
    }

    @Override
    protected void initEvent() {
        tv_get_newcode.setOnClickListener(this);
        btn_setphone.setOnClickListener(this);
        fl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_get_newcode) {//获取验证码
            // The new number must be non-empty and pass PhoneUtils.is before a code is requested.
            final String phone = et_newphone.getText().toString();
            if(TextUtils.isEmpty(phone)){
                showToast("手机号码不能为空");
                return;
            }
            if (!PhoneUtils.is(phone)) {
                showToast("请输入正确的手机号码");
                return;
            }
            getSms(phone);
        } else if (v == btn_setphone) {//完成
            // Only emptiness is checked here, with no length rule as in step one. The code is then
            // sent with whatever checksum and time getSms last stored.
            if(TextUtils.isEmpty(et_newcode.getText().toString())){
                showToast("请输入正确验证码");
                return;
            }
            setPhone();
        } else if(v == fl_back){
            finish();
        }

    }

    /**
     * Mirrors step one's getSms but asks for sendSMSType "2", here passed as a String. The
     * checksum and time it stores are later sent as newChecksum and newTime.
     */
    private void getSms(String phone) {
        HttpParams params = new HttpParams();
        params.put("mobileNO", phone);
        params.put("sendSMSType", "2");
        J.http().post(Urls.sendSmsCode, ctx, params, new HttpCallback<SmsEntity>(ctx) {
            @Override
            public void success(final SmsEntity returnBean, Call call, Response response, boolean fromCache) {
                if (returnBean.status == Status.SUCCESS) {
                    checksum = returnBean.checksum;
                    time = returnBean.time + "";
                    showToast("获取验证码成功");
                } else {
                    showToast(returnBean.descript);
                }
                // Starts the resend countdown on tv_get_newcode whatever the response status was.
                new TimeUtils(tv_get_newcode, "重新获取验证码").RunTimer();
            }
        });
    }

    private void getSmsCompany(String phone) {
        HttpParams params = new HttpParams();
        params.put("tel",  phone);
        params.put("type", "2");
        params.put("reCode", reCode);
        params.put("loginId",  new Login().get().getLoginId());
        J.http().post(Urls.sendSmsCode, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(final Respond<String> returnBean, Call call, Response response, boolean fromCache) {
                if (returnBean.getCode() != null && "ok".equals(returnBean.getCode())) {
                    showToast(returnBean.getMsg());
                    new TimeUtils(tv_get_newcode,"重新获取验证码").RunTimer();
                }
            }
        });
    }

    /**
     * The old* fields repeat step one's number, code, checksum and time. The new* fields pair the
     * typed number and code with the checksum and time from this screen's last successful code
     * request.
     */
    private void setPhone() {
        HttpParams params = new HttpParams();
        params.put("oldMobileNO", oldphone);
        params.put("oldChecksum", oldChecksum);
        params.put("oldTime", oldTime);
        params.put("oldSmsCode", reCode);
        params.put("newMobileNO", et_newphone.getText().toString());
        params.put("newSmsCode", et_newcode.getText().toString());
        params.put("newTime", time);
        params.put("newChecksum", checksum);
        J.http().post(Urls.modifyMobile, ctx, params, new HttpCallback<BaseEntity>(ctx) {
            @Override
            public void success(final BaseEntity returnBean, Call call, Response response, boolean fromCache) {
                if (returnBean.status == Status.SUCCESS) {
                    showToast("修改成功");
                    // finish only schedules this screen to close, so et_newphone can still be read
                    // in the next lines. The local account is updated only after the server
                    // reports success.
                    MySettingPhone2Activity.this.finish();
                    Account account = AccountUtils.getAccountFromLocal();
                    account.mobileNO = et_newphone.getText().toString();
                    AccountUtils.saveAccountToLocal(account);
                    // Opens MainActivity with no extras once the new number is saved locally.
                    gotoActivity(MainActivity.class,null);
                } else {
                    showToast( returnBean.descript);
                }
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
