/*
 * Shows the company's business identity and opens the two company editors. initData posts the
 * stored login id and token and writes the returned identity name into tv_user_identify. A click
 * on either row reaches onClick. It opens the needs editor or the service-area editor, unless the
 * local account's identifyType is 3, in which case it only shows a no-permission toast.
 */
package com.prinetor.textile.ui.my;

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
import com.prinetor.textile.model.Login;
import com.prinetor.textile.model.UseById;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class MyCompanyWorkInfoActivity extends BaseFragmentActivity{

    private RelativeLayout my_info1;
    private RelativeLayout my_info2;
    private TextView tv_user_identify;


    @Override
    protected int getContentViewId() {
        return R.layout.act_myinfo5;
    }

    @Override
    protected void initView() {
        my_info1=bind(R.id.rl_myinfo1);
        my_info2=bind(R.id.rl_myinfo2);
        tv_user_identify=bind(R.id.tv_user_identify);
    }

    @Override
    protected void initData() {
        HttpParams params = new HttpParams();
        params.put("loginId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        J.http().post(Urls.FINDCOMPANYBYID, ctx, params, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> respond, Call call,
                                Response response, boolean asCache) {


                tv_user_identify.setText(respond.getData().getBusinessIdentityName());

            }
        });
    }

    @Override
    protected void initEvent() {
        my_info1.setOnClickListener(this);
        my_info2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // identifyType 3 blocks both rows; any other value lets the clicked row open its editor.
        if(AccountUtils.getAccountFromLocal().identifyType!=3){
            if(v==my_info1){
                gotoActivity(MyCompanyInfoNeedActivity.class,null);
            }else if(v==my_info2){
                // MyCompanyInfoServiceActivity reads the "title" extra and shows it as its
                // heading.
                gotoActivity(MyCompanyInfoServiceActivity.class,"title","服务范围");
            }
        }else{
            showToast("没有权限修改");
        }
    }
}
