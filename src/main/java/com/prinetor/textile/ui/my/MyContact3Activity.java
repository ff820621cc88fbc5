/*
 * Screen for entering an email address, reached from the contact screen. Its next button checks
 * the typed text with EmailUtils.isEmail and, when the format is rejected, shows a toast and
 * returns. Two lookup helpers query the user record or the company record and set the type flag
 * from whether an email is already bound: "3" or "4" when one exists, "5" or "6" when it is null
 * or empty. The flag is written asynchronously inside the response callbacks. The button is bound
 * by ButterKnife and the other views through bind.
 */
package com.prinetor.textile.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.EmailUtils;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.UseById;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class MyContact3Activity extends BaseFragmentActivity {

    /**
     * Filled by ButterKnife.bind in initView through MyContact3Activity_ViewBinding, so it is null
     * until initView has run.
     */
    @BindView(R.id.btn_setmail_next)
    Button mBtnSetmailNext;

    private EditText et_mail;
    //用户需要验证码判断标示 3
    //企业需要验证码判断标示 4
    //用户不需要验证码判断标示 5
    //企业不需要验证码判断标示 6
    private String type;
    private LinearLayout ll_isuser_cancel;
    private EditText et_company_account;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_contact3;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        et_mail = (EditText) bind(R.id.et_change_mail);
        ll_isuser_cancel = (LinearLayout) bind(R.id.ll_isuser_cancel);


        et_company_account = (EditText) bind(R.id.et_company_account);

    }

    //判断用户是否绑定邮箱
    private void getUserEmailType() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.USERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> res, Call call, Response response, boolean isCache) {
                // An address of null or "" counts as not bound; any other string, even one of only
                // spaces, counts as bound.
                if (res.getData().getEmail() == null || "".equals(res.getData().getEmail())) {
                    //用户未绑定邮箱
                    type = "5";
                } else {
                    type = "3";
                    //用户已绑定邮箱

                }
            }
        });
    }

    //判断公司是否绑定邮箱
    private void getCompanyEmailType() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> res, Call call, Response response, boolean isCache) {
                // Same test as the user lookup, mapped to the company flags 6 and 4 instead of 5
                // and 3.
                if (res.getData().getEmail() == null || "".equals(res.getData().getEmail())) {
                    //公司未绑定邮箱
                    type = "6";
                } else {
                    type = "4";
                    //公司已绑定邮箱
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mBtnSetmailNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSetmailNext) {
            // The text is checked exactly as typed, with no trimming first.
            if (!EmailUtils.isEmail(et_mail.getText().toString())) {
                showToast("邮箱格式不正确");
                return;
            }
        }


    }
}
