/*
 * Shows the app logo with rounded corners and a text block with the app name above the installed
 * version name.
 */
package com.prinetor.textile.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.utils.AppUtils;
import com.prinetor.textile.jpush.ScreenUtil;

public class MyAboutActivity extends BaseFragmentActivity {

    private TextView tv_verson;
    private ImageView imageView;

    @Override
    protected void initView() {
        tv_verson = (TextView) bind(R.id.tv_verson);
        imageView = (ImageView) bind(R.id.iv_logo);
        // The corner radius is 8 dp, converted to pixels by ScreenUtil.dip2px before Glide crops
        // the bitmap.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dip2px(8)));
        Glide.with(this)
                .load(R.mipmap.logo)
                .apply(requestOptions)
                .into(imageView);

    }

    @Override
    protected void initData() {
        // Produces two lines: the fixed name, then the version name from AppUtils prefixed with v.
        tv_verson.setText("示例平台" + "\n" + "v" + AppUtils.getAppVersionName(ctx));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_about;
    }

    @Override
    public void onClick(View v) {

    }
}
