/*
 * Shows a listing's rich-text detail in a WebView. On the "workShopGood" branch the HTML comes
 * straight from the "detail" argument; otherwise it comes from the serializable "goods"
 * GoodsDetailDate.
 */
package com.prinetor.textile.ui.goods;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragment;
import com.prinetor.textile.common.utils.WidgetUtils;
import com.prinetor.textile.model.GoodsDetailDate;

/**
 * 商品详情---Tab2
 */
public class GoodsDetail2Tab2Fragment extends BaseFragment {


    private WebView webView;
    private GoodsDetailDate goodsDetailDate;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

        webView = bind(R.id.webView);

    }

    @Override
    protected void initData() {
        Bundle arguments=getArguments();
        String attributeStr=arguments.getString("attribute");
        String detail=arguments.getString("detail");
        if("workShopGood".equals(attributeStr)){
            WidgetUtils.initWebView(webView, detail);
        }else {
            goodsDetailDate = (GoodsDetailDate) getArguments().getSerializable
                    ("goods");
            // If no "goods" object was passed, the WebView is never initialised and stays blank.
            if (goodsDetailDate != null) {
                WidgetUtils.initWebView(webView, goodsDetailDate.getDetail());
            }
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fra_goods_detail2_tab2;
    }

}
