/*
 * Base callback that checks each response body's top-level status field and then turns the body
 * into M with Gson. A status of -11 clears the stored account and posts ForceLogoutEvent, yet
 * parsing still continues and the model is returned. OkGo's success and error hooks are narrowed
 * to onSuccess(M) and onError(Exception) for subclasses.
 */
package com.prinetor.textile.dgnewrelease.http;

import com.google.gson.Gson;
import com.prinetor.textile.dgnewrelease.event.ForceLogoutEvent;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestCallBack<M> extends AbsCallback<M> {

    public abstract void onSuccess(M response);

    public abstract void onError(Exception e);

    @Override
    public M convertSuccess(Response response) throws Exception {
        // Body is read once as a string so it can be both inspected as JSON and parsed by Gson.
        String s = StringConvert.create().convertSuccess(response);
        try {
            JSONObject object = new JSONObject(s);
            String status = object.optString("status");
            if ("-11".equals(status)) {
                AccountUtils.clearAccountFromLocal();
                EventBus.getDefault().post(new ForceLogoutEvent());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Closed here because the body has already been consumed into s.
        response.close();
        // Needs the instance's class to extend RequestCallBack with a concrete type, as in new
        // RequestCallBack<ItemList>(){} giving ItemList; a raw subclass makes the
        // ParameterizedType cast throw.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        return new Gson().fromJson(s, type);
    }


    @Override
    public void onSuccess(M m, Call call, Response response) {
        // Drops Call and Response; subclasses see only the parsed model.
        onSuccess(m);
    }

    /**
     * 对于网络请求异常的回调
     */
    @Override
    public void onError(Call call, Response response, Exception e) {
        // Only the exception is forwarded; call and response are dropped.
        onError(e);
    }


}
