/*
 * Loads the data for the enterprise introduction screen through ApiManager and passes the results
 * to the contract View. Each request calls showLoading first. In its callback it returns early if
 * onDestroy has cleared view; otherwise it hides loading and passes on the response data, or null
 * when the response or its data is missing. The two company-home requests split one response into
 * three view updates. Request methods must be called before onDestroy, because they call
 * view.showLoading without a null check.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;

import java.util.List;

import org.json.JSONArray;

public class EnterpriseIntroducationPresenter implements EnterpriseIntroductionContract.Presenter{

    /**
     * Set to null by onDestroy; each network callback checks it first, so responses that arrive
     * after the screen is destroyed are dropped.
     */
    private EnterpriseIntroductionContract.View view;
    private Context context;
    private Handler handler;

    public EnterpriseIntroducationPresenter(Context context, EnterpriseIntroductionContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }
    @Override
    public void getCompanyMain(long companyId) {
        view.showLoading();
        ApiManager.getUserMain(companyId, new RequestCallBack<BaseEntity<EnterpriseHomeEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EnterpriseHomeEntity> enterpriseHomeEntityBaseEntity) {
                if(view==null){
                    return;
                }
                view.hideLoading();
                // One company-home response feeds three sections: the entity itself, its
                // informations list and its productions list. When the data is missing, all three
                // get null, so they are updated together either way.
                if (enterpriseHomeEntityBaseEntity != null && enterpriseHomeEntityBaseEntity.data != null) {
                    view.onGetEnterpriseIntoducationCallBack( enterpriseHomeEntityBaseEntity.data );
                    view.onGetMineBusinessCallBack( enterpriseHomeEntityBaseEntity.data.informations );
                    view.setMyMallList( enterpriseHomeEntityBaseEntity.data.productions );
                } else {
                    view.onGetEnterpriseIntoducationCallBack(null);
                    view.onGetMineBusinessCallBack( null );
                    view.setMyMallList( null );
                }
            }

            @Override
            public void onError(Exception e) {
                if(view==null){
                    return;
                }
                view.hideLoading();
                view.onGetEnterpriseIntoducationCallBack(null);
                view.onGetMineBusinessCallBack( null );
                view.setMyMallList( null );
            }
        });
    }

    @Override
    public void getUserCompanyMain(long companyId) {
        view.showLoading();
        ApiManager.getUserCompanyMain(companyId, new RequestCallBack<BaseEntity<EnterpriseHomeEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EnterpriseHomeEntity> enterpriseHomeEntityBaseEntity) {
                if(view==null){
                    return;
                }
                view.hideLoading();
                if (enterpriseHomeEntityBaseEntity != null && enterpriseHomeEntityBaseEntity.data != null) {
                    view.onGetEnterpriseIntoducationCallBack( enterpriseHomeEntityBaseEntity.data );
                    view.onGetMineBusinessCallBack( enterpriseHomeEntityBaseEntity.data.informations );
                    view.setMyMallList( enterpriseHomeEntityBaseEntity.data.productions );
                } else {
                    view.onGetEnterpriseIntoducationCallBack(null);
                    view.onGetMineBusinessCallBack( null );
                    view.setMyMallList( null );
                }
            }

            @Override
            public void onError(Exception e) {
                if(view==null){
                    return;
                }
                view.hideLoading();
                view.onGetEnterpriseIntoducationCallBack(null);
                view.onGetMineBusinessCallBack( null );
                view.setMyMallList( null );
            }
        });
    }


    @Override
    public void getMyMallList(int productionType, int publishType, int sortField, String direct, String keyword, int publishStatus, int page, int pageSize, int identifyType, long companyId) {
        view.showLoading();
        // ApiManager takes identifyType and companyId first. This is a different order from this
        // method's parameters, so keep the mapping when editing either signature.
        ApiManager.getMyMallList(  identifyType, companyId,productionType, publishType, sortField , direct, keyword, publishStatus, page, pageSize, new RequestCallBack<BaseEntity<List<MyMallEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MyMallEntity>> enterpriseHomeEntityBaseEntity) {
                if(view==null){
                    return;
                }
                view.hideLoading();
                // Only the mall list is updated here; the entity and business sections are left as
                // they were.
                if (enterpriseHomeEntityBaseEntity != null && enterpriseHomeEntityBaseEntity.data != null) {
                    view.setMyMallList( enterpriseHomeEntityBaseEntity.data );
                } else {
                    view.setMyMallList( null );
                }
            }

            @Override
            public void onError(Exception e) {
                if(view==null){
                    return;
                }
                view.hideLoading();
                view.showNoData();
            }
        });
    }

    @Override
    public void getMyCompanyTags(long companyId) {
        view.showLoading();
        ApiManager.getMyCompanyTags(companyId, new RequestCallBack<BaseEntity<List<MatchingTag>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MatchingTag>> listBaseEntity) {
                if(view==null){
                    return;
                }
                view.hideLoading();
                // Tags come from a separate request, and a missing list or a failure both reach
                // onGetTags as null.
                if(listBaseEntity != null && listBaseEntity.data != null){
                    view.onGetTags( listBaseEntity.data );
                }else{
                    view.onGetTags(null);
                }
            }
            @Override
            public void onError(Exception e) {
                if(view==null){
                    return;
                }
                view.hideLoading();
                view.onGetTags(null);
            }
        });
    }

    @Override
    public void getMineBusinessList(long userId, int page, int pageSize, int sortField, String direct, JSONArray categoryIds, JSONArray shelvesStatus, JSONArray auditStatus, int type) {
        view.showLoading();
        // Paged business list for a user; the JSON arrays are passed to ApiManager unchanged as
        // filters.
        ApiManager.getMineBusinessList( userId, page, pageSize, sortField, direct , categoryIds, shelvesStatus, auditStatus, type, new RequestCallBack<BaseEntity<List<MineSupplyDemandEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MineSupplyDemandEntity>> listBaseEntity) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (listBaseEntity != null && listBaseEntity.data != null) {
                    view.onGetMineBusinessCallBack( listBaseEntity.data );
                } else {
                    view.onGetMineBusinessCallBack( null );
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
            }
        } );

    }

    @Override
    public void getCompanyBusinessList(int companyId, int page, int pageSize, int sortField, String direct, JSONArray categoryIds, JSONArray shelvesStatus, JSONArray auditStatus, int type) {
        view.showLoading();
        // Takes a company id where getMineBusinessList takes a user id.
        ApiManager.getCompanyInfoList( companyId, page, pageSize, sortField, direct, categoryIds, shelvesStatus, auditStatus, type, new RequestCallBack<BaseEntity<List<MineSupplyDemandEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MineSupplyDemandEntity>> listBaseEntity) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (listBaseEntity != null && listBaseEntity.data != null) {
                    view.onGetMineBusinessCallBack( listBaseEntity.data );
                } else {
                    view.onGetMineBusinessCallBack( null );
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
            }
        } );
    }

    @Override
    public void onDestroy() {
        context = null;
        view = null;
        handler = null;
    }
}
