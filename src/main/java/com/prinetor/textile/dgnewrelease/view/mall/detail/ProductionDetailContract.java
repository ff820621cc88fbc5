/*
 * Declares the two sides of the product detail screen: a Presenter that takes requests to load a
 * product, collect or uncollect it, delete, list or delist, and fetch share data, and a View that
 * receives the matching results. Identifiers are passed as String to most presenter calls, but as
 * int to getProductShareInfo and in the collect callbacks, so callers convert between the two.
 */
package com.prinetor.textile.dgnewrelease.view.mall.detail;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.DeleteOrUpEntity;
import com.prinetor.textile.dgnewrelease.model.ProductShareEntity;
import com.prinetor.textile.dgnewrelease.model.ProductionResponse_V2060400;

import java.util.List;

public interface ProductionDetailContract {
    /**
     * Request side; extends DGBasePresenter, so it also carries whatever lifecycle that base
     * interface declares.
     */
    interface Presenter extends DGBasePresenter {

        /**
         * 获取商品详情
         */
        void getProductionDetail(String objectId, int type, boolean isMyProduction);

        /**
         * 商品收藏
         */
        void collectProduction(String objId, int type);

        /**
         * 商品取消收藏
         */
        void cancelCollect(String objId, String collectId, int type);

        /**
         * 删除商品
         */
        void deleteProduct(List<DeleteOrUpEntity> productIds);

        /**
         * 上下架
         */
        void upOrOffProduct(int type, List<DeleteOrUpEntity> productIds);

        /**
         * 获取分享信息
         */
        void getProductShareInfo(int objectId, int type);


    }

    /**
     * Result side; deletion and listing changes report a success flag rather than data.
     */
    interface View extends DGBaseView {

        /**
         * 显示商品详情
         */
        void showProductionDetail(ProductionResponse_V2060400 productionDetails);

        /**
         * 收藏商品成功
         */
        void onCollectCallback(int objId);

        /**
         * 取消收藏商品成功
         */
        void onUnCollectCallback(int objId);

        /**
         * 删除商品
         */
        void onDelete(boolean isSucc);

        /**
         * 上下架
         */
        void onUpOrOff(int type, boolean isSucc);

        /**
         * 设置商品分享信息
         */
        void setProductShareInfo(ProductShareEntity result);
    }
}
