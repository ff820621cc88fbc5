/*
 * Lets the user edit one profile text field and save it to the server. A click on the save label
 * copies the edit box into orginazation, and changeDate posts it with the stored login id and
 * token. When the server answers with code "ok", the activity returns result code 4 with the same
 * text under the "orginazation" extra and closes. MyMoreActivity checks that result code and extra
 * key to update its row.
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

public class MyMore4Activity extends BaseFragmentActivity {

    private TextView tv_save;
    private EditText et_group;
    /**
     * Set on each save click just before the request and read again in the callback, so the
     * returned extra matches the text that was sent.
     */
    private String orginazation;
    @Override
    protected void initView() {
        tv_save=bind(R.id.tv_more4_save);
        et_group= bind(R.id.et_more4_group);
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
        if(v==tv_save){
            orginazation = et_group.getText().toString();
            changeDate();

        }
    }

    private void changeDate(){
        HttpParams params=new HttpParams();
        params.put("id",new Login().get().getLoginId());
        params.put("token",new Login().get().getToken());
        params.put("orginazation",orginazation);
        J.http().post(Urls.UPDATEUSER, ctx,params,new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean isFromCache) {
                // On any other code nothing happens and the screen stays open.
                if("ok".equals(respond.getCode())){
                    showToast("修改成功");
                    Intent data = new Intent();
                    data.putExtra("orginazation", orginazation);
                    // MyMoreActivity only accepts this result when it comes back as result code 4
                    // for request code 4.
                    setResult(4,data);
                    onBackPressed();
                }
            }
        });
    }
    @Override
    protected int getContentViewId() {
        return R.layout.act_my_more4;
    }
}
