/*
 * Drives the my-collections screen by sending list and remove requests through ApiManager and
 * turning each reply into calls on the contract view. Each request first puts the view into a
 * loading state. Its callback later clears loading and reports a result: either a list with its
 * total, or a row position with a success flag. The view reference is shared by all callbacks, and
 * onDestroy nulls it. Each callback returns early when it is null, so replies that arrive after
 * teardown do nothing. Information collections and product collections each have a matching list
 * and remove pair.
 */
package com.prinetor.textile.dgnewrelease.view.mine.collect.list;

import android.content.Context;
import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.CollectEntity;
import com.prinetor.textile.dgnewrelease.model.CollectProductEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MineCollectListPresenter implements MineCollectListContract.Presenter {

    /**
     * Used only for the toasts shown from the remove callbacks.
     */
    private Context context;
    /**
     * Callbacks test this for null before touching it, but the request-starting methods use it
     * directly, so they must be called before onDestroy.
     */
    private MineCollectListContract.View view;

    public MineCollectListPresenter(Context context, MineCollectListContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        // Requests already in flight are not cancelled; they still complete, and their callbacks
        // return early on the null view.
        view = null;
    }

    /**
     * 取消收藏
     *
     * @param informId
     */
    @Override
    public void unCollect(int informId, int informType, final int position) {

        // Loading is shown here and hidden on every callback path, success or error, after the
        // result has been reported.
        view.showLoading();
        // The reply is a raw string and counts as success only when it is non-empty, parses as
        // JSON and its integer "status" equals Status.SUCCESS. An empty body, any other status, a
        // parse failure or a network error each show the same failure toast and report false for
        // the same position.
        ApiManager.unCollect(informId, informType, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                if (view == null)
                    return;

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // getInt throws JSONException when "status" is missing or not numeric,
                        // which leads to the failure branch below.
                        int status = jsonObj.getInt("status");
                        if (status == Status.SUCCESS) {
                            DGToastUtils.showShort(context, "取消收藏成功");
                            // position is echoed back unchanged so the view can act on that row;
                            // the presenter never checks it against any list.
                            view.onUnCollectCallBack(position, true);
                        } else {
                            DGToastUtils.showShort(context, "取消收藏失败");
                            view.onUnCollectCallBack(position, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DGToastUtils.showShort(context, "取消收藏失败");
                        view.onUnCollectCallBack(position, false);
                    }

                } else {
                    DGToastUtils.showShort(context, "取消收藏失败");
                    view.onUnCollectCallBack(position, false);
                }
                view.hideLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The parent handler runs before the null check, so it still executes after
                // onDestroy.
                super.onError(call, response, e);
                if (view == null)
                    return;
                DGToastUtils.showShort(context, "取消收藏失败");
                view.onUnCollectCallBack(position, false);
                view.hideLoading();
            }
        });

    }

    @Override
    public void getCollections(final boolean isShowLoading, final boolean isLoadMore, int
            page, int pageSize, int type) {

        // Clears any previous content or empty state before the request, whether or not the
        // spinner is then shown.
        view.hideAll();
        if (isShowLoading)
            view.showLoading();

        // page and pageSize are passed through unchanged, in this order.
        ApiManager.getCollections(page, pageSize, type, new RequestCallBack<BaseEntity<List<CollectEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<CollectEntity>> response) {

                if (view == null)
                    return;

                // hideLoading is called even when isShowLoading was false, for example on a quiet
                // refresh that never showed the spinner.
                view.hideLoading();

                // A missing body or null data is reported as a null list with total 0. Unlike
                // onError, showNoData is not called here, so on success the view alone decides how
                // an empty result looks.
                if (response != null && response.data != null) {
                    // isLoadMore is only carried through to the view; this presenter keeps no
                    // paging state of its own.
                    view.onGetCollectionCallBack(isLoadMore, response.data, response.total_count);
                } else {
                    view.onGetCollectionCallBack(isLoadMore, null, 0);
                }


            }

            @Override
            public void onError(Exception e) {

                if (view == null)
                    return;

                view.hideLoading();
                // A failed load reports a null list with a total of 0, as a null response does,
                // and then shows the empty state.
                view.onGetCollectionCallBack(isLoadMore, null, 0);
                view.showNoData();
            }
        });

    }

    /**
     * 取消收藏
     *
     */
    @Override
    public void unCollectProduct(int collectId, long publishId, int productionType, final int position) {
        // Same flow as unCollect, but the request is keyed by collectId, publishId and
        // productionType, and results go to onUnCollectProductCallBack.
        view.showLoading();
        ApiManager.unCollectProduct(collectId, publishId, productionType, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                if (view == null)
                    return;

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        int status = jsonObj.getInt("status");
                        if (status == Status.SUCCESS) {
                            DGToastUtils.showShort(context, "取消收藏成功");
                            view.onUnCollectProductCallBack(position, true);
                        } else {
                            DGToastUtils.showShort(context, "取消收藏失败");
                            view.onUnCollectProductCallBack(position, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DGToastUtils.showShort(context, "取消收藏失败");
                        view.onUnCollectProductCallBack(position, false);
                    }

                } else {
                    DGToastUtils.showShort(context, "取消收藏失败");
                    view.onUnCollectProductCallBack(position, false);
                }
                view.hideLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (view == null)
                    return;
                DGToastUtils.showShort(context, "取消收藏失败");
                view.onUnCollectProductCallBack(position, false);
                view.hideLoading();
            }
        });
    }


    @Override
    public void getProductCollections(final boolean isShowLoading, final boolean isLoadMore, int page, int pageSize) {
        // Mirrors getCollections without a type filter and reports through
        // onGetCollectionProductCallBack, with the same null handling and showNoData on error.
        view.hideAll();
        if (isShowLoading)
            view.showLoading();
        ApiManager.getProductCollects(page, pageSize, new RequestCallBack<BaseEntity<List<CollectProductEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<CollectProductEntity>> listBaseEntity) {

                if (view == null)
                    return;

                view.hideLoading();
                if (listBaseEntity != null && listBaseEntity.data != null) {
                    view.onGetCollectionProductCallBack(isLoadMore, listBaseEntity.data, listBaseEntity.total_count);
                } else {
                    view.onGetCollectionProductCallBack(isLoadMore, null, 0);
                }

            }

            @Override
            public void onError(Exception e) {
                if (view == null)
                    return;
                view.hideLoading();
                view.onGetCollectionProductCallBack(isLoadMore, null, 0);
                view.showNoData();
            }
        });
    }
}
