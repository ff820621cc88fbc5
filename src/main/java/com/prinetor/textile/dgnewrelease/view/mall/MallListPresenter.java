/*
 * Loads mall listing data through ApiManager and pushes the results into a MallListContract.View.
 * Each of the three list queries first clears the view, may show loading, and on success passes
 * the page, the total count and the isLoadMore flag to the view. An empty or null response becomes
 * a null list with count 0, and a failure shows the no-data state. The tag and category lookups
 * only forward data when it is present and ignore errors. After onDestroy the callbacks drop late
 * responses. The request methods use the view directly, so they must not be called after
 * onDestroy.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.CompanyTag;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.model.ProductListEntity;
import com.prinetor.textile.dgnewrelease.model.ProductionCatagory;

import java.util.List;

public class MallListPresenter implements MallListContract.Presenter{

    private Context context;
    /**
     * Set to null by onDestroy. Every callback checks it before use, because responses can arrive
     * after the screen is gone.
     */
    private MallListContract.View view;

    public MallListPresenter(Context context, MallListContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Shows the loading state on every call, whether it is a refresh or a page load. This differs
     * from getTagCompanyList and searchProductList, which show it only on refresh.
     */
    @Override
    public void getProductionsListByProductionType(boolean isRefresh, final boolean isLoadMore, long catagoryId, int productionType, int publishType, int sortField, String direct, String keyword, int areaCode, int identifyType, int page, int pageSize) {
        view.hideAll();
        view.showLoading();
        ApiManager.getProductionsListByProductionType(catagoryId, productionType, publishType, sortField, direct, keyword, areaCode, identifyType, page, pageSize, new RequestCallBack<BaseEntity<List<MyMallEntity>>>() {

            @Override
            public void onSuccess(BaseEntity<List<MyMallEntity>> result) {
                if(view == null) {
                    return;
                }
                view.hideLoading();
                // A null body or null data still reaches the view, as
                // setNewProductList(isLoadMore, null, 0), so the view can end a refresh or
                // load-more the same way as for an empty page.
                if(result != null && result.data != null) {
                    view.setNewProductList(isLoadMore, result.data,result.total_count);
                }else {
                    view.setNewProductList(isLoadMore, null,0);
                }
            }

            @Override
            public void onError(Exception e) {
                if(view == null) {
                    return;
                }
                // On failure the view gets only hideLoading and showNoData, with no isLoadMore, so
                // a failed load-more also switches to the no-data state.
                view.hideLoading();
                view.showNoData();
            }
        });
    }

    @Override
    public void getTagCompanyList(boolean isRefresh, final boolean isLoadMore, final int tagId, int page, int pageSize, final int type) {
        view.hideAll();
        // Load-more calls skip the spinner. hideAll still runs first, so a later page is fetched
        // with the loading view hidden.
        if(isRefresh) {
            view.showLoading();
        }
        ApiManager.getTagCompanyList(type, tagId, page, pageSize, productListCallBack(isLoadMore));
    }

    /** Hands a product page to the view, as getTagCompanyList and searchProductList both answer. */
    private RequestCallBack<BaseEntity<List<ProductListEntity>>> productListCallBack(final boolean isLoadMore) {
        // isLoadMore is captured per request, so each response is applied with the flag of the
        // call that started it.
        return new RequestCallBack<BaseEntity<List<ProductListEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<ProductListEntity>> result) {
                if(view == null) {
                    return;
                }
                view.hideLoading();
                if(result != null && result.data != null) {
                    view.setProductList(isLoadMore, result.data,result.total_count);
                }else {
                    view.setProductList(isLoadMore, null,0);
                }
            }

            @Override
            public void onError(Exception e) {
                if(view == null) {
                    return;
                }
                view.hideLoading();
                view.showNoData();
            }

        };
    }

    @Override
    public void searchProductList(boolean isRefresh, final boolean isLoadMore, long tagId, String keywords, int areaCode, int page, int pageSize) {
        view.hideAll();
        if(isRefresh) {
            view.showLoading();
        }
        ApiManager.searchProductList(tagId, keywords, areaCode, page, pageSize, productListCallBack(isLoadMore));
    }

    @Override
    public void getCompanyTag(boolean isRefresh) {
        // Tag failures and empty results are ignored, so the view keeps whatever tags it last
        // received.
        ApiManager.getCompanyTag(new RequestCallBack<BaseEntity<List<CompanyTag>>>() {
            @Override
            public void onSuccess(BaseEntity<List<CompanyTag>> result) {
                if(view == null) {
                    return;
                }
                if(result != null && result.data != null) {
                    view.setCompanyTag(result.data);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    public void getProductionCatagory(Integer type) {
        ApiManager.getProductionCatagory(type,new RequestCallBack<BaseEntity<List<ProductionCatagory>>>(){

            @Override
            public void onSuccess(BaseEntity<List<ProductionCatagory>> result) {
                if(view == null) {
                    return;
                }
                if(result != null && result.data != null) {
                    view.setCategory(result.data);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
