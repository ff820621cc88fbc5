/*
 * Runs the tag screen's network calls and reports results to its view on the main thread. saveTags
 * uses an OkHttp callback and reads the status from the raw JSON body, while createEnterprise and
 * editEnterprise use RequestCallBack with an already parsed BaseEntity. Each call shows loading
 * first, then posts the outcome through a main-looper Handler. The view is checked for null both
 * before posting and inside the posted task, because onDestroy may clear it in between. Once
 * onDestroy has run, no result reaches the view.
 */
package com.prinetor.textile.dgnewrelease.view.matching.my;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCreateEntity;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchingMyTagPresenter implements  MatchingMyTagContract.Presenter{

    /**
     * Set to null by onDestroy; every callback returns early when it is null.
     */
    private MatchingMyTagContract.View view;
    private Context context;
    private Handler handler;

    public MatchingMyTagPresenter(Context context, MatchingMyTagContract.View view) {
        this.context = context;
        this.view = view;
        // Bound to the main looper so that view updates posted from network callback threads run
        // on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }
    @Override
    public void saveTags(List<MyMatchingTag> myMatchingTags) {

        // view is not null-checked here, so saveTags must be called before onDestroy.
        view.showLoading();

        ApiManager.saveTags(myMatchingTags, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (view == null)
                    return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        DGToastUtils.showLong(context, "保存失败，请重新保存");
                        view.onSaveCallBack (0);
                        view.hideAll();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (view == null) {
                    return;
                }
                String result = null;
                boolean isSuccess = false;
                // The body is read and parsed on the callback thread before posting. A missing or
                // unreadable body, invalid JSON, or a status other than Status.SUCCESS all count
                // as failure; optInt gives 0 when status is absent.
                if (response != null && response.body() != null) {
                    try {
                        result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        int status = object.optInt("status");

                        if (status==Status.SUCCESS){
                            isSuccess = true;
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final boolean finalIsSuccess = isSuccess;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        // Success reports 1, which makes the activity store the account change and
                        // close; failure reports 0 and keeps it open.
                        if (finalIsSuccess) {
                            DGToastUtils.showLong(context, "保存成功");
                            view.onSaveCallBack(1);
                            view.hideAll();
                        } else {
                            view.hideAll();
                            view.onSaveCallBack(0);
                            DGToastUtils.showLong(context, "保存失败，请重新保存");
                        }
                    }
                });
            }
        });
    }
    @Override
    public void onDestroy() {
        // Clears view and context so that callbacks still pending drop their results.
        view = null;
        context = null;
    }

    @Override
    public void createEnterprise(final EnterpriseCreateEntity data) {
        // A server refusal passes the response's descript to onFailure; a null response or a
        // thrown error passes a fixed creation-failure message instead.
        view.showLoading();
        ApiManager.createEnterprise(data, new RequestCallBack<BaseEntity<EnterpriseCreateEntity>>() {
            @Override
            public void onSuccess(final BaseEntity<EnterpriseCreateEntity> t) {
                if(view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                            if(view==null){
                                return;
                            }
                            view.hideLoading();
                            if(t!=null){
                                if(t.status==Status.SUCCESS){
                                    view.onSuccsee(t.data);
                                }else{
                                    view.onFailure(t.descript);
                                }
                            }else{
                                view.onFailure("企业创建失败！");
                            }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if(view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view==null){
                            return;
                        }
                        view.hideLoading();
                        view.onFailure("企业创建失败！");
                    }
                });
            }
        });
    }


    @Override
    public void editEnterprise(final EnterpriseCreateEntity data) {
        // Same flow as createEnterprise, but calls the edit endpoint and uses a fixed edit-failure
        // message.
        view.showLoading();
        ApiManager.editEnterprise(data, new RequestCallBack<BaseEntity<EnterpriseCreateEntity>>() {
            @Override
            public void onSuccess(final BaseEntity<EnterpriseCreateEntity> t) {
                if(view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view==null){
                            return;
                        }
                        view.hideLoading();
                        if(t!=null){
                            if(t.status==Status.SUCCESS){
                                view.onSuccsee(t.data);
                            }else{
                                view.onFailure(t.descript);
                            }
                        }else{
                            view.onFailure("企业编辑失败！");
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if(view==null){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                            if(view==null){
                                return;
                            }
                            view.hideLoading();
                            view.onFailure("企业编辑失败！");
                    }
                });
            }
        });
    }

}
