/*
 * Contact-details screen showing QQ, phone, WeChat and email for the logged-in account. loadDate
 * posts the login id and token to USERBYID and fills the four labels on an "ok" reply; it runs
 * from initData and again from onNewIntent. Tapping the QQ or WeChat row opens an editor, passing
 * the label's current text as "info"; tapping the email row opens the email screen. All three use
 * request code 6. onActivityResult copies back the edited QQ (result 1) or WeChat (result 2)
 * without a reload, and the phone row only shows a toast.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.UseById;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class MyContactActivity extends BaseFragmentActivity {
    /**
     * Hold the last values returned by the editors; the editors are given the label text, not
     * these fields.
     */
    private String weixin;
    private String qq;

    @BindView(R.id.rl_mycontact_phone)
    RelativeLayout mRlMycontactPhone;
    @BindView(R.id.rl_mymore_qq)
    RelativeLayout mRlMymoreQq;
    @BindView(R.id.rl_mycontact_wx)
    RelativeLayout mRlMycontactWx;
    @BindView(R.id.rl_mycontact_mail)
    RelativeLayout mRlMycontactMail;
    private TextView tv_qq;
    private TextView tv_phone;
    private TextView tv_wx;
    private TextView tv_mail;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_contact;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tv_qq = (TextView) bind(R.id.tv_mymore_qq);
        tv_phone = (TextView) bind(R.id.tv_mycontact_phone);
        tv_wx = (TextView) bind(R.id.tv_mymore_wx);
        tv_mail = (TextView) bind(R.id.tv_contact_mail);
    }

    @Override
    protected void initData() {
        //加载数据
        loadDate();
    }

    @Override
    protected void initEvent() {
        mRlMymoreQq.setOnClickListener(this);
        mRlMycontactMail.setOnClickListener(this);
        mRlMycontactPhone.setOnClickListener(this);
        mRlMycontactWx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mRlMymoreQq) {
            //跳转修改QQ
            Intent intent = new Intent(this, MyContact1Activity.class);
            intent.putExtra("info", tv_qq.getText().toString());
            // Request code 6 is shared by all editors, so onActivityResult tells QQ and WeChat
            // edits apart only by result code.
            startActivityForResult(intent, 6);
        } else if (v == mRlMycontactWx) {
            //跳转修改微信
            Intent intent = new Intent(this, MyContact2Activity.class);
            intent.putExtra("info", tv_wx.getText().toString());
            startActivityForResult(intent, 6);
        } else if (v == mRlMycontactMail) {
            //跳转设置邮箱
            startActivityForResult(new Intent(this, MyContact3Activity.class), 6);

        } else if (v == mRlMycontactPhone) {
            showToast("此处无法修改");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a user WeChat save in MyContact2Activity returns result 2 with "weixin", so
        // only the second branch runs; result 9 from a company save matches neither branch.
        if (requestCode == 6 && resultCode == 1) {
            qq = data.getStringExtra("qq");
            tv_qq.setText(qq);
        }
        if (requestCode == 6 && resultCode == 2) {
            weixin = data.getStringExtra("weixin");
            tv_wx.setText(weixin);
        }
    }

    private void loadDate() {
        HttpParams params = new HttpParams();
        //登录的id
        params.put("loginId", new Login().get().getLoginId());
        //token
        params.put("token", new Login().get().getToken());
        // Always queries USERBYID, whatever the account type.
        J.http().post(Urls.USERBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> res, Call call, Response response, boolean isCache) {
                if ("ok".equals(res.getCode())) {
                    //QQ
                    tv_qq.setText(res.getData().getQq());
                    //手机号
                    tv_phone.setText(res.getData().getTel());
                    //微信
                    tv_wx.setText(res.getData().getWeixin());
                    //邮箱
                    tv_mail.setText(res.getData().getEmail());
                }
            }
        });
    }

    /**
     * Replacing the stored intent and reloading refreshes all four labels when this existing
     * instance is brought back with a new intent instead of being recreated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadDate();
    }
}
