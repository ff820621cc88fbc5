/*
 * Shows one article. launch packs id and type into the intent, initData reads them back, and
 * loadDate posts them to the article-detail endpoint while separately fetching share info. On
 * success the author, formatted date and title fill the header, and the HTML body is loaded into
 * the WebView. When that page finishes, NewsWebViewClient hides the loading view and injects
 * scripts that shrink images to the screen width and send taps on them to the JavaScript bridge
 * registered as imagelistner. A null response, a request error or a WebView load error shows the
 * empty view.
 */
package com.prinetor.textile.dgnewrelease.view.news.detail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.utils.JavaScriptInterface;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.ArticleShareEntity;
import com.prinetor.textile.dgnewrelease.model.NewsEntity;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.ui.shape.SharePopWindow;
import com.lzy.okgo.model.HttpParams;

/**
 * @name：新闻详情
 */
public class NewsDetailActivity extends BaseFragmentActivity {


    /**
     * Article id and type, sent with the requests; both stay 0 when the intent carries no extras.
     */
    private int id;
    private int type;
    /**
     * Set only by a successful detail response and handed to the share window, so it is null until
     * that request succeeds.
     */
    private NewsEntity newsEntity;
    /**
     * Filled from the share-info response; it stays null if that request fails or returns nothing.
     */
    private ArticleShareEntity shareEntity;

    //布局控件
    private WebView webView;
    private TextView tv_news_auther;
    private TextView tv_news_time;
    private TextView tv_news_title;
    private TextView tv_right;


    //成员变量
    private View loadingView;
    /**
     * Overlays for the loading and failure states; loading is hidden by onPageFinished, not by the
     * HTTP callback.
     */
    private View emptyView;

    /**
     * 启动当前页面
     *
     * @param context
     */
    public static void launch(Context context, int id, int type) {
        // Values travel as extras under the keys "id" and "type", which initData reads back with a
        // default of 0.
        Intent intent = new Intent(context, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        webView = bind(R.id.webView);
        tv_news_auther = bind(R.id.tv_news_auther);
        tv_news_time = bind(R.id.tv_news_time);
        tv_news_title = bind(R.id.tv_news_title);
        tv_right = bind(R.id.tv_right);

        loadingView = bind(R.id.loading);
        emptyView = bind(R.id.empty);


        // JavaScript must be enabled for the image scripts injected in onPageFinished and for the
        // bridge they call.
        WebSettings mSettings = webView.getSettings();
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setJavaScriptEnabled(true);
        mSettings.setSupportZoom(true);
        mSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new NewsWebViewClient());
        // The name imagelistner must match window.imagelistner in the script built by
        // addImageClickListner.
        webView.addJavascriptInterface(new JavaScriptInterface(this),
                "imagelistner");
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                id = bundle.getInt("id", 0);
                type = bundle.getInt("type", 0);
            }
        }
        // Runs after id and type are read so that both requests carry them.
        loadDate();
    }


    /**
     * Starts two independent requests; only the detail response fills the header and WebView, and
     * the loading view stays up until the WebView finishes rendering the HTML.
     */
    private void loadDate() {
        showLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        httpParams.put("type", type);
        DGHttpManager.getInstance().post(Urls.articleDetail, ctx, httpParams, new RequestCallBack<BaseEntity<NewsEntity>>() {
            @Override
            public void onSuccess(BaseEntity<NewsEntity> newsEntityBaseEntity) {
                // A null wrapper and null data both count as no article.
                if (newsEntityBaseEntity == null || newsEntityBaseEntity.data == null) {
                    showNoData();
                    return;
                }
                newsEntity = newsEntityBaseEntity.data;
                // An empty or null author hides the author line instead of leaving it blank.
                if (!TextUtils.isEmpty(newsEntity.publishUser)) {
                    tv_news_auther.setVisibility(View.VISIBLE);
                    tv_news_auther.setText("" + newsEntity.publishUser);
                } else {
                    tv_news_auther.setVisibility(View.GONE);
                }

                tv_news_time.setText(DGDateUtils.formatDate("yyyy-MM-dd", newsEntity.publishTime));
                tv_news_title.setText(newsEntity.title);
                // With a null base URL the content is loaded as a plain HTML string.
                webView.loadDataWithBaseURL(null, newsEntity.content, "text/html; charset=UTF-8", null, null);

            }

            @Override
            public void onError(Exception e) {
                showNoData();
            }
        });

        // Share info is requested by id alone; its errors are ignored and leave shareEntity null.
        ApiManager.getArticleShareInfo(id, new RequestCallBack<BaseEntity<ArticleShareEntity>>() {
            @Override
            public void onSuccess(BaseEntity<ArticleShareEntity> data) {
                if (data != null) {
                    shareEntity = data.data;
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideNoData() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Clears both overlays; the WebView error path calls it before showNoData so the loading view
     * does not stay over the empty view.
     */
    public void hideAll() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_right) {
            // type is passed as a string, and newsEntity may still be null if the detail request
            // has not succeeded.
            SharePopWindow shareWindow = new SharePopWindow(ctx, webView, newsEntity, type + "");
            shareWindow.show();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_home_newsdetail;
    }


    /**
     * Keeps link taps out of the WebView and runs the image scripts after each page load.
     */
    class NewsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // no app can open this link
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Loading is hidden here rather than in onSuccess, so the spinner also covers the time
            // the HTML takes to render.
            hideLoading();
            // The scripts must run after the page exists, otherwise getElementsByTagName finds no
            // images.
            imgReset();
            addImageClickListner();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // This overload of onReceivedError is called only from API 23 on.
            hideAll();
            showNoData();
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            handler.cancel(); // Refuse pages with invalid SSL certificates
        }

        /**
         * Caps each img at the view width and keeps its aspect ratio through auto height.
         */
        private void imgReset() {
            webView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0;i<objs.length;i++) " +
                    " {" +
                    "var img = objs[i];       " +
                    "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                    "}" +
                    "})()");
        }

        /**
         * Each img click passes its src to the bridge's openImage; images added to the page after
         * it finished get no handler.
         */
        private void addImageClickListner() {
            webView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "    objs[i].onclick=function()  " +
                    "    {  " +
                    "        window.imagelistner.openImage(this.src);  " +
                    "    }  " +
                    "}" +
                    "})()");
        }
    }
}
