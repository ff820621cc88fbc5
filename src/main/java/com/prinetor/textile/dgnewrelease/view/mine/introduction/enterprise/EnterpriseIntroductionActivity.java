/*
 * Opens the enterprise introduction H5 page in the web view activity it extends, with its own
 * layout and a transparent status bar that content can draw beneath.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;

public class EnterpriseIntroductionActivity extends GoodsWebViewActivity {

    public static void launch(Context context, long companyId, int flag ) {
        // Adds the company id and flag as query parameters; for example, companyId 42 and flag 1
        // give H5_HTTP_HEAD_HOME + "?id=42&type=1".
        String h5Url = Urls.H5_HTTP_HEAD_HOME + "?id="+companyId+"&type="+flag;
        Intent intent = new Intent(context, EnterpriseIntroductionActivity.class);
        Bundle bundle = new Bundle();
        // Title and id are passed as empty strings; only the url extra carries data for this page.
        bundle.putString("title", "");
        bundle.putString("id", "");
        bundle.putString("url", h5Url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The base view setup runs first, then the status bar is made transparent, and
        // fitsSystemWindows(false) lets the layout extend under it.
        super.initView();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_enterprise_introduction;
    }
}
