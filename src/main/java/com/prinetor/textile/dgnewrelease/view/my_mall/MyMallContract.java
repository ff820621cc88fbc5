/*
 * Declares the pairing used by the mall-listing screen. `Presenter` carries the requests: a
 * filtered, paged item list, shelving changes, deletion, and certification steps. `View` declares
 * the methods that take their results. `MyMallActivity` implements `View` and builds a
 * `MyMallPresenter`.
 */
package com.prinetor.textile.dgnewrelease.view.my_mall;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.DeleteOrUpEntity;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;

import java.util.List;

public interface MyMallContract {
  interface View extends DGBaseView{
    /**
     * Gets the page's items with a load-more flag and a total count. `MyMallActivity`'s
     * implementation ignores all three.
     */
    void setMyMallList(boolean isLoadMore, List<MyMallEntity> list, int totalCount);
    void onUpOrOff(int upOrDown, boolean isSuccess);
    void onDelete(boolean isSuccess);
    void onCertificationMaterialCallBack(MaterialsResponse materialsResponses);
    void onGetCertificationTokenCallBack(AliCertToken certToken);
    void saveCertificationMetarialCallBack();
  }

  interface Presenter extends DGBasePresenter{
    /**
     * Takes the filters, sort field and direction, keyword, shelf status, and the page number and
     * size together in one call.
     */
    void getMyMallList(boolean isFirstIn, boolean isLoadMore, int productionType, int publishType, int sortField, String direct, String keyword, int publishStatus, int page, int pageSize);
    /**
     * Applies one `publishStatus` to every entry in `idList`.
     */
    void upOrOffProduct(int publishStatus, List<DeleteOrUpEntity> idList);
    void deleteProduct(List<DeleteOrUpEntity> idList);
    void getCertificationMaterial(String ticketId);//获取认证信息
    void getCerticicatinToken();//获取token
    void saveCertificationMetarial(CertificationRequest request);//保存认证信息
  }
}
