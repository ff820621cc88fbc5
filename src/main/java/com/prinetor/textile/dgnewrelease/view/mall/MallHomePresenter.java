/*
 * Presenter for the mall home screen that makes three ApiManager requests and passes the results
 * to its view: a page of companies, a map of product lists keyed by section, and ads kept only
 * when their code equals one fixed string. Each callback returns early once onDestroy has cleared
 * the view, so responses that arrive late are dropped. On failure the company and ad requests end
 * loading and show the error state, while the product request still calls renderingInterface with
 * null.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.CompanyEntity;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MallHomePresenter implements MallHomeContract.Presenter {

    private MallHomeContract.View view;//view对象

    /**
     * 构造方法获取view对象
     *
     * @param view
     */
    public MallHomePresenter(MallHomeContract.View view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * 获取首页企业列表
     *
     * @param isLoadMore 上拉，下拉
     * @param page
     * @param pageSize
     */
    @Override
    public void getAllCompaniesForProductionMainPage(final boolean isLoadMore, int page, int pageSize) {
        // Only a refresh shows the loading page; load-more relies on the grid's own footer.
        if (!isLoadMore) { //如果是下拉刷新则展示加载页面
            view.showLoading();
        }
        ApiManager.getAllCompaniesForProductionMainPage(page, pageSize, new RequestCallBack<BaseEntity<List<CompanyEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<CompanyEntity>> baseEntity) {
                if (view == null) {
                    return;
                }
                // Loading is hidden before either outcome is shown.
                view.hideAll();
                // A response counts as success only when it is non-null and its status equals
                // Status.SUCCESS; anything else shows the error state.
                if (baseEntity != null && baseEntity.status == Status.SUCCESS) {
                    view.showCompanies(isLoadMore, baseEntity.data, baseEntity.total_count);
                } else {
                    view.showException();
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.hideAll();
                view.showException();
            }
        });

    }

    /**
     * 首页中间四大板块
     */
    @Override
    public void getProductionListForMain() {
        // No hideAll happens in this method; the fragment reaches it because its
        // renderingInterface requests ads and showAdData then calls hideAll.
        view.showLoading();
        ApiManager.getProductionListForMain(new RequestCallBack<BaseEntity<Map<Integer, List<MyMallEntity>>>>() {
            @Override
            public void onSuccess(BaseEntity<Map<Integer, List<MyMallEntity>>> demandDetailEntityBaseEntity) {
                if (view == null)
                    return;
                if (demandDetailEntityBaseEntity != null && demandDetailEntityBaseEntity.status == Status.SUCCESS) {
                    view.renderingInterface(demandDetailEntityBaseEntity.data);
                } else {
                    // Failure still calls renderingInterface, with null, so the fragment's
                    // follow-up ad request runs and loading is dismissed.
                    view.renderingInterface(null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null)
                    return;
                view.renderingInterface(null);
            }
        });
    }

    /**
     * 获取广告数据
     */
    @Override
    public void getAdData() {
        ApiManager.getAdData(new RequestCallBack<BaseEntity<List<AdEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<AdEntity>> listBaseEntity) {
                if (view == null)
                    return;

                // The list handed to the view is never null; it is empty when the response or its
                // data is missing.
                List<AdEntity> list = new ArrayList<>();
                if (listBaseEntity != null && listBaseEntity.data != null && !listBaseEntity.data.isEmpty()) {
                    for (int i = 0; i < listBaseEntity.data.size(); i++) {
                        AdEntity adEntity = listBaseEntity.data.get(i);
                        // TextUtils.equals returns false for a null code, so such ads are dropped.
                        if (TextUtils.equals(adEntity.code, "L709")) {
                            list.add(adEntity);
                        }
                    }
                }
                view.showAdData(list);
            }

            @Override
            public void onError(Exception e) {
                if (view == null)
                    return;
                // On error showAdData is skipped, so the banner keeps its previous images.
                view.hideAll();
                view.showException();
            }
        });
    }
}
