/*
 * Checks the first registration step for a personal or company user and forwards what it collected
 * to SetPswActivity. isPerson, flipped by tvRight, decides whether the company account row is
 * shown and checked and which SMS type is requested. An identity arrives through onNewIntent,
 * setting classily and typeId, and submit is blocked until it has. The agreement box can also be
 * ticked by the result of ServiceContractActivity. On a valid submit registerParams gains tel,
 * code, recCode and, for companies, account, and goes with isPerson to gotoActivityWithBean; this
 * screen collects no name or password.
 */
package com.prinetor.textile.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetor.textile.R;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.model.BaseBean;
import com.prinetor.textile.common.utils.PhoneUtils;
import com.prinetor.textile.common.utils.TimeUtils;
import com.prinetor.textile.model.Classify;
import com.lzy.okgo.model.HttpParams;

import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户注册第一步
 */
public class RegisterActivity1 extends BaseFragmentActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_select_sf)
    TextView tvSelectSf;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_set_psw)
    Button btnSetPsw;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_tjr)
    EditText etTjr;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.et_phone)
    EditText etPhone;

    /**
     * True in personal mode and flipped only by tvRight; it decides the account checks, the SMS
     * type and the flag passed on to SetPswActivity.
     */
    private boolean isPerson = true;
    /**
     * Null until onNewIntent supplies an identity and reset on each mode toggle; submit refuses to
     * continue while it is null.
     */
    private Classify classily;
    private int id;
    /**
     * Lives as long as the screen. Keys put earlier stay until overwritten or removed, and are all
     * passed on to the next step.
     */
    private HttpParams registerParams = new HttpParams();

    @Override
    protected int getContentViewId() {
        return R.layout.act_register;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // A non-empty getYqm() prefills and locks etTjr and seeds recCode; submit later re-reads
        // etTjr, so that text is what goes on.
        if (!TextUtils.isEmpty(TApplication.getInstant().getYqm())) {
            etTjr.setText(TApplication.getInstant().getYqm());
            etTjr.setEnabled(false);
            registerParams.put("recCode", TApplication.getInstant().getYqm());
        }
    }

    @Override
    protected void initEvent() {
        tvRight.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvSelectSf.setOnClickListener(this);
        btnSetPsw.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == btnSetPsw) {
            if (classily == null) {
                showToast("请选择用户身份");
                return;
            }
            // Company accounts here need 6 to 16 characters inclusive: "abcde" (5) is rejected,
            // while "abcdef" passes this check.
            if (!isPerson && (etAccount.getText().toString().length() < 6 || etAccount.getText().toString().length() > 16)) {
                showToast("企业账号长度要在6-16位");
                return;
            }
            // The whole-text match with .* on both sides needs at least one ASCII letter: "123456"
            // fails and "12345a" passes.
            Pattern letterPattern = Pattern.compile(".*[a-zA-Z]+.*");

            if (!isPerson && !letterPattern.matcher(etAccount.getText().toString()).matches()) {
                showToast("企业账号格式不正确");
                return;
            }
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            }
            if (!PhoneUtils.is(phone)) {
                showToast("请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                showToast("请输入验证码");
                return;
            }
            if (!cbAgreement.isChecked()) {
                showToast("您未接受服务条款");
                return;
            }
            // account is only added here; the mode toggle is what removes it, so a personal submit
            // never carries a company account.
            if (!isPerson) {
                registerParams.put("account", etAccount.getText().toString());
            }
            if (!TextUtils.isEmpty(etTjr.getText().toString())) {
                registerParams.put("recCode", etTjr.getText().toString());
            } else {
                registerParams.remove("recCode");
            }
            registerParams.put("tel", phone);
            registerParams.put("code", etCode.getText().toString());
            // registerParams is handed on with isPerson, carrying every key put so far, including
            // typeId from onNewIntent.
            gotoActivityWithBean(SetPswActivity.class, registerParams, isPerson);
        } else if (v == tvSelectSf) {
            if (isPerson) {
                // The "type" extra is "0" for personal and "1" for company.
                gotoActivity(SelectIdentityActivity.class, "type", "0");
            } else {
                gotoActivity(SelectIdentityActivity.class, "type", "1");
            }
        } else if (v == tvRight) {
            //显示点击标示，每次选择当前类型之后重置注册参数
            classily = null;
            // Clearing typeId and account on every toggle drops values that belonged to the
            // previous mode, and the identity has to be chosen again.
            registerParams.put("typeId", "");
            registerParams.remove("account");
            tvSelectSf.setText("");
            // The test reads the old mode, so each branch sets up the opposite one before the flag
            // flips at the end.
            if (isPerson) {
                llAccount.setVisibility(View.VISIBLE);
                tvTitle.setText("企业用户注册");
                tvRight.setText("个人注册");
            } else {
                llAccount.setVisibility(View.GONE);
                tvTitle.setText("个人用户注册");
                tvRight.setText("企业注册");
            }
            isPerson = !isPerson;
        } else if (v == tvGetCode) {//获取验证码
            // Only the phone is validated before a code is requested.
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            }
            if (!PhoneUtils.is(phone)) {
                showToast("请输入正确的手机号码");
                return;
            }
            getSms(phone);
        } else if (v == tvAgreement) {//服务合同
            // 100 is the request code onActivityResult checks.
            startActivityForResult(new Intent(this, ServiceContractActivity.class), 100);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 ticks the box; nothing here unticks it.
        if (requestCode == 100 && resultCode == 1) {
            cbAgreement.setChecked(true);
        }
    }

    /**
     * 获取验证码
     * @param phone
     */
    private void getSms(String phone) {
        // Separate params for the SMS request; type is 1 for personal and 4 for company.
        HttpParams params = new HttpParams();
        params.put("tel", phone);
        if (isPerson) {
            params.put("type", 1);
        } else {
            params.put("type", 4);
        }
        J.http()
                .post(Urls.GET_CODE, ctx,
                        params, new
                                HttpCallback<Respond<String>>(ctx) {
                                    @Override
                                    public void success
                                            (Respond<String> loginBeanRespond, Call call, Response
                                                    response, boolean isFromCache) {
                                        // Only an "ok" reply starts the TimeUtils countdown on
                                        // tvGetCode; any other reply leaves the screen unchanged
                                        // and shows no message.
                                        if ("ok".equals(loginBeanRespond.getCode())) {
                                            TimeUtils ti = new TimeUtils(tvGetCode, "重新获取验证码");
                                            ti.RunTimer();

                                        }
                                    }
                                });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return this intent, so the newest "listdate" Classify is
        // read; its name is shown and its id becomes typeId.
        setIntent(intent);
        classily = (Classify) getIntent().getSerializableExtra("listdate");
        tvSelectSf.setText(classily.getName());
        registerParams.put("typeId", classily.getId());
    }

    private class Code extends BaseBean{
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
