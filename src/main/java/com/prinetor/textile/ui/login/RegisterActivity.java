/*
 * Runs a one-screen registration for a personal or company user: it checks the form, fills the
 * shared registerParams and hands it to J.http().post with one of two register URLs. isPerson,
 * flipped by tvRight, decides the labels, whether the account row shows, the SMS type, the URL and
 * the screen opened after success. An identity arrives through onNewIntent as the "listdate"
 * extra, which sets classily and typeId, and submit is blocked until then. The agreement box can
 * be ticked by the result of ServiceContractActivity. On an "ok" reply the returned Login is saved
 * and a dialog leads on to MainActivity.
 */
package com.prinetor.textile.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetor.textile.R;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.model.BaseBean;
import com.prinetor.textile.common.utils.PhoneUtils;
import com.prinetor.textile.common.utils.SystemUtil;
import com.prinetor.textile.common.utils.TimeUtils;
import com.prinetor.textile.common.utils.WidgetUtils;
import com.prinetor.textile.dgnewrelease.MainActivity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.model.Classify;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.ui.my.MyApplyActivity;
import com.prinetor.textile.ui.my.MyCompanyApplyActivity;
import com.lzy.okgo.model.HttpParams;

import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_select_sf)
    TextView tvSelectSf;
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
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.iv_eye)
    ImageView ivEye;

    /**
     * True in personal mode, and only the tvRight handler flips it. Submit, getSms, register and
     * both dialog callbacks read it when they run, so it picks the labels, checks, SMS type, URL
     * and follow-up screen.
     */
    private boolean isPerson = true;
    /**
     * Null until onNewIntent delivers an identity, and set back to null on each personal/company
     * toggle, so submit demands a fresh choice for the new mode.
     */
    private Classify classily;
    private int id;
    /**
     * Lives as long as the screen. typeId stays until overwritten; a personal submit removes
     * account and companyName, and an empty referral field removes recCode.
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
        // A non-empty getYqm() value prefills and locks etTjr and seeds recCode; since submit
        // re-reads etTjr, the locked text is what gets sent.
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
        ivEye.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Checks run in a fixed order and stop at the first failure with a single toast;
        // registerParams is only touched once every check has passed.
        if (v == btnSetPsw) {
            if (classily == null) {
                showToast("请选择用户身份");
                return;
            }
            if (TextUtils.isEmpty(etName.getText().toString())) {
                if (isPerson) {
                    showToast("用户昵称不能为空");
                } else {
                    showToast("企业名称不能为空");
                }
                return;
            }
            // Company accounts must be 5 to 16 characters inclusive: "abcd" (4) is rejected, while
            // "abcde" (5) passes this check.
            if (!isPerson && (etAccount.getText().toString().length() < 5 || etAccount.getText().toString().length() > 16)) {
                showToast("企业账号长度要在5-16位");
                return;
            }
            // matches() must cover the whole text, so the .* on both sides make this require at
            // least one ASCII letter anywhere: "12345" fails and "1234a" passes.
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
            String password = etPsw.getText().toString();
            // Anchored to 6-16 ASCII letters or digits and nothing else: "abc12" (5) fails,
            // "abc123" passes, and "abc12!" fails on the symbol.
            Pattern passwordPattern = Pattern.compile("^[a-zA-Z0-9]{6,16}$");
            if (!passwordPattern.matcher(password).matches()) {
                showToast("6-16位的数字或字母，不限制是数字或字母，只限制长度");
                return;
            }

            if (!cbAgreement.isChecked()) {
                showToast("您未接受服务条款");
                return;
            }
            // Removing account in personal mode keeps a value typed during an earlier company
            // attempt from being sent.
            if (!isPerson) {
                registerParams.put("account", etAccount.getText().toString());
            } else {
                registerParams.remove("account");
            }
            if (!TextUtils.isEmpty(etTjr.getText().toString())) {
                registerParams.put("recCode", etTjr.getText().toString());
            } else {
                registerParams.remove("recCode");
            }
            // tel and code are overwritten on every submit, so only the latest entries reach
            // register().
            registerParams.put("tel", phone);
            registerParams.put("code", etCode.getText().toString());
            register();
        } else if (v == tvSelectSf) {
            if (isPerson) {
                // The "type" extra is "0" in personal mode and "1" in company mode.
                gotoActivity(SelectIdentityActivity.class, "type", "0");
            } else {
                gotoActivity(SelectIdentityActivity.class, "type", "1");
            }
        } else if (v == tvRight) {
            //显示点击标示，每次选择当前类型之后重置注册参数
            classily = null;
            // typeId is blanked together with classily so the two stay in step; submit stays
            // blocked until onNewIntent sets both again.
            registerParams.put("typeId", "");
            tvSelectSf.setText("");
            // The test reads the old mode, so each branch sets up the opposite one: leaving
            // personal mode shows the account row and company labels. That is why the flip comes
            // last.
            if (isPerson) {
                llAccount.setVisibility(View.VISIBLE);
                tvTitle.setText("企业用户注册");
                tvRight.setText("个人注册");
                tvName.setText("企业名称");
                etName.setHint("请输入企业名称");
            } else {
                llAccount.setVisibility(View.GONE);
                tvTitle.setText("个人用户注册");
                tvRight.setText("企业注册");
                tvName.setText("昵称");
                etName.setHint("请输入昵称");
            }
            isPerson = !isPerson;
        } else if (v == tvGetCode) {//获取验证码
            // Only the phone is checked before a code is requested; the other fields may still be
            // empty.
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
            // Request code 100 is the one onActivityResult matches.
            startActivityForResult(new Intent(this, ServiceContractActivity.class), 100);
        } else if (v == ivEye) {
            WidgetUtils.eye(ivEye, etPsw);
        }

    }

    /**
     * Completes registerParams just before sending: password is read from etPsw again,
     * interFaceType is fixed at 2 and moblieType comes from SystemUtil.getSystemModel(). The mode
     * then picks the URL and whether the name goes out as nickName or companyName.
     */
    private void register() {
        registerParams.put("password", etPsw.getText().toString());
        registerParams.put("interFaceType", 2);
        registerParams.put("moblieType", SystemUtil.getSystemModel());
        String url;
        if (isPerson) {
            url = Urls.USER_REGISTER;
            // Removes a companyName left from an earlier company attempt, so a personal request
            // carries the name only as nickName.
            registerParams.remove("companyName");
            registerParams.put("nickName", etName.getText().toString());
        } else {
            url = Urls.COMPANY_REGISTER;
            registerParams.put("companyName", etName.getText().toString());
        }
        J.http().post(url,
                ctx, registerParams, new HttpCallback<Respond<Login>>(ctx) {
                    @Override
                    public void success(Respond<Login> loginRespond, Call call, Response response, boolean isFromCache) {
                        // Only the code "ok" counts as success; any other code shows the server's
                        // message as a toast and leaves the screen open for another try.
                        if ("ok".equals(loginRespond.getCode())) {

                            // The Login is saved before the dialog appears, so it is stored
                            // whichever button is chosen.
                            Login login = loginRespond.getData();
                            login.save(login);
                            // authText becomes the label of the dialog's second button and matches
                            // the current mode.
                            String authText="";
                            if(isPerson){
                                authText="进行个人认证";
                            }else{
                                authText="进行企业认证";
                            }
                            // Both choices open MainActivity and close this screen. The second
                            // also opens the personal or company application screen.
                            showDialog(RegisterActivity.this,"提示","恭喜您！完成注册！您可以进一步了解我们。", new CallBack() {
                                @Override
                                public void suc(Object obj) {
                                    gotoActivity(MainActivity.class, null);
                                    RegisterActivity.this.finish();
                                }
                            }, "随便逛逛", new CallBack() {
                                @Override
                                public void suc(Object o) {
                                    gotoActivity(MainActivity.class, null);
                                    if(isPerson){//个人
                                        gotoActivity(MyApplyActivity.class,null);
                                    }else{
                                        gotoActivity(MyCompanyApplyActivity.class,null);
                                    }
                                    RegisterActivity.this.finish();
                                }
                            },authText);



                        } else {
                            showToast(loginRespond.getMsg());
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 100 ticks the box; any other result leaves it as it was,
        // and nothing here unticks it.
        if (requestCode == 100 && resultCode == 1) {
            cbAgreement.setChecked(true);
        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getSms(String phone) {
        // A fresh HttpParams for each request keeps the SMS request apart from registerParams;
        // type is 1 in personal mode and 4 in company mode.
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
                                        // An "ok" reply starts a TimeUtils countdown on tvGetCode
                                        // with the given label text; any other reply shows the
                                        // server message through DGToastUtils.
                                        if ("ok".equals(loginBeanRespond.getCode())) {
                                            TimeUtils ti = new TimeUtils(tvGetCode, "重新获取验证码");
                                            ti.RunTimer();

                                        } else {
                                            DGToastUtils.showShort(RegisterActivity.this,loginBeanRespond.getMsg());
                                        }
                                    }
                                });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return this new intent; without it the "listdate" extra
        // would be read from the intent that first started the screen.
        setIntent(intent);
        // Expects a Classify under "listdate": its name is shown and its id becomes typeId, and a
        // non-null classily lets submit pass its first check.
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
