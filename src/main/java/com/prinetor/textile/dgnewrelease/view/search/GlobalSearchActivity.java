/*
 * Opens the combined search page as a full-screen web page. launch builds an intent whose extras
 * hold an empty title and id and a URL made from Urls.H5SCHEME. initView runs the inherited web
 * view setup first, then hides the status bar and the top bar and removes the web view's side
 * margins.
 */
package com.prinetor.textile.dgnewrelease.view.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.idaguo.immersionbar.BarHide;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;

//综合搜索
public class GlobalSearchActivity extends GoodsWebViewActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("id", "");
        bundle.putString("url", Urls.H5SCHEME + "/common/colligateSearch.html");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Runs first so the inherited setup is finished before its bar and web view are adjusted
        // below.
        super.initView();
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(),0, topLayoutRoot.getPaddingRight(),topLayoutRoot.getPaddingBottom());
        topLayoutRoot.setVisibility(View.GONE);
        // The cast requires the web view's parent to be a LinearLayout, otherwise a
        // ClassCastException is thrown here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wvContent.getLayoutParams();
        layoutParams.leftMargin=0;
        layoutParams.rightMargin = 0;
        wvContent.setLayoutParams(layoutParams);
    }

}
