/*
 * Hosts a WebView for a page whose URL and title arrive as extras from launch, with a back button
 * and a top bar padded below the status bar. For a logged-in account it writes a token cookie for
 * the Urls.talentCenter address before the first load. MWebViewClient drives two overlays, a
 * loading view and an empty view, through the loadFailed flag that each page load resets. Page
 * scripts can call androidBridge.alipay, which starts a payment through the Auth library and
 * reports success or failure by loading script into the same WebView.
 */
package com.prinetor.textile.ui.my;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGLogUtils;
import com.prinetor.textile.utils.StringJsUtils;

import tech.jianyue.auth.Auth;
import tech.jianyue.auth.AuthBuildForZFB;
import tech.jianyue.auth.AuthCallback;

public class TalentWebViewAcyivity extends BaseFragmentActivity {
    private WebView webView;
    private String url;
    private String title;
    private TextView tv_webview;
    private View loadingView;
    private View emptyView;
    /**
     * True once a main-frame error has been seen for the current page; reset by onPageStarted and
     * read by onPageFinished.
     */
    private boolean loadFailed;
    protected ImmersionBar mImmersionBar;
    private String TAG = getClass().getSimpleName();

    private View fl_back;
    private View topLayoutRoot;

    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, TalentWebViewAcyivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    public void onClick(View v) {

    }
    @Override
    protected void initView() {
        topLayoutRoot = bind(R.id.ll_top_bar);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        // Content is not fitted to system windows, so below the top bar gets the status bar height
        // added to its own top padding to stay clear of it.
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();

        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        this.webView = (WebView) this.bind(R.id.webView);
        this.fl_back = this.bind(R.id.fl_back);
        this.tv_webview = (TextView) this.bind(R.id.tv_webview);
        this.loadingView = this.bind(R.id.loading);
        this.emptyView = this.bind(R.id.empty);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript must be on for the androidBridge object registered below to be reachable from
        // the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 混合内容只允许图片等被动内容，不允许 http 脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new MWebViewClient());
        // Page scripts see the @JavascriptInterface methods of this object as
        // window.androidBridge.
        this.webView.addJavascriptInterface(new AndroidBridgeInterface(), AndroidBridgeInterface.Name);
    }

    @Override
    protected void initData() {

        Intent intent = this.getIntent();
        this.url = intent.getStringExtra("url");
        this.title = intent.getStringExtra("title");

        // Without a title extra the text view keeps the text the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            tv_webview.setText(title);
        }

        if (AccountUtils.isLogin()) {
            Account account = AccountUtils.getAccountFromLocal();
            //借助于CookieSyncManager去操作Cookie
            CookieSyncManager.createInstance(TalentWebViewAcyivity.this);
            // 创建一个CookieManager用来操作Cookie，在android 5.0以上版本中，其缺省打开了Cookie的写功能，而在5.0以下版本中
            // 则需要明确的将cookie功能打开。
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // 移除原来的Cookie，就算不移除Cookie的Value也会被覆盖，一样没问题。
            cookieManager.removeSessionCookie();
            // Set before loadUrl so the first request already carries the token, but only for URLs
            // the cookie manager matches to the talentCenter address.
            String cookieStr = "token=" + account.token;
            cookieManager.setCookie(Urls.talentCenter, cookieStr);
            // 同步Cookie
            CookieSyncManager.getInstance().sync();
        }

        this.webView.loadUrl(this.url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; with no history left it closes the activity, and
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();// 返回上一页面
            return true;
        } else if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            super.finish();
        }
        return false;
    }

    @Override
    protected void initEvent() {

        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class MWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            DGLogUtils.e(TAG, "shouldOverrideUrlLoading");
            // Returning false lets the WebView load every navigation itself, so links open inside
            // this view.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            DGLogUtils.e(TAG, "onPageStarted");
            // Each new page clears the flag, so an error on an earlier page does not keep the
            // empty view.
            loadFailed = false;
            showLoadingView();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            DGLogUtils.e(TAG, "onPageFinished");
            view.getTitle();

            // After a main-frame failure only the spinner is hidden, leaving the empty view up;
            // otherwise both overlays are hidden.
            if (loadFailed)
                hideLoadingView();
            else
                hideAll();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            DGLogUtils.e(TAG, "onReceivedError");
            // Only main-frame errors mark the load as failed, yet the empty view appears for any
            // error; for a failing image, onPageFinished then sees loadFailed false and hideAll
            // removes it again.
            if (request.isForMainFrame())
                loadFailed = true;
            showEmptyView();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error statuses are only logged and change neither overlay nor loadFailed.
            DGLogUtils.e(TAG, "onReceivedHttpError");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, android.net.http.SslError error) {
            DGLogUtils.e(TAG, "onReceivedSslError");
            // 证书无效时中止加载
            handler.cancel();
        }
    }

    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void hideAll() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Opens dialer, messaging, mail or map links in another app after cutting off the query, so
     * "tel:123?x=1" becomes "tel:123"; returns true for these schemes even when no app takes the
     * intent, and false for any other URL.
     */
    private boolean handleCommonLink(String url) {
        if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=")) {
            try {
                String newUrl = url;
                if (url.contains("?")) {
                    newUrl = url.substring(0, url.indexOf("?"));
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(newUrl));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_banner;
    }

    private final class AndroidBridgeInterface {

        /**
         * Name under which addJavascriptInterface publishes this object to page scripts.
         */
        public static final String Name = "androidBridge";

        /**
         * 支付宝支付
         *
         * @param orderInfo
         */
        @JavascriptInterface
        public void alipay(String orderInfo) {
            // Called from page script with the order string; @JavascriptInterface methods run on a
            // WebView worker thread, not the main thread.
            Log.d("haha", orderInfo);

            // The ZFB factory is registered on every call before the payment is built from the
            // given order info with action 100.
            Auth.init()
                    .addFactoryForZFB(AuthBuildForZFB.getFactory())
                    .build();
            Auth.withZFB(TalentWebViewAcyivity.this)
                    .setAction(100)
                    .payOrderInfo(orderInfo)
                    .build(new AuthCallback() {

                        @Override
                        public void onSuccessForPay(String authCode, String resultStatus) {
                            super.onSuccessForPay(authCode, resultStatus);
                            Log.d("haha", "支付宝支付成功：" + authCode + "   " + resultStatus);

                            // Success is reported by loading the script StringJsUtils builds for
                            // alipaySucceed, and failure passes the message to alipayFail; cancel
                            // only logs, so the page gets no call then.
                            webView.loadUrl(StringJsUtils.loadJs("alipaySucceed"));
                        }

                        @Override
                        public void onFailed(String authCode, String message) {
                            super.onFailed(authCode, message);
                            Log.d("haha", "支付宝支付失败：" + authCode + "   " + message);

                            webView.loadUrl(StringJsUtils.loadJs("alipayFail", message));
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            Log.d("haha", "支付宝支付取消onCancel");
                        }

                    });
        }
    }
}
