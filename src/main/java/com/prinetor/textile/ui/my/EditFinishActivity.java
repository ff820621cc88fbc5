/*
 * Edit screen that ends the flow: initData takes the request parameters built by earlier steps
 * and, when the second extra is goods detail, fills the text box with that detail's HTML turned
 * into plain text. The button turns the box's text back into HTML, puts it in the parameters and
 * posts them. initData writes to etTitle, so it relies on initView having bound the views first.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.text.Html;
import android.text.SpannedString;
import android.text.TextUtils;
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
import com.prinetor.textile.model.GoodsDetailDate;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Last step of the old edit flows. It takes publishParams ("bean1", with goodIds) from the
 * previous steps, shows the goods' description when "bean2" is its GoodsDetailDate, and posts the
 * edited description as "detail" with everything else to UPDATE_GOODS.
 */
public class EditFinishActivity extends BaseFragmentActivity {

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
        // instanceof is false for null, so a missing or differently typed bean2 simply leaves the
        // box empty.
        Serializable bean2 = getIntent().getSerializableExtra("bean2");
        if (bean2 instanceof GoodsDetailDate) {
            String detail = ((GoodsDetailDate) bean2).getDetail();
            if (!TextUtils.isEmpty(detail)) {
                // fromHtml then toString drops the markup; trim removes surrounding whitespace
                // such as line breaks left by paragraph tags.
                etTitle.setText(Html.fromHtml(detail).toString().trim());
            }
        }
    }

    @Override
    protected void initEvent() {
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_next) {
            // toHtml wraps the plain text in paragraph markup and escapes special characters, so
            // the detail goes back as HTML, like the one loaded.
            publishParams.put("detail", Html.toHtml(new SpannedString(etTitle.getText().toString())));
            updateGoods();
        }
    }

    private void updateGoods() {
        J.http().post(Urls.UPDATE_GOODS, ctx, publishParams, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean pIsInCache) {
                // The server's message is shown whatever the code, so a failure reaches the user
                // too.
                showToast(respond.getMsg());
                // Saved: the edit flow's screens are closed and the main screen shows.
                if ("ok".equals(respond.getCode())) {
                    Intent intent = new Intent(ctx, MainActivity.class);
                    // CLEAR_TOP closes the screens above an existing MainActivity, and SINGLE_TOP
                    // reuses that instance instead of creating another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        });
    }
}
