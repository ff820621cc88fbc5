/*
 * Shows another user's profile page. The user id comes from the launch extras and goes to the
 * presenter, whose callback fills the banner, logo and text fields and stores the entity. After
 * layout, half the banner's height is measured, and that value drives the header's background
 * alpha as the content scrolls. If the profile has no images, the banner is hidden, the fade is
 * turned off, and the content is pushed below a solid-colored header. The chat and dial actions
 * read the stored entity, so before the callback they do nothing or show a toast.
 */
package com.prinetor.textile.dgnewrelease.view.mine.userhome;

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
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.login.LoginActivity;
import com.prinetor.textile.dgnewrelease.widget.MScrollView;
import com.prinetor.textile.ui.home.ChatActivity;
import com.prinetor.textile.widget.BottomScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用戶主頁面
 */
public class UserHomeActivity extends DGBaseActivity<UserHomePresenter> implements UserHomeContract.View {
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

    @BindView(R.id.bsv_content)
    BottomScrollView bsvContent;

    @BindView(R.id.top_layout_root)
    View topLayoutRoot;

    @BindView(R.id.top_layout)
    View topLayout;


    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Read from the launch extras by initParams, and -1 when the extras exist but lack the key;
     * chat() treats -1 as having no user.
     */
    private int userId;

    /**
     * Last profile received in getUserHomeCallback; it stays null until that runs, so chat()
     * returns early and telContact() shows a toast.
     */
    private UserHomeEntity mUserHomeEntity;

    /**
     * The same list instance is handed to the banner in initView and is refilled in the callback.
     */
    private List<String> bannerImgs = new ArrayList<>();

    /**
     * Half the measured banner height in pixels; it stays 0 until the first layout pass, and the
     * scroll fade is skipped while it is 0.
     */
    private int bannerHeight;

    /**
     * Set to false when the profile has no images, so the scroll listener stops overwriting the
     * solid header color set in the callback.
     */
    private boolean isScrollChangeTopColor = true;


    @Override
    protected UserHomePresenter setPresenter() {
        return new UserHomePresenter(mContext, this);
    }

