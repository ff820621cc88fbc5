/*
 * Edits a single profile field, the hobby, from one text box and posts it to the user update
 * endpoint. An "ok" reply shows a toast, passes the new text back as the "hobby" extra with result
 * code 3, and returns to the caller. With any other reply code the screen stays where it is.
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

public class MyMore3Activity extends BaseFragmentActivity {
    private TextView tv_save;
    private EditText et_like;
    /**
     * Filled from et_like at the moment of the click. The same value is sent to the server and
     * later returned to the caller.
     */
    private String hobby;

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_more3;
    }

    @Override
    protected void initView() {
        tv_save = bind(R.id.tv_more3_save);
        et_like = bind(R.id.et_more3_like);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        tv_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v==tv_save){
            hobby = et_like.getText().toString();
            changeDate();
        }
    }

    /**
     * The request carries only id, token and hobby.
     */
    private void changeDate() {
        final HttpParams params = new HttpParams();
        params.put("id", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("hobby", hobby);
        J.http().post(Urls.UPDATEUSER, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> data, Call call, Response response, boolean fromCache) {
                if ("ok".equals(data.getCode())){
                    showToast("修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("hobby",hobby);
                    // Result code 3 tells the caller that the hobby came back, since the sibling
                    // screens use 1 and 2.
                    setResult(3,intent);
                    onBackPressed();
                }
            }
        });

    }
}
