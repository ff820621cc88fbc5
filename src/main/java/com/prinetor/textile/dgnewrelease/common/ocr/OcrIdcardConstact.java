/*
 * Declares the ID-card recognition contract: the presenter takes a Base64 image plus a flag for
 * the card's back side. The view, which also extends DGBaseView, receives success or failure
 * callbacks for both ID cards and business licences.
 */
package com.prinetor.textile.dgnewrelease.common.ocr;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.AliyunBusinessResult;
import com.prinetor.textile.dgnewrelease.model.AliyunIdcarResult;

public interface OcrIdcardConstact {
    interface Presenter extends DGBasePresenter{
        void ocrIdcard(String base64,boolean back);
    }

    interface View extends DGBaseView{
        void orcIdcardSucess(AliyunIdcarResult aliyunIdcarResult);

        void orcIdcardFailure(String msg);

        void orcBusinessSucess(AliyunBusinessResult aliyunBusinessResult);

        void orcBusinessFailure(String msg);
    }
}
