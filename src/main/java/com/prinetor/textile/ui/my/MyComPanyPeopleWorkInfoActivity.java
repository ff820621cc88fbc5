/*
 * Shows the business identity of the account whose id arrives as the "id" intent extra and links
 * to two detail screens for it. initView binds the rows, initData reads the id and posts it as
 * loginId to fetch the identity name, and initEvent routes both row clicks to onClick, which
 * passes the same id string on with type "2".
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
import com.prinetor.textile.model.UseById;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class MyComPanyPeopleWorkInfoActivity extends BaseFragmentActivity {
    private RelativeLayout my_info1;
    private RelativeLayout my_info2;
    private TextView tv_user_identify;
    /**
     * Raw "id" extra, kept as a string so onClick can forward it unchanged.
     */
    private String getid;

    @Override
    protected int getContentViewId() {
        return R.layout.act_myinfo5;
    }

    @Override
    protected void initView() {
        my_info1 = (RelativeLayout) bind(R.id.rl_myinfo1);
        my_info2 = (RelativeLayout) bind(R.id.rl_myinfo2);
        tv_user_identify = (TextView) bind(R.id.tv_user_identify);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        getid = intent.getStringExtra("id");
        // The extra must be a decimal integer string: a missing or non-numeric value makes
        // parseInt throw here, before any request is sent.
        int mid = Integer.parseInt(getid);
        HttpParams params = new HttpParams();
        params.put("loginId", mid);
        J.http().post(Urls.FINDCOMPANY2BYID, ctx, params
                , new HttpCallback<Respond<UseById>>(ctx) {
                    @Override
                    public void success(Respond<UseById> respond, Call call, Response response, boolean isFromCache) {
                        // The label stays empty until this callback fills it from the response's
                        // UseById data.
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
    public void onClick(View view) {
        // Both rows open their screen with the same extras and differ only in the target class.
        if (view == my_info1) {
            Intent intent = new Intent();
            intent.putExtra("id", getid);
            intent.putExtra("type", "2");
            intent.setClass(this, MyPeopleInfoNeedActivity.class);
            startActivity(intent);

        } else if (view == my_info2) {
            Intent intent = new Intent();
            intent.putExtra("id", getid);
            intent.putExtra("type", "2");
            intent.setClass(this, MyPeopleInfoServiceActivity.class);
            startActivity(intent);
        }
    }
}
