/*
 * Shows an enterprise's home page for the user id passed in through launch: initParams reads the
 * id, loadData asks the presenter for the data, and getEnterpriseHomeCallback fills the banner,
 * logo, name, certification and text views. A scroll listener fades in the header's red background
 * as the content scrolls, measured against half the banner height taken after layout. When the
 * data has no banner images, the fade is turned off and the header gets a solid color instead. The
 * chat and call buttons send a user who is not logged in to the login screen, and otherwise need
 * the loaded data.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.banner.Banner;
import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.common.utils.GlideImageLoader;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.login.LoginActivity;
import com.prinetor.textile.dgnewrelease.widget.MScrollView;
import com.prinetor.textile.ui.home.ChatActivity;
import com.prinetor.textile.widget.BottomScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * desc   : 企业首页
 */
public class EnterpriseHomeActivity extends DGBaseActivity<EnterpriseHomePresenter> implements EnterpriseHomeContract.View {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bsv_content)
    BottomScrollView bsvContent;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.top_layout)
    View topLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_certification_status)
    TextView tvCerticication;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.tv_detail)
    TextView tvDetial;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Holds the banner's image URLs. It is handed to the banner in initView while still empty and
     * refilled by getEnterpriseHomeCallback.
     */
    private List<String> bannerImgs = new ArrayList<>();//banner图片
    private EnterpriseHomeEntity enterpriseHomeEntity;//数据
    /**
     * Read from the launch extras, and -1 when the bundle lacks the key, which chat treats as no
     * user.
     */
    private int userId;
    /**
     * Turned off for good once loaded data has no images, so the scroll listener stops touching
     * the header color.
     */
    private boolean isScrollChangeTopColor = true;

    /**
     * Stays 0 until the first layout pass, and the scroll listener does nothing while it is 0.
     */
    private int bannerHeight;//banner高度的一半


    @Override
    protected EnterpriseHomePresenter setPresenter() {
        return new EnterpriseHomePresenter(mContext,this);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_user_home;
    }

    /**
     * Starts this screen with the id stored under the "userId" key that initParams reads back.
     */
    public static void launch(Context context, int userId) {
        Intent intent = new Intent(context, EnterpriseHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                userId = extras.getInt("userId", -1);
            }
        }
    }

    @Override
    protected void initView() {
        // The banner height is only known after layout, so it is read once in the first global
        // layout callback, which then unregisters itself.
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bannerHeight = banner.getHeight() / 2;
            }
        });

        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImages(bannerImgs);

        // Pushes the header below the status bar by the height mImmersionBar reports.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
        layoutParams.topMargin = mImmersionBar.getBarConfig().getStatusBarHeight();
        topLayout.setLayoutParams(layoutParams);
    }
    //通过滚动监听，去改变顶部透明色
    @Override
    protected void handEvent() {
        bsvContent.setOnScrollListener(new MScrollView.OnScrollListener() {
            @Override
            public void onScroll(int y) {
                if (!isScrollChangeTopColor) return;
                // Skips until the banner has been measured, since with a zero divisor the ratio
                // below would be infinite or NaN.
                if (bannerHeight == 0) return;

                // Scroll offset as a fraction of half the banner height, clamped to 0..1 and
                // scaled to an alpha byte. With bannerHeight 200 and y 100, a is 0.5, alpha is 127
                // and hex "7F", so the color is #7FE60012; any y from 200 up gives FF, fully
                // opaque.
                double a = y * 1.0 / bannerHeight;
                if (a > 1.0 ) {
                    a = 1.0;
                } else if (a <= 0 ) {
                    a = 0;
                }
                int alpha = (int) (a * 255);

                // The two-digit zero-padded format keeps the color string at eight hex digits,
                // e.g. alpha 10 becomes "0a", not "a".
                String hexString = String.format("%02x", alpha);

                hexString = hexString.toUpperCase();

                topLayoutRoot.setBackgroundColor(Color.parseColor("#"+ hexString + "E60012"));
            }
        });
        bsvContent.setmListViewListener(new BottomScrollView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onPullToLoadMore() {

            }
        });
    }

    @Override
    protected void initData() {
        tvTitle.setText("他的介绍");
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // The result arrives later in getEnterpriseHomeCallback. userId is passed as read, even
        // when it is -1.
        presenter.getEnterprise(userId);
    }

    @OnClick({R.id.fl_back, R.id.ll_chat, R.id.ll_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;

            case R.id.ll_chat:
                chat();
                break;

            case R.id.ll_tel:
                //tel
                telContact();
                break;
        }
    }

    /**
     * 开始聊天
     */
    private void chat() {
        if (!AccountUtils.isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }

        // Both checks quietly ignore the tap until a valid id and loaded data exist, since the
        // chat screen needs the enterprise name.
        if (userId == -1) return;
        if (enterpriseHomeEntity == null) return;

        Intent intent = new Intent();
        intent.setClass(this, ChatActivity.class);
        // The chat screen receives the peer id under "beChater", the enterprise name and an empty
        // user type.
        intent.putExtra("beChater", userId);
        intent.putExtra("name", enterpriseHomeEntity.name);
        intent.putExtra("userType", "");
        startActivity(intent);

    }

    /**
     * 联系方式，拨打电话
     */
    private void telContact() {
        if (!AccountUtils.isLogin()) {
            LoginActivity.launch(mContext);
            return;
        }
        // With no data or no telephone, a toast is shown instead of opening the dialer.
        if (enterpriseHomeEntity == null || TextUtils.isEmpty(enterpriseHomeEntity.telephone)) {
            DGToastUtils.showLong(mContext,"当前用户太懒,连个电话都不留！");
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + enterpriseHomeEntity.telephone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void getEnterpriseHomeCallback(EnterpriseHomeEntity data) {
        // A null result, including one the presenter passes on from an empty response, leaves the
        // screen unchanged.
        if (data != null) {
            this.enterpriseHomeEntity = data;
            if (data.imgUrls != null && !data.imgUrls.isEmpty()) {
                banner.setVisibility(View.VISIBLE);
                // The list is cleared before copying, so a repeated load replaces the previous
                // images rather than appending to them.
                bannerImgs.clear();

                for (int i = 0; i < data.imgUrls.size(); i ++) {
                    bannerImgs.add(data.imgUrls.get(i));
                }

                banner.setImages(bannerImgs);
                banner.start();
            } else {
                banner.setVisibility(View.GONE);
                isScrollChangeTopColor = false;
                // Posted so it runs after layout, when topLayoutRoot has a height. The content is
                // then moved down by that height so the solid header does not cover it.
                bsvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bsvContent.getLayoutParams();
                        layoutParams.topMargin = topLayoutRoot.getHeight();
                        bsvContent.setLayoutParams(layoutParams);
                        topLayoutRoot.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                    }
                });

            }
            //business
            tvBusiness.setText(data.business);
            tvDetial.setText(data.briefing);
            tvAddress.setText(data.address);
            // The phone view always shows the hint string, not data.telephone; the number is used
            // only by telContact.
            tvPhone.setText(getString(R.string.introducation_empty_hint));

            // Both branches use the same circular loader, and an empty logo is passed as null.
            if (!TextUtils.isEmpty(data.logo)) {
                GlideManager.getInstance().loadCompanyCircle(mContext, data.logo, ivLogo);
            } else {
                GlideManager.getInstance().loadCompanyCircle(mContext, null, ivLogo);
            }

            tvName.setText(data.name);
            // Only authStatus 1 marks the label selected and shows the certified text; every other
            // value shows the uncertified text.
            tvCerticication.setSelected(data.authStatus == 1 ? true : false);
            tvCerticication.setText(data.authStatus == 1 ? "已认证" : "未认证");


        }
    }
}
