/*
 * OkGo callback that shows a LoadingDialog when a request starts and parses the response body as
 * JSON into the subclass's type argument. It reports failures as toasts and dismisses the dialog
 * when the request finishes. The loadingDialog field links the calls: start creates it and finish
 * dismisses it, so one instance should serve one request at a time. Subclasses supply only
 * success.
 */
package com.prinetor.textile.common.http;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinetor.textile.common.base.BaseApplication;
import com.prinetor.textile.common.utils.Logger;
import com.prinetor.textile.common.widget.LoadingDialog;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class HttpCallback<T> extends BaseCallback<T> {
	private Context ctx;
	private String loadingText = "加载中..";
	private boolean isCanCancel = true;
	private boolean hideDialog = false;
	private boolean returnSuc = true;
	LoadingDialog loadingDialog ;


	public HttpCallback(Context ctx) {
		this.ctx = ctx;
	}

	public HttpCallback(Context ctx, String loadingText) {
		this.ctx = ctx;
		this.loadingText = loadingText;
	}

	public HttpCallback(Context ctx, boolean isTest) {
		this.ctx = ctx;
		this.returnSuc = isTest;
	}

	public HttpCallback(Context ctx, boolean hideDialog, boolean isCanCancel) {
		this.ctx = ctx;
		this.hideDialog = hideDialog;
		this.isCanCancel = isCanCancel;
	}
	public HttpCallback(Context ctx, boolean hideDialog, boolean isCanCancel,boolean isTest) {
		this.ctx = ctx;
		this.hideDialog = hideDialog;
		this.isCanCancel = isCanCancel;
		this.returnSuc = isTest;
	}

	@Override
	public T convertSuccess(Response response) throws Exception {
		// The whole body is read as a String before Gson parses it.
		String s = StringConvert.create().convertSuccess(response);
		// 提出返回值类型
		Type genType = getClass().getGenericSuperclass();
		// This only works when the runtime class directly extends HttpCallback with a concrete
		// type. For example, new HttpCallback<UserBean>(ctx){...} yields UserBean. If the
		// superclass is not parameterized, the cast throws ClassCastException.
		Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
		return new Gson().fromJson(s, type);
	}

	@Override
	public void start(BaseRequest request) {
		try {
			// No dialog is shown without a Context or when hideDialog is set. Exceptions from
			// showing it, such as on a finishing Activity, are only printed.
			if (ctx != null && !hideDialog) {
				loadingDialog = new LoadingDialog(ctx);
				loadingDialog.setText(loadingText);
				loadingDialog.setCancelable(isCanCancel);
				loadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void error(Call call, Response response, Exception e, boolean isFromCache) {
		//TODO 网络返回失败
		Logger.e("okgo","error-----"+">>" + e.getMessage());
		// response is null when the request failed before any response arrived.
		if(response != null){
			Logger.e("okgo","接口地址："+response.networkResponse().request().url());
		}
		// The error is classified by matching text in toString(). For example,
		// java.net.SocketTimeoutException contains "TimeoutException" and takes the second branch.
		if(e.toString().contains("ConnectException")){
			Toast.makeText(BaseApplication.getInstance(), "无法连接服务器，请稍后再试~",
					Toast.LENGTH_SHORT).show();
		}else if(e.toString().contains("TimeoutException")){
			Toast.makeText(BaseApplication.getInstance(), "连接超时，暂时连接不上服务器~",
					Toast.LENGTH_SHORT).show();
		}else if("操作失败".equals(e.getMessage())){
			Logger.e("okgo","操作失败");
		}else{
			// The application context is used so the toast works even when ctx is null.
			Toast.makeText(BaseApplication.getInstance(), e.getMessage() , Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void finish(T data, Exception e) {
		// 网络访问结束后关闭加载框
		try {
			// loadingDialog is null when start showed no dialog.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}


	@Override
	public abstract  void success(T data, Call call, Response response, boolean isFromCache);

}