    /**
     * Stores the id under the "userId" key that initParams reads back.
     */
    public static void launch(Context context, int userId) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                userId = bundle.getInt("userId", -1);
            }
        }
    }


    @Override
    protected void initView() {
        //获取到banner的高度
        banner.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself, so it runs once and bannerHeight keeps the
                        // first measured value even if the banner is later resized or hidden.
                        banner.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(
                                        this
                                );
                        // For a 600 px banner this stores 300, so the header becomes fully opaque
                        // after 300 px of scroll.
                        bannerHeight = banner.getHeight() / 2;
                    }
                }
        );

        banner.setImageLoader(new GlideImageLoader());
        //设置Banner样式
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);

        // Passes the shared list; getUserHomeCallback fills it and starts the banner.
        banner.setImages(bannerImgs);

        // Moves the header down by the status bar height so it sits below the status bar; the cast
        // requires the parent to supply margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
        layoutParams.topMargin = mImmersionBar.getBarConfig().getStatusBarHeight();
        topLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_user_home;
    }

    @Override
    protected void handEvent() {

        bsvContent.setOnScrollListener(new MScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Off once the callback has hidden the banner.
                if (!isScrollChangeTopColor) return;

                if (bannerHeight != 0) {
                    // The scroll fraction of bannerHeight is clamped to 0..1 and then scaled to an
                    // alpha byte. With bannerHeight 300 and scrollY 150, alph is 0.5, intAlph is
                    // 127, and the color string is "#7FE60012"; scrollY 400 clamps to "FF".
                    double alph = scrollY * 1.0 / bannerHeight;
                    if (alph > 1.0) {
                        alph = 1.0D;

                    } else if (alph <= 0) {
                        alph = 0.0D;
                    }
                    int intAlph = (int) (alph * 255);
                    // %02x always gives two hex digits, so the alpha stays in the ARGB position
                    // (10 becomes "0A", not "A").
                    String s = String.format("%02x", intAlph).toUpperCase();
                    topLayoutRoot.setBackgroundColor(Color.parseColor("#" + s + "E60012"));
                }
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
    protected void loadData(boolean isFirst) {
        // Sends whatever userId initParams stored; the answer comes back through
        // getUserHomeCallback.
        presenter.getUserHome(userId);
    }

    @OnClick({R.id.fl_back, R.id.ll_chat, R.id.ll_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back://退出
                onBackPressed();
                break;
            case R.id.ll_chat://与他沟通
                chat();
                break;

            case R.id.ll_tel:
                telContact();
                break;
        }
    }

    /**
     * 聊天
     */
    private void chat() {
        // Needs both an id and a loaded profile, because the chat screen is given the profile's
        // nick name.
        if (userId == -1) return;
        if (mUserHomeEntity == null) return;

        Intent intent = new Intent();
        intent.setClass(this,
                ChatActivity.class);
        intent.putExtra("beChater", userId);
        intent.putExtra("name", mUserHomeEntity.nickName);
        intent.putExtra("userType", "");
        startActivity(intent);
    }

    private void telContact() {
        // Login is checked before the profile, so a logged-out user is sent to login even when no
        // number exists.
        if (!AccountUtils.isLogin()) {
            LoginActivity.launch(mContext);
            return;
        }

        if (mUserHomeEntity == null || TextUtils.isEmpty(mUserHomeEntity.contactTel)) {
            DGToastUtils.showLong(mContext, "当前用户太懒,连个电话都不留！");
            return;
        }

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mUserHomeEntity.contactTel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);

    }


    @Override
    public void getUserHomeCallback(UserHomeEntity mUserHomeEntity) {
        // A null profile, which is what the presenter passes on empty data, leaves the screen and
        // the stored entity unchanged.
        if (mUserHomeEntity == null) return;
        this.mUserHomeEntity = mUserHomeEntity;

        if (mUserHomeEntity.imgsUrl == null || mUserHomeEntity.imgsUrl.isEmpty()) {
            banner.setVisibility(View.GONE);
            isScrollChangeTopColor = false;
            // Posted so that topLayoutRoot has been laid out and its height is known; the content
            // then starts below the header, which gets the solid primary color instead of the
            // scroll fade.
            bsvContent.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bsvContent.getLayoutParams();
                    layoutParams.topMargin = topLayoutRoot.getHeight();
                    bsvContent.setLayoutParams(layoutParams);
                    topLayoutRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                }
            });
        } else {
            banner.setVisibility(View.VISIBLE);
            // Cleared first so a repeated load replaces the images rather than appending to them.
            bannerImgs.clear();
            for (int i = 0; i < mUserHomeEntity.imgsUrl.size(); i++) {
                bannerImgs.add(mUserHomeEntity.imgsUrl.get(i).url);
            }
            banner.setImages(bannerImgs);
            banner.start();
        }


        tvBusiness.setText(mUserHomeEntity.business);
        tvDetial.setText(mUserHomeEntity.content);
        tvAddress.setText(mUserHomeEntity.contactAddr);
        // The phone field shows a fixed string resource; contactTel is used only for dialing in
        // telContact.
        tvPhone.setText(getString(R.string.introducation_empty_hint));

        if (mUserHomeEntity.logo != null) {
            GlideManager.getInstance().loadCompanyCircle(mContext, mUserHomeEntity.logo, ivLogo);
        } else {
            GlideManager.getInstance().loadCompanyCircle(mContext, null, ivLogo);
        }

        tvName.setText(mUserHomeEntity.nickName);
        // Only authStatus 1 shows as verified and selected; any other value shows as unverified.
        tvCerticication.setSelected(mUserHomeEntity.authStatus == 1);
        tvCerticication.setText(mUserHomeEntity.authStatus == 1 ? "已认证" : "未认证");
    }
}
