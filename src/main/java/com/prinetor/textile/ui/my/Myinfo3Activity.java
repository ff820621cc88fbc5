/*
 * Lets the user enter a company name and saves it to the user's profile on the server. Tapping
 * save copies the text into company and posts it with the login id and token. An "ok" reply shows
 * a toast and returns result code 6 with the name under "company"; any other reply leaves the
 * screen open.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.model.Login;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class Myinfo3Activity extends BaseFragmentActivity {

    private EditText et_mycompany_name;
    private TextView tv_save;
    /**
     * Set on each save tap and read by the callback, so the returned value is the one that was
     * posted.
     */
    private String company;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_info3;
    }

    @Override
    protected void initView() {
        et_mycompany_name = (EditText) bind(R.id.et_mycompany_name);
        tv_save = (TextView) bind(R.id.tv_info2_save);

    }

    /**
     * No current company is loaded, so the field always starts with the layout's content.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        tv_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == tv_save){
            // No check is made, so an empty field is posted as an empty company name.
            company = et_mycompany_name.getText().toString();
            changeDate();
        }
    }

    private void changeDate(){
        HttpParams params = new HttpParams();
        params.put("id", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("company", company);
        J.http().post(Urls.UPDATEUSER, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> reponse, Call call, Response response, boolean isCache) {
                // setResult runs before onBackPressed so the caller receives code 6 with the name.
                if ("ok".equals(reponse.getCode())) {
                    showToast("修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("company", company);
                    setResult(6,intent);
                    onBackPressed();
                }
            }
        });
    }
}
