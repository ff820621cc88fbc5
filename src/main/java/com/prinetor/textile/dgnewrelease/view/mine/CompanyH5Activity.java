package com.prinetor.textile.dgnewrelease.view.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;

/**
 * The company's members (type 3) or its invitations (type 2) as a web page. The title bar's right
 * button, labelled with subTitle, opens the page that invites a new member.
 */
public class CompanyH5Activity extends GoodsWebViewActivity {

    public static final int TYPE_INVITATION = 2;
    public static final int TYPE_MEMBER = 3;

    private String subTitle;

    public static void launch(Context context, String title, String subTitle, int type) {
        Intent intent = new Intent(context, CompanyH5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("id", "");
        bundle.putString("subTitle", subTitle);
        bundle.putString("url", pageUrl(type));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The page of a type, e.g. 3 gives H5SCHEME + "/company/member.html?type=3"; the token is added
     * when the page loads.
     */
    static String pageUrl(int type) {
        return Urls.H5SCHEME + "/company/member.html?type=" + type;
    }

    @Override
    protected void initData() {
        super.initData();
        subTitle = getIntent().getStringExtra("subTitle");
        tvAdd.setText(subTitle);
        tvAdd.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void handEvent() {
        super.handEvent();
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsWebViewActivity.launch(mContext, subTitle, "", Urls.H5SCHEME + "/company/invite.html?token=");
            }
        });
    }
}
