/*
 * Edits a single profile field, the native place, from one text box and posts it to the user
 * update endpoint. On an "ok" reply it shows a toast, hands the new value back to the caller as
 * the "nativePlace" extra with result code 1, and goes back. On any other code the screen stays
 * open.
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

public class MyMore1Activity extends BaseFragmentActivity {
    private TextView tv_save;
    private EditText  et_city;
    /**
     * Captured from et_city at the moment of the click. The success callback reads this field, so
     * this is the value returned to the caller.
     */
    private String nativePlace;
    @Override
    protected int getContentViewId() {
        return R.layout.act_my_more1;
    }

    @Override
    protected void initView() {
        tv_save = bind(R.id.tv_more1_save);
        et_city = bind(R.id.et_more1_city);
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
        if (v == tv_save){
            nativePlace = et_city.getText().toString();
            changeDate();

        }
    }

    /**
     * The request carries only id, token and nativePlace.
     */
    private void changeDate() {
        final HttpParams params = new HttpParams();
        params.put("id", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("nativePlace", nativePlace);
        J.http().post(Urls.UPDATEUSER, ctx, params, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> data, Call call, Response response, boolean fromCache) {
                if ("ok".equals(data.getCode())){
                    showToast("修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("nativePlace",nativePlace);
                    // MyMore2Activity and MyMore3Activity use result codes 2 and 3 for their own
                    // fields, so 1 marks this reply as the native place.
                    setResult(1,intent);
                    onBackPressed();
                }
            }
        });

    }
}
