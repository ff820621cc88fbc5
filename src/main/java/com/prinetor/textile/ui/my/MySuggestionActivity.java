/*
 * Collects a feedback message with the submitter's name and phone, prefilled from the locally
 * stored account, and posts it to the feedback endpoint. onClick checks the fields in a fixed
 * order, shows a toast for the first one that fails, and only then calls loadDate. A reply with
 * SUCCESS status shows a confirmation and leaves the screen; any other status shows the server's
 * descript text.
 */
package com.prinetor.textile.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.utils.PhoneUtils;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 意见建议反馈
 */
public class MySuggestionActivity extends BaseFragmentActivity {
    private EditText et_suggest_content;
    private EditText et_suggest_phone;
    private Button btn_push;
    private EditText et_suggest_name;


    @Override
    protected int getContentViewId() {
        return R.layout.act_my_suggestion;
    }

    @Override
    protected void initView() {
        et_suggest_content = (EditText) bind(R.id.et_suggest_content);
        et_suggest_phone = (EditText) bind(R.id.et_suggest_phone);
        et_suggest_name = (EditText) bind(R.id.et_suggest_name);
        btn_push = (Button) bind(R.id.btn_push);
    }

    @Override
    protected void initData() {
        // The stored account fills the name and phone fields, which stay editable before
        // submitting.
        et_suggest_name.setText(AccountUtils.getAccountFromLocal().userName);
        et_suggest_phone.setText(AccountUtils.getAccountFromLocal().mobileNO);
    }

    @Override
    protected void initEvent() {
        btn_push.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==btn_push){
            // The checks run in order (name not empty, phone accepted by PhoneUtils.is, content
            // not empty), and each tap shows at most one toast.
            if (et_suggest_name.getText().toString().trim().isEmpty()){
                showToast("提交人不能为空");
                return;
            }else if (!PhoneUtils.is(et_suggest_phone.getText().toString().trim())){
                showToast("请填入正确的号码");
                return;
            }else if(et_suggest_content.getText().toString().trim().isEmpty()){
                showToast("内容不能为空");
                return;
            }
            loadDate();
        }

    }

    private void loadDate() {
        HttpParams params = new HttpParams();//请求参数
        // Values are trimmed here just as in onClick, so the text that passed validation is the
        // text that gets sent.
        params.put("feedbackName",et_suggest_name.getText().toString().trim());
        params.put("linkMobile",et_suggest_phone.getText().toString().trim());
        params.put("content",et_suggest_content.getText().toString().trim());
        J.http().post(Urls.addFeedback, ctx, params, new HttpCallback<BaseEntity>(ctx) {
            @Override
            public void success(BaseEntity baseEntity, Call call, Response response, boolean isFromCache) {
                // On success, onBackPressed closes this screen after the toast. On failure, the
                // screen stays open with the entered text.
                if (baseEntity.status == Status.SUCCESS){
                    showToast("提交成功");
                    onBackPressed();
                }else {
                    showToast(baseEntity.descript);
                }
            }
        });
    }
}
