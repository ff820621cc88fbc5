package com.prinetor.textile.dgnewrelease.view.mine.collect.list;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.CollectEntity;
import com.prinetor.textile.dgnewrelease.model.CollectProductEntity;

import java.util.List;

/**
 * Contract for one collection list page. The supply/demand and product variants share it and use
 * separate callbacks.
 */
public interface MineCollectListContract {

	/**
	 * In MineCollectListFragment, isLoadMore false replaces the shown list and true appends to it.
	 * A null list with a count of 0 means nothing was returned.
	 */
	interface View extends DGBaseView {

        /**
         * 取消收藏的回调
         * @param position
         * @param result
         */
        void onUnCollectCallBack(int position,boolean result);

        /**
         * 获取收藏供求回调
         * @param isLoadMore
         * @param datas
         * @param totalCount
         */
        void onGetCollectionCallBack(boolean isLoadMore,List<CollectEntity> datas,int totalCount);

        /**
         * 获取收藏商品回调
         * @param isLoadMore
         * @param productDatas
         * @param totalCount
         */
        void onGetCollectionProductCallBack(boolean isLoadMore,List<CollectProductEntity> productDatas,int totalCount);

        /**
         * 取消收藏商品回调
         * @param position
         * @param result
         */
        void onUnCollectProductCallBack(int position, boolean result);

    }

    /**
     * page starts at 1 in the calling fragment. position is passed along so that the result
     * callback can remove that row.
     */
    interface Presenter extends DGBasePresenter {

	    /**
         * 取消供求收藏
         * @param informationId
         * @param position
         */
	    void unCollect(int informationId,int type,int position);

	    /**
         * 获取供求收藏
         * @param isLoadMore
         * @param page
         * @param pageSize
         * @param tab
         */
        void getCollections(boolean isFirst,boolean isLoadMore,int page,int pageSize,int tab);

        /**
         * 获取商品收藏
         * @param isLoadMore
         * @param page
         * @param pageSize
         */
        void getProductCollections(boolean isFirst,boolean isLoadMore,int page,int pageSize);

        /**
         * 取消收藏商品
         * @param collectId
         * @param publishId
         * @param productType
         * @param position
         */
        void unCollectProduct(int collectId,long publishId,int productType,int position);

	}

}
