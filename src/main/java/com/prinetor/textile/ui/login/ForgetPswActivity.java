/*
 * Resets a forgotten password in two pages: page one chooses a personal or company account and
 * takes a phone number (plus an account name for companies), and page two takes the SMS code and
 * the new password twice. Both pages are inflated into one pager, and only code moves between
 * them: a successful code request shows page two and sets mStep to 1, and the back icon returns to
 * page one. One onClick handles every view, and isPerson, set by the radio buttons, decides the
 * request type, the reset URL and whether the account name is sent. The page-one fields are read
 * again when the reset is sent.
 */
package com.prinetor.textile.ui.login;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.adpter.MyPagerAdapter;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.base.AbsFragmentActivity;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.model.BaseBean;
import com.prinetor.textile.common.utils.PhoneUtils;
import com.prinetor.textile.common.utils.TimeUtils;
import com.prinetor.textile.common.utils.WidgetUtils;
import com.prinetor.textile.common.widget.MyViewPager;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPswActivity extends AbsFragmentActivity {
    private ImageView iv_back, iv_psw, iv_stu;

    private MyViewPager viewPager;
    private RadioGroup rg;
    private RadioButton rb_conpany, rb_user;

    /**
     * Index of the page on screen: 0 for the phone page, 1 for the code and password page, used by
     * the back handler.
     */
    private int mStep = 0;

    private LayoutInflater mInflater;
    private List<View> mViews = new ArrayList<>();
    /**
     * Starts as a personal account; the company radio button sets it false and the user radio
     * button sets it back to true.
     */
    private  boolean isPerson=true;

    private EditText et_phone, et_psw, et_companyname;
    private TextView tv_get_code;

    private EditText et_code, et_psw_again;
    private ImageView iv_eye, iv_eye_again;
    private LinearLayout ll_name;

    @Override
    protected void initView() {
        viewPager = bind(R.id.viewpager);
        iv_psw = bind(R.id.iv_psw);
        iv_stu = bind(R.id.iv_stu);
        iv_back = bind(R.id.iv_back);
    }

    @Override
    protected void initEvent() {
        iv_back.setOnClickListener(this);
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

    @Override
    protected void initData() {
        mViews.clear();
        mInflater = getLayoutInflater();
        View view = mInflater.inflate(R.layout.view_register_1, null);
        initUpdatePsw1(view);
        mViews.add(view);

        View viewRegister2 = mInflater.inflate(R.layout.view_register_2, null);
        initUpdatePsw2(viewRegister2);
        mViews.add(viewRegister2);

        viewPager.setAdapter(new MyPagerAdapter(mViews));
        // The limit equals the page count (2), so neither page is destroyed and its typed text
        // survives moving back and forth.
        viewPager.setOffscreenPageLimit(mViews.size());
        viewPager.setNoScroll(true);
    }

    /**
     * Looks up page one's widgets and sends clicks from both radio buttons and the get-code button
     * to onClick.
     */
    private void initUpdatePsw1(View view) {
        rg = view.findViewById(R.id.rg);
        rb_user = rg.findViewById(R.id.rb_user_account);
        rb_user.setOnClickListener(this);
        rb_conpany = rg.findViewById(R.id.rb_conpany_account);
        rb_conpany.setOnClickListener(this);
        view.findViewById(R.id.btn_get_code).setOnClickListener(this);
        et_phone = view.findViewById(R.id.et_phone);
        et_companyname = view.findViewById(R.id.et_name);
        view.findViewById(R.id.rb_user_account).setOnClickListener(this);
        view.findViewById(R.id.rb_conpany_account).setOnClickListener(this);
        ll_name = view.findViewById(R.id.ll_name);
    }

    /**
     * Page two's layout is relabelled here for password reset: new button text and a hint for the
     * new password field.
     */
    private void initUpdatePsw2(View view) {
        Button button = view.findViewById(R.id.btn_select_school);
        button.setOnClickListener(this);
        button.setText("修改密码");
        et_psw = view.findViewById(R.id.et_psw);
        et_psw.setHint("请输入新密码");
        et_psw_again = view.findViewById(R.id.et_psw_again);
        tv_get_code = view.findViewById(R.id.tv_get_code);
        tv_get_code.setOnClickListener(this);
        et_code = view.findViewById(R.id.et_code);
        iv_eye = view.findViewById(R.id.iv_eye);
        iv_eye.setOnClickListener(this);
        iv_eye_again = view.findViewById(R.id.iv_eye_again);
        iv_eye_again.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The radio checks are plain ifs outside the else-if chain below, so a radio click only
        // toggles the name row and account kind.
        if (v.getId()==R.id.rb_user_account){
            ll_name.setVisibility(View.GONE);
            isPerson =true;
        }
        if (v.getId() ==R.id.rb_conpany_account){
            ll_name.setVisibility(View.VISIBLE);
            isPerson =false;
        }

        if (v.getId() == R.id.btn_get_code) {
            // The account name is required only for company accounts; the phone is then checked
            // with PhoneUtils.is before any request.
            if (!isPerson&&TextUtils.isEmpty(et_companyname.getText().toString())) {
                showToast("请输入企业账号");
            } else if (!PhoneUtils.is(et_phone.getText().toString())) {
                showToast("请输入正确的手机号码");
            }else {
                getSms(et_phone.getText().toString(), et_companyname.getText().toString());
            }
        } else if (v.getId() == R.id.btn_select_school) {
            verificationPhone();
        } else if (v.getId() == R.id.iv_back) {
            // From page 0 back closes the screen; from page 1 it shows page 0 and clears the step
            // icon's selected state.
            switch (mStep) {
                case 0:
                    finish();
                    break;
                case 1:
                    viewPager.setCurrentItem(0);
                    iv_psw.setSelected(false);
                    break;
            }
            // Runs after either case, so leaving page 1 brings mStep back to 0.
            mStep--;
        } else if (v == tv_get_code) {
            getSms(et_phone.getText().toString(), et_companyname.getText().toString());
        } else if (v.getId() == R.id.iv_eye || v.getId() == R.id.iv_eye_again) {
            // Either eye toggles both password fields, so they stay in the same visibility state.
            WidgetUtils.eye(iv_eye, et_psw);
            WidgetUtils.eye(iv_eye_again, et_psw_again);
        }
    }

    /**
     * Posts the code request with type 2 for personal accounts, or type 3 plus the account name
     * for company accounts.
     */
    private void getSms(String phone, String companyNmae) {
        HttpParams params = new HttpParams();
        params.put("tel", phone);
        if (isPerson){
            params.put("type",2);
        }else {
            params.put("type",3);
            params.put("account",companyNmae);
        }
        J.http().post(Urls.GET_CODE, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean cache) {
                // Only an "ok" code starts the countdown on tv_get_code and moves to page two;
                // this callback does nothing for other codes.
                if ("ok".equals(respond.getCode())) {
                    new TimeUtils(tv_get_code, "获取短信验证码").RunTimer();
                    mStep = 1;
                    viewPager.setCurrentItem(1);
                    iv_psw.setSelected(true);
                }
            }
        });

    }

    /**
     * Checks the new password, then posts phone, SMS code and password to the personal or company
     * reset URL.
     */
    private void verificationPhone() {
        String s1 = et_psw.getText().toString();
        String s2 = et_psw_again.getText().toString();

        // Length must be 6 to 16 inclusive: 5 characters is rejected, 16 is accepted, and the
        // match check runs only after this.
        if (s1.length() < 6 || s1.length() > 16) {
            showToast("密码只能为6-16位");
            return;
        }

        if (!s1.equals(s2)) {
            showToast("两次输入密码不相同");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("tel", et_phone.getText().toString());
        params.put("code", et_code.getText().toString());
        params.put("password", et_psw.getText().toString());
        String url = Urls.USER_FOUND_PWD_BY_TEL;
        // Company resets also send the account name and use the company URL instead of the user
        // one.
        if (!isPerson){
            params.put("account",et_companyname.getText().toString());
            url = Urls.COMPANY_FOUND_PWD_BY_TEL;
        }
        J.http().post(url, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean cache) {
                // On "ok" the screen closes; otherwise the server's message is shown and the user
                // stays on page two.
                if ("ok".equals(respond.getCode())) {
                    showToast("修改密码成功");
                    ForgetPswActivity.this.finish();
                }else {
                    showToast(respond.getMsg());
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_forget_psw;
    }
}
