/*
 * Shows the detail of the GoodsDetailDate passed as the "goods" serializable extra in a WebView by
 * handing it to WidgetUtils.initWebView; the screen has no click handling.
 */
package com.prinetor.textile.ui.goods;

import android.view.View;
import android.webkit.WebView;

import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.utils.WidgetUtils;
import com.prinetor.textile.model.GoodsDetailDate;

public class GoodsServiceSkillActivity extends BaseFragmentActivity{
    private WebView webView;
    private GoodsDetailDate goodsDetailDate;

    @Override
    protected void initView() {
        webView = (WebView) bind(R.id.webView);
    }

    @Override
    protected void initData() {
        // The "goods" extra must be present, because if it is missing getDetail is called on null
        // and throws NullPointerException.
        goodsDetailDate = (GoodsDetailDate) getIntent().getSerializableExtra("goods");
        WidgetUtils.initWebView(webView, goodsDetailDate.getDetail());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_goods_service;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }
}
