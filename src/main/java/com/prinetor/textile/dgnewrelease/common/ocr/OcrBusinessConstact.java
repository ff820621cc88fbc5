/*
 * Declares the business-licence recognition contract: the presenter takes a Base64 image, and the
 * view receives success or failure callbacks for ID cards as well as business licences.
 */
package com.prinetor.textile.dgnewrelease.common.ocr;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.model.AliyunBusinessResult;
import com.prinetor.textile.dgnewrelease.model.AliyunIdcarResult;

public interface OcrBusinessConstact {
    interface Presenter extends DGBasePresenter{
        void ocrBusiness(String base64);
    }

    interface View{
        void orcIdcardSucess(AliyunIdcarResult aliyunIdcarResult);

        void orcIdcardFailure(String msg);

        void orcBusinessSucess(AliyunBusinessResult aliyunBusinessResult);

        void orcBusinessFailure(String msg);
    }
}
