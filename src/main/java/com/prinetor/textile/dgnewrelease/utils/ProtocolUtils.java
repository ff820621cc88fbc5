package com.prinetor.textile.dgnewrelease.utils;

import android.content.Context;
import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;
import com.prinetor.textile.dgnewrelease.view.mall.detail.ProductionDetailActivity;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;
import com.prinetor.textile.dgnewrelease.view.news.detail.NewsDetailActivity;

/**
 * Opens what a banner or column ad names. targetType 2 means no jump. Otherwise
 * sourceDetailJson.type picks the screen for its id: 1 a supply/demand post, 2 a news article,
 * 3 a mall product; any other type (4 is a plain banner) opens the ad's link in the web view,
 * and with no link nothing opens.
 */
public final class ProtocolUtils {

    public static final int TARGET_JUMP = 1;

    private ProtocolUtils() {
    }

    public static void jump(Context context, AdEntity adEntity) {
        if (context == null || adEntity == null || adEntity.targetType != TARGET_JUMP) {
            return;
        }
        AdEntity.SourceDetail detail = adEntity.sourceDetailJson;
        if (detail != null && detail.type != null) {
            int id = parseId(detail.id);
            if (id > 0) {
                switch (detail.type.trim()) {
                    case "1":
                        SupplyDemandDetailActivity.launch(context, id);
                        return;
                    case "2":
                        NewsDetailActivity.launch(context, id, 0);
                        return;
                    case "3":
                        ProductionDetailActivity.launch(context, id);
                        return;
                    default:
                        break;
                }
            }
        }
        if (!TextUtils.isEmpty(adEntity.link)) {
            GoodsWebViewActivity.launch(context, adEntity.title, "", adEntity.link);
        }
    }

    private static int parseId(String id) {
        try {
            return id == null ? 0 : Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
