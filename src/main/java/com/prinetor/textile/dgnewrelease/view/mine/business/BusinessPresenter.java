/*
 * Sends shelve and delete requests through ApiManager and reports each outcome to the view on the
 * main thread. Each OkHttp callback reads the JSON body's status, compares it with Status.SUCCESS,
 * and posts the result through a main-looper Handler; a network failure reports false with an
 * empty message. onDestroy nulls the view and handler, so callbacks arriving afterwards are
 * dropped either before posting or inside the posted Runnable.
 */
package com.prinetor.textile.dgnewrelease.view.mine.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.model.ShelvesEntity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessPresenter implements BusinessContract.Presenter {
    private Context context;
    private BusinessContract.View view;
    /**
     * volatile because network callbacks read it while onDestroy may clear it from another thread;
     * null means the presenter has been destroyed.
     */
    private volatile Handler handler;

    public BusinessPresenter(Context context, BusinessContract.View view) {
        this.context = context;
        this.view = view;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Clearing both stops late callbacks: a null handler skips posting, and a null view makes
        // any Runnable already posted return without calling it.
        this.view = null;
        this.handler = null;
    }

    @Override
    public void shelves(final int position, ShelvesEntity shelvesEntity, final boolean isUpShelves) {
        ApiManager.shelves(shelvesEntity, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.shelvesCallBack(position, isUpShelves, false, "");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read into a local once so a concurrent onDestroy cannot null the field between
                // the check and the post.
                final Handler mainHandler = handler;
                if (mainHandler == null) return;
                boolean isSuccess = false;
                String message = "";
                // A read or parse failure is only logged: isSuccess stays false, message stays
                // empty, and the view is still notified.
                if (response != null && response.body() != null) {
                    try {
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt returns 0 when status is missing or not a number, so such a body
                        // counts as success only if Status.SUCCESS is 0.
                        int status = jsonObject.optInt("status");
                        // descript is passed on whatever the status, so the server's failure text
                        // reaches the view too; optString gives an empty string when it is
                        // missing.
                        message = jsonObject.optString("descript");
                        if (status == Status.SUCCESS)
                            isSuccess = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                final boolean finalIsSuccess = isSuccess;
                final String finalMessage = message;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.shelvesCallBack(position, isUpShelves, finalIsSuccess, finalMessage);
                    }
                });
            }
        });
    }

    @Override
    public void delete(final int position, List<Integer> ids) {
        ApiManager.delete(ids, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.deleteCallBack(position, false, "");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Handler mainHandler = handler;
                if (mainHandler == null) return;
                boolean isSuccess = false;
                // Unlike shelves, descript is not read here, so the view always gets an empty
                // message from a delete.
                if (response != null && response.body() != null) {
                    try {
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.optInt("status");
                        if (status == Status.SUCCESS)
                            isSuccess = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                final boolean finalIsSuccess = isSuccess;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.deleteCallBack(position, finalIsSuccess, "");
                    }
                });
            }
        });
    }
}
