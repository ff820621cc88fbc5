/*
 * Entry screen for links opened by URI. It always starts MainActivity first; when the URI's
 * authority is production or information and its productId query parameter is numeric, it also
 * opens the matching detail screen with that id, and it finishes itself at the end.
 */
package com.prinetor.textile.dgnewrelease;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.prinetor.textile.dgnewrelease.view.chat.BaseActivity;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;
import com.prinetor.textile.dgnewrelease.view.mall.detail.ProductionDetailActivity;

/**
 * Scheme跳转
 */

public class H5UtilActivity extends BaseActivity {

    public static final String VIEW_TYPE_SUPPLY = "information";//供求
    public static final String VIEW_TYPE_PRODUCT = "production";//产品


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(H5UtilActivity.this, MainActivity.class));
        Uri data = getIntent().getData();
        if (data != null) {
            String productId = data.getQueryParameter("productId");
            String authority = data.getAuthority();
            // A null authority or a missing or non-numeric productId opens no detail screen.
            Integer id;
            try {
                id = Integer.valueOf(productId);
            } catch (NumberFormatException e) {
                id = null;
            }
            // The empty fallback avoids switching on a null string, which would throw, and matches
            // neither case. Example: authority production with productId=42 launches
            // ProductionDetailActivity with 42.
            switch (id == null || authority == null ? "" : authority) {
                case VIEW_TYPE_PRODUCT:
                    ProductionDetailActivity.launch(this, id);
                    break;
                case VIEW_TYPE_SUPPLY:
                    SupplyDemandDetailActivity.launch(this, id);
                    break;
                default:
                    break;
            }
        }
        finish();
    }
}
