/*
 * Opens the "我的业务" H5 page in the shared goods web-view screen and adds a title-bar button that
 * opens series management in another web view. Both launch variants pass a title, an empty id and
 * the page URL as extras, and the second also appends a type query parameter. A reused instance
 * reloads its page when it receives a new intent.
 */
package com.prinetor.textile.dgnewrelease.view.mine.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;

/**
 * 我的业务（H5），标题栏右侧按钮进入系列管理
 */

public class MineBusinessNewActivity extends GoodsWebViewActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, MineBusinessNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "我的业务");
        bundle.putString("id", "");
        bundle.putString("url", Urls.H5_HTTP_HEAD_MINE_BUSINESS);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, MineBusinessNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "我的业务");
        bundle.putString("id", "");
        // The int is appended as-is, so type 2 gives H5_HTTP_HEAD_MINE_BUSINESS + "?type=2".
        bundle.putString("url", Urls.H5_HTTP_HEAD_MINE_BUSINESS + "?type=" + type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // Relabels the parent's tvAdd button so that it serves as the series-management entry.
        tvAdd.setText("系列管理");
    }

    @Override
    protected void handEvent() {
        super.handEvent();
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The series page opens through the parent's generic launcher with an empty id,
                // the same way launch builds this screen.
                GoodsWebViewActivity.launch(mContext, "系列管理", "", Urls.H5_HTTP_HEAD_SERIES_MAMAGER);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this call, a launch that reaches an existing instance would deliver its intent
        // without loadPage being run for it.
        loadPage(intent);
    }
}
