/*
 * Shows a user's introduction: banner images, logo, name, certification state, business,
 * description, address and phone. The screen opens either with a ready UserHomeEntity, which also
 * reveals the edit button, or with a publisher id, which it loads through the presenter and
 * receives in getUserHomeCallback. initData renders whichever entity is held. The scroll listener
 * fades the header background in as the content scrolls past the banner, and an
 * IntroducationUpdateEvent closes the screen.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.IntroducationUpdateEvent;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;
import com.prinetor.textile.dgnewrelease.utils.DGLogUtils;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.edit.EditMineIntroductionActivity;
import com.prinetor.textile.dgnewrelease.widget.MScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人简介详情,和他人的详情
 */
public class MineIntroductionActivity extends DGBaseActivity<IntroducationPresenter> implements IntroductionContract.View {

    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.top_layout)
    View topLayout;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.msv_content)
    MScrollView msvContent;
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
     * Profile being displayed; it is set from the launch extras or by getUserHomeCallback, and it
     * is passed on to the edit screen.
     */
    private UserHomeEntity userHomeEntity;
    /**
     * Banner's measured height in pixels, captured after its first layout; it stays zero until
     * then, which keeps the header fade inactive.
     */
    private int bannerHeight;
    private List<String> bannerImgs = new ArrayList<>();
    //是否需要滚动，改变顶部颜色
    private boolean isScrollChangeTopColor = true;

    /**
     * Publisher whose profile is to be fetched; it is zero when the screen was launched with an
     * entity instead.
     */
    private int publishUserId;

    /**
     * Opens the screen on an entity already in hand, and initParams shows the edit button for this
     * path.
     */
    public static void launch(Context context, UserHomeEntity userHomeEntity) {
        Intent intent = new Intent(context, MineIntroductionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("userHomeEntity", userHomeEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the screen by id, and initView fetches the profile only when the id is positive.
     */
    public static void launch(Context context, int publishUserId) {
        Intent intent = new Intent(context, MineIntroductionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("publishUserId", publishUserId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so the bus stops
        // delivering to this activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent event) {
        // Only IntroducationUpdateEvent is acted on, and any other BaseEvent delivered here is
        // ignored.
        if (event instanceof IntroducationUpdateEvent) {
            this.finish();
        }
    }


    @OnClick({R.id.fl_back, R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_edit:
                // Passes the currently held entity, which is null until one has been supplied by
                // launch or by the fetch.
                EditMineIntroductionActivity.launch(mContext, userHomeEntity);
                break;
        }
    }

    @Override
    protected IntroducationPresenter setPresenter() {
        return new IntroducationPresenter(this, this);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_mine_introduction;
    }

    @Override
    protected void initParams() {
        // Both keys are read from the same extras, and the one that launch did not supply comes
        // back as null or as the default 0. tvEdit must already be bound here because its
        // visibility is set.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                userHomeEntity = bundle.getParcelable("userHomeEntity");
                publishUserId = bundle.getInt("publishUserId", 0);

                if (userHomeEntity != null) {
                    tvEdit.setVisibility(View.VISIBLE);
                } else {
                    tvEdit.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void initView() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
        // Pushes the header down by the status bar height so it sits below the system bar rather
        // than under it.
        layoutParams.topMargin = mImmersionBar.getBarConfig().getStatusBarHeight();
        topLayout.setLayoutParams(layoutParams);

        //设置banner样式
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);

        // Starts with the empty list; initData fills it and calls setImages again once data
        // exists.
        banner.setImages(bannerImgs);
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the height is read only once, after the banner has
                // been measured; getHeight before layout would return 0.
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bannerHeight = banner.getHeight();
            }
        });

        if (publishUserId > 0)
            presenter.getUserHome(publishUserId);
    }


    @Override
    protected void handEvent() {
        msvContent.setOnScrollListener(new MScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l) {
                DGLogUtils.e("mscrollview=" + l);

                // After initData has painted a solid header for a profile without images,
                // scrolling must not overwrite it.
                if(!isScrollChangeTopColor)return;
                if (bannerHeight != 0) {
                    // Fraction of the banner scrolled past, clamped to 0..1 and mapped to alpha.
                    // With bannerHeight 600 and l 150, p is 0.25 and alpha is (int) 63.75, which
                    // is 63. Any l of 600 or more gives the full 255.
                    float p = l * 1.0f / (float) bannerHeight;
                    if (p > 1f) {
                        p = 1f;
                    } else if (p <= 0) {
                        p = 0f;
                    }

                    GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.bg_navigation_bar_top);
                    gradientDrawable.setAlpha((int) (255 * p));
                    topLayoutRoot.setBackground(gradientDrawable);
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (userHomeEntity != null) {
            //显示banner
            if (userHomeEntity.imgsUrl == null || userHomeEntity.isEmpty()) {
                // With no images the banner is hidden and the scroll fade is switched off.
                banner.setVisibility(View.GONE);
                isScrollChangeTopColor = false;

                // Posted so it runs after layout, when topLayoutRoot has a real height. The
                // content is then moved below the header, and the header is painted in the solid
                // primary color.
                msvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) msvContent.getLayoutParams();
                        layoutParams.topMargin = topLayoutRoot.getHeight();
                        msvContent.setLayoutParams(layoutParams);

                        topLayoutRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    }
                });
            } else {
                banner.setVisibility(View.VISIBLE);
                // Cleared first so that a second initData call, such as one from
                // getUserHomeCallback, does not append duplicate URLs.
                bannerImgs.clear();
                for (int i = 0; i < userHomeEntity.imgsUrl.size(); i++) {
                    bannerImgs.add(userHomeEntity.imgsUrl.get(i).url);
                }
                banner.setImages(bannerImgs);
                banner.start();
            }

            // A null or empty logo still goes through loadCompanyCircle, with null as the URL.
            if (userHomeEntity.logo == null || TextUtils.isEmpty(userHomeEntity.logo))
                GlideManager.getInstance().loadCompanyCircle(mContext, null, ivLogo);
            else
                GlideManager.getInstance().loadCompanyCircle(mContext, userHomeEntity.logo, ivLogo);

            tvName.setText(userHomeEntity.nickName);
            // Only authStatus 1 selects the label and shows 已认证; every other value, including 0,
            // shows 未认证.
            tvCerticication.setSelected(userHomeEntity.authStatus == 1);
            tvCerticication.setText(userHomeEntity.authStatus == 1 ? "已认证" : "未认证");
            tvBusiness.setText(userHomeEntity.business);
            tvDetial.setText(userHomeEntity.content);
            //显示联系地址和电话
            tvAddress.setText(userHomeEntity.contactAddr);
            tvPhone.setText(userHomeEntity.contactTel);
        }
    }

    @Override
    public void getUserHomeCallback(UserHomeEntity userHomeEntity) {
        // A null result from the presenter is stored too, and initData then leaves the current
        // views unchanged.
        this.userHomeEntity = userHomeEntity;

        initData();
    }


}
