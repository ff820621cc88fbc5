/*
 * Bridge object whose openImage method can be called from WebView JavaScript; it only logs the
 * string the page passes in.
 */
package com.prinetor.textile.common.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class JavaScriptInterface {

	private Context context;

	public JavaScriptInterface(Context context) {
		this.context = context;
	}

	@JavascriptInterface
	public void openImage(String str) {
		Logger.i("okgo","响应点击事件!------" + str);
	}

}
