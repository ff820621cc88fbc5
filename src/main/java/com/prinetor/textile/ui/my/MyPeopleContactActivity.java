/*
 * Shows another user's email, phone, QQ and WeChat contact fields. initView binds four text views.
 * initData reads the "id" extra, posts it as loginId to USER2BYID, and the success callback copies
 * the response data into those views. The views must therefore be bound before the response
 * arrives.
 */
package com.prinetor.textile.ui.my;

import android.view.View;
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

public class MyPeopleContactActivity extends BaseFragmentActivity {

    private TextView tv_mail;
    private TextView tv_qq;
    private TextView tv_wx;
    private TextView tv_phone;
    private String getid;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_people_contact;
    }

    @Override
    protected void initView() {
        tv_mail = (TextView) bind(R.id.tv_mypeople_mail);
        tv_qq = (TextView) bind(R.id.tv_mypeople_qq);
        tv_wx = (TextView) bind(R.id.tv_mypeople_wx);
        tv_phone = (TextView) bind(R.id.tv_mypeople_phone);
    }

    @Override
    protected void initData() {
        // The "id" extra must be a decimal integer string. A missing or non-numeric value makes
        // parseInt throw before any request is sent.
        getid = getIntent().getStringExtra("id");
        int id = Integer.parseInt(getid);

        HttpParams httpParams = new HttpParams();
        httpParams.put("loginId", id);
        J.http().post(Urls.USER2BYID, ctx, httpParams, new HttpCallback<Respond<UseById>>(ctx) {
            @Override
            public void success(Respond<UseById> bean, Call call, Response response, boolean showCache) {
                // All four views are filled from the same data object, with each value shown
                // exactly as the server returned it.
                tv_mail.setText(bean.getData().getEmail());
                tv_phone.setText(bean.getData().getTel());
                tv_qq.setText(bean.getData().getQq());
                tv_wx.setText(bean.getData().getWeixin());
            }
        });
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onClick(View v) {

    }
}
