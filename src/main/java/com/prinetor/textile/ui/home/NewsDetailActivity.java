/*
 * Shows one news item. initData reads the title, author, time, id and classification from the
 * launching Intent, fills the header text views, then posts the id to Urls.GETINFOBYID. When the
 * server answers with code "ok", the returned InfoLists is kept and its content is loaded into the
 * WebView through WidgetUtils. Tapping tv_right opens a share popup built from that WebView, the
 * loaded item and the classification id.
 */
package com.prinetor.textile.ui.home;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.WidgetUtils;
import com.prinetor.textile.model.InfoLists;
import com.prinetor.textile.ui.shape.SharePopWindow;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class NewsDetailActivity extends BaseFragmentActivity {

    private TextView tv_news_auther,tv_news_time,tv_news_title,tv_right;
    private String auther;
    private String time;
    private String title;
    private  String content;
    private  int infoId;
    private  String classifyId;
    private  InfoLists info;
    private   WebView webView;

    @Override
    protected void initView() {
        webView = (WebView) bind(R.id.webView);
        tv_news_auther=(TextView) bind(R.id.tv_news_auther);
        tv_news_time=(TextView) bind(R.id.tv_news_time);
        tv_news_title=(TextView) bind(R.id.tv_news_title);
        tv_right=(TextView) bind(R.id.tv_right);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // The "id" extra must be a string holding a decimal integer. A missing or non-numeric
        // value makes parseInt throw, and initData stops before the header is filled.
        infoId = Integer.parseInt(intent.getStringExtra("id"));
        auther = intent.getStringExtra("auther");
        time = intent.getStringExtra("time");
        // Reads the extra without assuming its type and turns it into text by concatenation, so an
        // Integer 5 becomes "5" and an absent key becomes "null".
        classifyId = intent.getExtras().get("classifyId") + "";


        tv_news_auther.setText(auther);
        tv_news_time.setText(time);
        tv_news_title.setText(title);
        loadDate();
    }

    private void loadDate(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("infoId",infoId);


        J.http().post(Urls.GETINFOBYID, ctx, httpParams, new HttpCallback<Respond<InfoLists>>(ctx) {
            @Override
            public void success(Respond<InfoLists> respond, Call call, Response response, boolean isCache) {
                // Only an "ok" code updates state; any other code leaves content, info and the
                // WebView untouched.
                if ("ok".equals(respond.getCode())) {
                    content=  respond.getData().getContent();
                    info=respond.getData();
                    WidgetUtils.initWebView(webView,content);

                }
            }

        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_home_newsdetail;
    }

    @Override
    protected void initEvent() {
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view==tv_right){
            // info stays null until the detail response has arrived, so a tap before then hands
            // null to the popup.
            new SharePopWindow(ctx,webView,info,classifyId).show();
        }
    }

}
