package com.prinetor.textile.ui.home;

import android.content.Intent;
import android.text.Html;
import android.text.SpannedString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lzy.okgo.model.HttpParams;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.dgnewrelease.MainActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Last step of the old publish wizard. It takes publishParams ("bean1") from the previous steps,
 * adds the description as "detail" and posts everything to ADD_GOODS. "bean2" (the chosen class
 * or device) is not needed here.
 */
public class Publish7Activity extends BaseFragmentActivity {

    private EditText etTitle;
    private HttpParams publishParams;
    private Button btn_next;

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_7;
    }

    @Override
    protected void initView() {
        btn_next = (Button) bind(R.id.btn_next);
        etTitle = (EditText) bind(R.id.et_main_title);
    }

    @Override
    protected void initData() {
        publishParams = (HttpParams) getIntent().getSerializableExtra("bean1");
    }

    @Override
    protected void initEvent() {
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_next) {
            publishParams.put("detail", Html.toHtml(new SpannedString(etTitle.getText().toString())));
            publishGoods();
        }
    }

    private void publishGoods() {
        J.http().post(Urls.ADD_GOODS, ctx, publishParams, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean pIsInCache) {
                showToast(respond.getMsg());
                // Published: the wizard's screens are closed and the main screen shows.
                if ("ok".equals(respond.getCode())) {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        });
    }
}
