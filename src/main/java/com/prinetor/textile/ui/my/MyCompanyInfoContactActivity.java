/*
 * Shows a company's contact details (fixed line, mobile, QQ, WeChat, email) loaded from the
 * server. The company is looked up by a login id passed in the "id" extra, or by the local account
 * when no id is given. For users who pass the permission check, the contact group, QQ and WeChat
 * rows open editors. The QQ and WeChat editors are started for a result, and their returned value
 * is written straight into the matching text view without reloading.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.UseById;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class MyCompanyInfoContactActivity extends BaseFragmentActivity {
    private RelativeLayout rl_myconpany_group, rl_myconpany_qq, rl_myconpany_wx;
    private TextView  tv_myconpany_qq, tv_myconpany_wx, tv_myconpany_mail,tv_guding_phone,tv_mycompany_phone;
    /**
     * This is null when no "id" extra was given, which means the signed-in user's own company is
     * shown.
     */
    private String getid=null;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_company_contact;

    }

    @Override
    protected void initView() {
        tv_guding_phone = (TextView) bind(R.id.tv_guding_phone);
        tv_mycompany_phone = (TextView) bind(R.id.tv_mycompany_phone);
        tv_myconpany_qq = (TextView) bind(R.id.tv_myconpany_qq);
        tv_myconpany_wx = (TextView) bind(R.id.tv_myconpany_wx);
        tv_myconpany_mail = (TextView) bind(R.id.tv_myconpany_mail);
        rl_myconpany_group = (RelativeLayout) bind(R.id.rl_myconpany_group);
        rl_myconpany_qq = (RelativeLayout) bind(R.id.rl_myconpany_qq);
        rl_myconpany_wx = (RelativeLayout) bind(R.id.rl_myconpany_wx);
    }


    @Override
    protected void initData() {
        getid = getIntent().getStringExtra("id");
        final HttpParams params = new HttpParams();
        if (getid==null){
            params.put("loginId",AccountUtils.getAccountFromLocal().uid);
        }else {
            // The extra is a string, so a non-numeric id makes parseInt throw
            // NumberFormatException.
            params.put("loginId",Integer.parseInt(getid));
        }
        J.http().post(Urls.FINDCOMPANY2BYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx, true, true) {
            @Override
            public void success(Respond<UseById> tRespond, Call call, Response response, boolean b) {
                // The phone numbers are filled only when authStatus is not "0"; otherwise those
                // two views keep their layout text. QQ, WeChat and email are always set.
                if(!tRespond.getData().getAuthStatus().equals("0")) {
                    tv_guding_phone.setText(tRespond.getData().getTelNum());
                    tv_mycompany_phone.setText(tRespond.getData().getTel());
                }
                tv_myconpany_qq.setText(tRespond.getData().getQq());
                tv_myconpany_wx.setText(tRespond.getData().getWeixin());
                tv_myconpany_mail.setText(tRespond.getData().getEmail());
            }
        });
    }

    @Override
    protected void initEvent() {
        rl_myconpany_group.setOnClickListener(this);
        rl_myconpany_qq.setOnClickListener(this);
        rl_myconpany_wx.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // This check runs before the tapped row is examined. A logged-out user, or an account with
        // identify type 3, gets a no-permission toast and nothing opens.
        if(!AccountUtils.isLogin()||AccountUtils.getAccountFromLocal().identifyType==3){
            showToast("没有权限修改");
        }else{
            if(v==rl_myconpany_group){
                // The contact group editor is started without a result, so changes made there do
                // not appear on this screen.
                gotoActivity(MyContact3Activity.class, null);
            }else if (v==rl_myconpany_qq){

                // The current QQ text is passed as "info" to seed the editor; QQ and WeChat share
                // request code 6.
                Intent intent = new Intent(this, MyContact1Activity.class);
                intent.putExtra("info",tv_myconpany_qq.getText().toString());
                startActivityForResult(intent, 6);

            }else if (v==rl_myconpany_wx){
                Intent intent = new Intent(this, MyContact2Activity.class);
                intent.putExtra("info",tv_myconpany_wx.getText().toString());
                startActivityForResult(intent, 6);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because the request code is shared, the result code tells the editors apart: 8 carries
        // "qq" and 9 carries "weixin". Any other result, including a cancel, leaves the views
        // unchanged.
        if(requestCode==6&&resultCode==8){

            tv_myconpany_qq.setText(data.getStringExtra("qq"));

        }
        if(requestCode==6&&resultCode==9){

            tv_myconpany_wx.setText(data.getStringExtra("weixin"));

        }


    }
}
