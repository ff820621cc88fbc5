/*
 * Final step of device entry: takes the HttpParams built by the earlier screens from the "bean1"
 * extra, adds the entered text as HTML under "detail", and posts everything to the device register
 * URL. After any response it shows the server's message and opens MyWorkshopActivity. A rich
 * editor on the page can insert images returned from other activities and preview its HTML in a
 * toast.
 */
package com.prinetor.textile.ui.my;

import android.content.Intent;
import android.text.Html;
import android.text.SpannedString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hdl.mricheditor.view.MRichEditor;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class DeviceEnterFinishActivity1 extends BaseFragmentActivity {

    private EditText etTitle;
    private MRichEditor editor;
    private ArrayList<String> imageList = new ArrayList<>();
    private HttpParams publishParams;
    private Button btn_next;

    @Override
    protected int getContentViewId() {
        return R.layout.act_publish_7;
    }

    @Override
    protected void initView() {
        btn_next = (Button) bind(R.id.btn_next);
    }

    @Override
    protected void initData() {
        publishParams = (HttpParams) getIntent().getSerializableExtra("bean1");
        initMRichEditor();

    }

    @Override
    protected void initEvent() {
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_next) {
            String spanned="";
            String title = etTitle.getText().toString();
            // The detail is the plain text of etTitle wrapped by Html.toHtml, not the rich
            // editor's content.
            spanned=Html.toHtml(new SpannedString(title));
            showLog("HTML详情："+spanned);
            publishParams.put("detail", spanned);
            publishGoods();
        }

    }

    private void publishGoods() {
        // The message is shown and navigation happens without checking the response code.
        J.http().post(Urls.deviceRegister, ctx, publishParams, new HttpCallback<Respond<String>>(ctx) {
            @Override
            public void success(Respond<String> respond, Call call, Response response, boolean pIsInCache) {
                showToast(respond.getMsg());
                gotoActivity(MyWorkshopActivity.class,null);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning here means data is never read on a cancel.
        if (resultCode==RESULT_CANCELED) return;
        // Code 1221 passes the returned Uri to the editor, while 12321 passes the whole Intent.
        if (requestCode == 1221) {
            editor.insertImg(data.getData());
        }else if (requestCode == 12321) {
            editor.insertImg(data);
        }
    }

    private void initMRichEditor() {
        // etTitle is assigned here, so initData must run before onClick or priview read it.
        etTitle= (EditText) findViewById(R.id.et_main_title);
        editor = (MRichEditor) findViewById(R.id.mre_editor);
        editor.setOnPreviewBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priview();
            }
        });
    }

    private void priview() {
        // Sets the trimmed title on the editor, then shows the HTML it builds as a toast.
        editor.setHtmlTitle(etTitle.getText().toString().trim());
        showToast(editor.createHtmlStr());
    }
}
