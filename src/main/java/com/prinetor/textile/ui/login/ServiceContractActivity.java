/*
 * Shows the service terms. It requests them from the server with no parameters, then fills the
 * title and renders the HTML content in a WebView. The WebView is set up, made visible and loaded
 * only inside the reply handler. Tapping the read link sets result code 1 before going back, so a
 * caller that started this screen for a result can tell the terms were read.
 */
package com.prinetor.textile.ui.login;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.JavaScriptInterface;
import com.prinetor.textile.model.ServiecTerm;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 服务协议
 */
public class ServiceContractActivity extends BaseFragmentActivity {
	@Override
	protected int getContentViewId() {
		return R.layout.act_login_servicecontract;
	}

	private TextView tv_read;
	private TextView tv_service_title;
	private WebView webView;

	@Override
	protected void initView() {
		tv_read = bind(R.id.tv_read);
		tv_service_title = bind(R.id.tv_service_title);
		webView = bind(R.id.webView);
	}

	@Override
	protected void initData() {
		// Left empty, so the request sends no arguments.
		HttpParams params = new HttpParams();
		J.http().post(Urls.GETSERVICETERM, ctx, params, new HttpCallback<Respond<ServiecTerm>>(ctx) {

			@Override
			public void success(Respond<ServiecTerm> t, Call call, Response response, boolean isFromCache) {
				tv_service_title.setText(t.getData().getTitle());
				// Shown only once the reply arrives. Until then, the visibility given in the
				// layout holds.
				webView.setVisibility(View.VISIBLE);
				WebSettings webSettings = webView.getSettings();
				webSettings.setSupportZoom(true);
				// 设置WebView属性，能够执行Javascript脚本
				webSettings.setJavaScriptEnabled(true);
				webSettings.setDomStorageEnabled(true);

				webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// Measures with no size limit after the page loads, so the measured size
						// follows the loaded content rather than an earlier constraint.
						int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						webView.measure(width, height);
					}
				});
				// Page scripts can call this object under the name "imagelistner". It is built
				// with null.
				webView.addJavascriptInterface(new JavaScriptInterface(null), "imagelistner");

				webView.requestFocus();
				// The null base URL and the null history URL mean the string is rendered as UTF-8
				// HTML with no page address of its own.
				webView.loadDataWithBaseURL(null, t.getData().getContent(), "text/html; charset=UTF-8", null, null);
			}
		});
	}

	@Override
	protected void initEvent() {
		tv_read.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == tv_read) {
			// Result code 1 is set before going back, so the caller receives it when this screen
			// closes.
			setResult(1);
			onBackPressed();
		}
	}
}
