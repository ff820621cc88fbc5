/*
 * Edits a QQ contact value and saves it to either the user record or the company record. The field
 * starts with the "info" extra. On save, the text goes into qq and is posted to UPDATEUSER when a
 * logged-in account has identifyType 1, and to UPDATECOMPANY otherwise. On an ok code, each path
 * returns the new value under "qq", with result code 1 for the user path and 8 for the company
 * path, and then goes back.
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
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.Login;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class MyContact1Activity extends BaseFragmentActivity{

    private EditText et_name;
    private TextView tv_save;
    private String qq;

    private String info;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_contact1;
    }

    @Override
    protected void initView() {
        et_name=bind(R.id.et_contact_qq);
        tv_save=bind(R.id.tv_contact_save);
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        // Prefills the field with the current value passed in by the caller.
        info=intent.getStringExtra("info");
        et_name.setText(info);
    }

    @Override
    protected void initEvent() {
        tv_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==tv_save){
            // Read once at click time; both request callbacks send back this same value.
            qq=et_name.getText().toString();
            // Any account that is not logged in, or is not type 1, takes the company path.
            if(AccountUtils.isLogin()&&AccountUtils.getAccountFromLocal().identifyType==1){
                changeUserDate();
            }else{
                changeCompanyDate();
            }
        }
    }

    private void changeUserDate() {
        HttpParams params = new HttpParams();
        params.put("id", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("qq", qq);
        J.http().post(Urls.UPDATEUSER, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean asCache) {
                if ("ok".equals(respond.getCode())) {
                    showToast("修改成功");
                    Intent intent=new Intent();
                    intent.putExtra("qq",qq);
                    // Result code 1 marks a user update, so the caller can tell it apart from the
                    // company path's 8.
                    setResult(1,intent);
                    // setResult runs before onBackPressed so the result is in place when the
                    // activity leaves.
                    onBackPressed();
                }
            }
        });
    }
    /**
     * Same steps as changeUserDate, but posts to UPDATECOMPANY and sets result code 8.
     */
    private void changeCompanyDate() {
        HttpParams params = new HttpParams();
        params.put("id", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("qq", qq);
        J.http().post(Urls.UPDATECOMPANY, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean asCache) {
                if ("ok".equals(respond.getCode())) {
                    showToast("修改成功");
                    Intent intent=new Intent();
                    intent.putExtra("qq",qq);
                    setResult(8,intent);
                    onBackPressed();
                }
            }
        });
    }
}
