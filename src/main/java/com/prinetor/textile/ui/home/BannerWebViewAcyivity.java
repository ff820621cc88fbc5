/*
 * Shows a web page whose url and optional title arrive in the launching intent, inside a WebView
 * with JavaScript, DOM storage, wide viewport and app cache turned on. initView sets up the status
 * bar through ImmersionBar and moves the top bar's content down by the status bar height. It then
 * installs MWebViewClient, whose page callbacks drive the loading and empty overlays through the
 * show/hide helpers, using the loadFailed flag. The back key steps back through the WebView
 * history before closing the screen, while the back control closes it at once.
 */
package com.prinetor.textile.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.prinetor.textile.dgnewrelease.utils.DGLogUtils;

public class BannerWebViewAcyivity extends BaseFragmentActivity {
    private WebView webView;
    private View loadingView;
    private View emptyView;
    private String url;
    private String title;
    /**
     * Set to false by onPageStarted and to true by a main-frame error; onPageFinished reads it to
     * choose which overlays to hide.
     */
    private boolean loadFailed;
    private String TAG = getClass().getSimpleName();

    private View fl_back;

    private TextView tv_webview;

    private View topLayoutRoot;

    protected ImmersionBar mImmersionBar;

    @Override
    protected void initView() {
        topLayoutRoot = bind(R.id.ll_top_bar);

        mImmersionBar = ImmersionBar.with(this);
        // Requests dark status-bar text and keeps content from fitting system windows, so the
        // layout extends under the status bar; the padding below compensates.
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();

        // Adds the status bar height to the top bar's existing top padding, so 8 px of padding and
        // a 24 px bar give 32 px, placing the bar's contents below the status bar.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(),topLayoutRoot.getPaddingTop()+mImmersionBar.getBarConfig().getStatusBarHeight(),topLayoutRoot.getPaddingRight(),
                topLayoutRoot.getPaddingBottom());

        webView = (WebView) bind(R.id.webView);
        fl_back = bind(R.id.fl_back);
        tv_webview = (TextView) bind(R.id.tv_webview);

        loadingView = bind(R.id.loading);
        emptyView = bind(R.id.empty);

        WebSettings settings = webView.getSettings();
        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //支持js
        settings.setJavaScriptEnabled(true);
        //是否支持viewport属性，默认值false
        //页面通过`<meta name="viewport" ... />`自适应手机屏幕
        settings.setUseWideViewPort(true);
        //是否使用overview mode加载页面，默认false
        settings.setLoadWithOverviewMode(true);
        //启用缓存
        settings.setAppCacheEnabled(true);

        //启用DomStorage API
        settings.setDomStorageEnabled(true);

        //加载https与http混合的页面（对于21及以上的系统）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This setting is only available from API 21; older versions keep their default
            // mixed-content behaviour.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A plain WebChromeClient is installed, while MWebViewClient handles navigation, page
        // start and finish, and errors.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MWebViewClient());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        // Without a title extra the text view keeps its layout text.
        if (!TextUtils.isEmpty(title))
            tv_webview.setText(title);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; it closes the screen only when no history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Keys other than back go to the default handling; back with no history finishes the
        // activity and returns false.
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        finish();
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

    @Override
    protected int getContentViewId() {
        return R.layout.act_banner;
    }

    @Override
    public void onClick(View v) {

    }

    private class MWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            DGLogUtils.e(TAG, "shouldOverrideUrlLoading");
            // Returning false lets the WebView load each link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            DGLogUtils.e(TAG, "onPageStarted");
            // The loading overlay is shown on each page start and both overlays are hidden on
            // finish unless the page failed to load.
            loadFailed = false;
            showLoadingView();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            DGLogUtils.e(TAG, "onPageFinished");
            view.getTitle();
            // After a failed main-frame load only the loading overlay is hidden, so the empty view
            // stays visible; otherwise both overlays are hidden.
            if (loadFailed)
                hideLoadingView();
            else
                hideAll();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            DGLogUtils.e(TAG, "onReceivedError");
            // Errors on subresources also show the empty view, but only a main-frame error sets
            // loadFailed, so a page whose failures were all in subresources hides both overlays
            // when it finishes.
            if (request.isForMainFrame())
                loadFailed = true;
            showEmptyView();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error responses are only logged and change no overlay.
            DGLogUtils.e(TAG, "onReceivedHttpError");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            DGLogUtils.e(TAG, "onReceivedSslError");
            // Cancelling abandons the load on any certificate error instead of proceeding.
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

}
