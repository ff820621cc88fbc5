/*
 * Resets a forgotten password by email, reusing the phone flow's two layouts: page one hides the
 * phone row, shows an email row and chooses a personal or company account. The page-one button
 * only checks input and moves to page two, with no request; the email code is requested from page
 * two through tv_get_code. isPerson, set by the radio buttons, chooses the code request type, the
 * reset URL and whether the account name is sent. mStep follows the page on screen so the back
 * icon can step back or close.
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
import com.prinetor.textile.common.utils.EmailUtils;
import com.prinetor.textile.common.utils.TimeUtils;
import com.prinetor.textile.common.utils.WidgetUtils;
import com.prinetor.textile.common.widget.MyViewPager;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPswByEmailActivity extends AbsFragmentActivity {
    private ImageView iv_back, iv_psw, iv_stu;

    private MyViewPager viewPager;
    private RadioGroup rg;
    private RadioButton rb_conpany, rb_user;

    private int mStep = 0;

    private LayoutInflater mInflater;
    private List<View> mViews = new ArrayList<>();
    /**
     * Starts as a personal account; the radio buttons switch it and show or hide the account name
     * row.
     */
    private boolean isPerson = true;

    private TextView tv_get_code;

    private EditText et_companyname, et_email;
    private EditText et_code, et_psw, et_psw_again;
    private ImageView iv_eye, iv_eye_again;
    private LinearLayout ll_name, ll_email, ll_phone;

    @Override
    protected void initView() {
        viewPager = (MyViewPager) bind(R.id.viewpager);
        iv_psw = (ImageView) bind(R.id.iv_psw);
        iv_stu = (ImageView) bind(R.id.iv_stu);
        iv_back = (ImageView) bind(R.id.iv_back);
    }

    @Override
    protected void initEvent() {
        iv_back.setOnClickListener(this);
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
        // Keeping both pages alive preserves the email and account name, which are read again on
        // page two.
        viewPager.setOffscreenPageLimit(mViews.size());
        viewPager.setNoScroll(true);
    }

    /**
     * Swaps the phone row for the email row in the shared layout and relabels the button for the
     * email flow.
     */
    private void initUpdatePsw1(View view) {
        rg = view.findViewById(R.id.rg);
        rb_user = rg.findViewById(R.id.rb_user_account);
        rb_user.setOnClickListener(this);
        rb_conpany = rg.findViewById(R.id.rb_conpany_account);
        rb_conpany.setOnClickListener(this);
        Button button = view.findViewById(R.id.btn_get_code);
        button.setOnClickListener(this);
        button.setText("获取邮箱验证信息");
        ll_name = view.findViewById(R.id.ll_name);
        ll_phone = view.findViewById(R.id.ll_phone);
        ll_phone.setVisibility(View.GONE);
        ll_email = view.findViewById(R.id.ll_email);
        ll_email.setVisibility(View.VISIBLE);
        et_email = view.findViewById(R.id.et_email);
        et_companyname = view.findViewById(R.id.et_name);
    }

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
        // These radio checks stand outside the else-if chain, so a radio click only changes the
        // account kind and the name row.
        if (v.getId() == R.id.rb_user_account) {
            ll_name.setVisibility(View.GONE);
            isPerson = true;
        }
        if (v.getId() == R.id.rb_conpany_account) {
            ll_name.setVisibility(View.VISIBLE);
            isPerson = false;
        }

        // The account name is required for companies and the email must pass EmailUtils.isEmail;
        // then page two is shown locally, with no request sent.
        if (v.getId() == R.id.btn_get_code) {
            if (!isPerson && TextUtils.isEmpty(et_companyname.getText().toString())) {
                showToast("请输入企业账号");
            } else if (!EmailUtils.isEmail(et_email.getText().toString())) {
                showToast("邮箱格式错误");
            } else {
                mStep = 1;
                viewPager.setCurrentItem(1);
                iv_psw.setSelected(true);
            }
        } else if (v.getId() == R.id.btn_select_school) {
            verificationPhone();
        } else if (v.getId() == R.id.iv_back) {
            // Step 0 closes the screen; step 1 returns to page one and clears the step icon, and
            // mStep is decremented after either case.
            switch (mStep) {
                case 0:
                    finish();
                    break;
                case 1:
                    viewPager.setCurrentItem(0);
                    iv_psw.setSelected(false);
                    break;
            }
            mStep--;
        } else if (v == tv_get_code) {
            getEmail(et_email.getText().toString(), et_companyname.getText().toString());
        } else if (v.getId() == R.id.iv_eye) {
            WidgetUtils.eye(iv_eye, et_psw);
        } else if (v.getId() == R.id.iv_eye_again) {
            WidgetUtils.eye(iv_eye_again, et_psw_again);
        }
    }

    /**
     * Posts the email code request: type 1 for personal accounts, type 2 plus the account name for
     * companies.
     */
    private void getEmail(String email, String personName) {
        HttpParams params = new HttpParams();
        if (isPerson) {
            params.put("type", 1);
        } else {
            params.put("type", 2);
            params.put("account", personName);
        }
        params.put("email", email);
        J.http().post(Urls.GET_EMAIL_CODE, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean cache) {
                // Only an "ok" code starts the countdown on tv_get_code and shows the server
                // message; the page stays where it is.
                if ("ok".equals(respond.getCode())) {
                    new TimeUtils(tv_get_code, "获取短信验证码").RunTimer();
                    showToast(respond.getMsg());
                }
            }
        });

    }

    /**
     * Checks that the new password is 6 to 16 characters and typed the same twice, then posts the
     * code, password and email to the reset URL for the account kind.
     */
    private void verificationPhone() {
        String s1 = et_psw.getText().toString();

        if (s1.length() < 6 || s1.length() > 16) {
            showToast("密码只能为6-16位");
            return;
        }
        if (!s1.equals(et_psw_again.getText().toString())) {
            showToast("两次输入的密码不一致");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("code", et_code.getText().toString());
        params.put("password", et_psw.getText().toString());
        String url = Urls.USER_FOUND_PWD_BY_EMAIL;
        // Company resets add the account name and use the company URL; the email key is set
        // separately in each branch.
        if (!isPerson) {
            params.put("email", et_email.getText().toString());
            params.put("account", et_companyname.getText().toString());
            url = Urls.COMPANY_FOUND_PWD_BY_EMAIL;
        } else {
            params.put("eamil", et_email.getText().toString());
        }
        J.http().post(url, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean cache) {
                // On "ok" the screen closes; any other code shows the server's message.
                if ("ok".equals(respond.getCode())) {
                    showToast("修改密码成功");
                    ForgetPswByEmailActivity.this.finish();
                } else {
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
