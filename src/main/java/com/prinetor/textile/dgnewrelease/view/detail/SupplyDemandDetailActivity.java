/*
 * Shows one supply/demand listing, picked by the informationId that a launch overload puts into
 * the intent extras. initParams reads those extras and, when a message id is present, posts a
 * request to mark that message read. initView sets up the parameter list and the image banner,
 * then asks the presenter for share info, and loadData asks it for the detail. The presenter calls
 * back into showSupplyDemandData, which fills the views and keeps the entity that the later click
 * handlers for chat, collect, share and publisher profile read. Collect and uncollect requests are
 * gated by a pending flag that the collect callbacks clear, and the inner adapter turns each
 * parameter's selectValue into display text according to its fieldType.
 */
package com.prinetor.textile.dgnewrelease.view.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.banner.Banner;
import com.idaguo.banner.listener.OnBannerListener;
import com.idaguo.lrecyclerview.recyclerview.LuRecyclerView;
import com.idaguo.lrecyclerview.recyclerview.LuRecyclerViewAdapter;
import com.prinetor.textile.R;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.common.utils.GlideImageLoader;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.DGHttpManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.InfoShareEntity;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;
import com.prinetor.textile.dgnewrelease.model.PublishUserEntity;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandDetailEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.FormatMoneyUtils;
import com.prinetor.textile.dgnewrelease.utils.sns.share.SnsShareService;
import com.prinetor.textile.dgnewrelease.view.chat.ChatActivity;
import com.prinetor.textile.dgnewrelease.view.detail.imagereview.CommonImageReviewActivity;
import com.prinetor.textile.dgnewrelease.view.login.LoginActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;
import com.prinetor.textile.ui.shape.SharePopWindow;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 供求详情
* */
public class SupplyDemandDetailActivity extends DGBaseActivity<SupplyDemandPresenter> implements SupplyDemandContract.View {

    /**
     * Root of the toolbar overlay. Its top padding is increased by the status bar height, and its
     * background alpha follows the app bar's scroll offset.
     */
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.top_layout)
    View topLayout;
    @BindView(R.id.app_barlayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_units)
    TextView tvUnits;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_publish_time) // 发布时间
            TextView tvPublishTime;
    @BindView(R.id.company_name)//公司名称
            TextView company_name;
    @BindView(R.id.company_certification)//发布人名称
            TextView company_certification;
    @BindView(R.id.tv_expiry_date)
    TextView tvExpiryDate;
    /**
     * Holds the contact, chat and collect controls. It is hidden when the logged-in user is the
     * publisher of the listing.
     */
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    /**
     * Overlay shown while a request is in flight. Its empty click listener consumes taps so the
     * views beneath it cannot be pressed.
     */
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.ll_user)
    View userView; //认证用户展示
    @BindView(R.id.ll_company)
    View companyView; //企业用户展示
    @BindView(R.id.identity_certification)
    ImageView ivCertification; // 个人用户认证
    @BindView(R.id.identity_name)
    TextView tvName;      // 用户名称

    @BindView(R.id.iv_company_logo)
    ImageView ivCompayLogo; // 公司logo

    @BindView(R.id.rv_content)
    LuRecyclerView rvContent;

    @BindView(R.id.tv_describe_detail)
    TextView tvDescribeDetail; // 描述详情

    /**
     * Renders parameter rows. It is wrapped by lRecyclerViewAdapter, which adds the list footer.
     */
    private ParamsInfoAdapter adapter;

    private LuRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * The same list instance is handed to the banner and to the image review screen. It is cleared
     * and refilled rather than replaced, so both keep seeing current contents.
     */
    private ArrayList<String> bannerImgs = new ArrayList<>();

    /**
     * After setDatas runs, this holds only the parameters whose selectValue is non-empty.
     */
    private List<ParamsEntity> mDatas;

    /**
     * Comes from the extras. Bundle.getInt returns 0 when the key is absent. It keys the detail,
     * share, collect and uncollect requests.
     */
    private int informationId;  // 标识

    /**
     * Stays null until showSupplyDemandData receives a non-null entity, which is why several click
     * paths check it first.
     */
    private SupplyDemandDetailEntity mSupplyDemandDetailEntity;//详细信息
    /**
     * True while a collect or uncollect request is pending. collectOperation returns early while
     * it is set, so repeated taps cannot send overlapping requests.
     */
    private boolean isCollctionOpration;


    /**
     * Is 0 unless the fromType overload of launch was used. Any nonzero value makes the expiry
     * label show the delisted text.
     */
    private int fromType;

    /**
     * Stays null until setShareInfo gets a non-null result. It is passed as-is to the share popup.
     */
    private InfoShareEntity shareEntity;


    /**
     * Read from the "id" extra. Only the two-string launch overload sets it, and a non-empty value
     * triggers setMessageAsRead from initParams.
     */
    private String messageId; // 消息唯一Id， 将它变为已读

    /**
     * Opens the detail with only the listing id, so fromType stays 0 and no message is marked
     * read.
     */
    public static void launch(Context context, int informationId) {
        Intent intent = new Intent(context, SupplyDemandDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("informationId", informationId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Also passes a message id, which initParams uses to post the mark-read request before the
     * detail loads.
     */
    public static void launch(Context context, int informationId, String id) {
        Intent intent = new Intent(context, SupplyDemandDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("informationId", informationId);
        bundle.putString("id", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Also passes fromType. A nonzero value switches the expiry label to the delisted text in
     * showSupplyDemandData.
     */
    public static void launch(Context context, int informationId, int fromType) {
        Intent intent = new Intent(context, SupplyDemandDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("informationId", informationId);
        bundle.putInt("fromType", fromType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    // 标签
    private List<String> tabTitles = new ArrayList<>();
    // 数据
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected SupplyDemandPresenter setPresenter() {
        return new SupplyDemandPresenter(this, this);
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Missing keys fall back to 0 for the ints and null for the string, so an intent
                // without extras still loads a listing with id 0.
                informationId = bundle.getInt("informationId");
                fromType = bundle.getInt("fromType");
                messageId = bundle.getString("id");
                if (!TextUtils.isEmpty(messageId)) {
                    setMessageAsRead();
                }
            }
        }
    }

    /**
     * 将消息设置为已读
     */
    private void setMessageAsRead() {
        // Shows the overlay for the request. Both the success and the error callback hide it
        // again.
        loadingView.setVisibility(View.VISIBLE);
        HttpParams params = new HttpParams();
        params.put("id", messageId);
        String url = Urls.setMessageAsRead;
        DGHttpManager.getInstance().post(url, this, params, new RequestCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                loadingView.setVisibility(View.GONE);
                // A response whose status is not success surfaces the server's descript as a
                // toast. A successful response shows nothing.
                if (baseEntity.status != Status.SUCCESS) {
                    DGToastUtils.showLong(mContext, baseEntity.descript);
                }
            }

            @Override
            public void onError(Exception e) {
                loadingView.setVisibility(View.GONE);
                DGToastUtils.showLong(mContext, "系统出错请稍后再试");
            }
        });
    }

    @Override
    protected void initView() {

        tabTitles.add("参数信息");
        tabTitles.add("详情描述");
        fragments.add(ParamsInfoFragment.newInstance());
        fragments.add(DetailDescribeFragment.newInstance());

        //初始化列表的显示
        initDView();

        //banner的设置
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        // The banner starts with the still-empty shared list. showSupplyDemandData fills it and
        // restarts the banner once data arrives.
        banner.setImages(bannerImgs);

        // Adds the status bar height reported by mImmersionBar to the existing top padding. This
        // keeps the toolbar content below the status bar while the root itself stretches under it.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(),
                topLayoutRoot.getPaddingBottom());

        //获取分享的内容
        presenter.getInfoShareInfo(informationId);
    }


    /**
     * Wires the parameter adapter into the recycler view. It is called from initView, so it runs
     * before setDatas can call adapter.refresh.
     */
    private void initDView() {
        adapter = new ParamsInfoAdapter(mDatas);
        lRecyclerViewAdapter = new LuRecyclerViewAdapter(adapter);
        rvContent.setAdapter(lRecyclerViewAdapter);
        rvContent.setLoadMoreEnabled(true);
        // Marks the list as having no more pages straight after enabling load-more, so the footer
        // shows the no-more hint for this fixed list.
        rvContent.setNoMore(true);
        rvContent.setFooterViewHint(getString(R.string.loading_hint), getString(R.string.no_more_hint), getString(R.string.no_network_hint));
        rvContent.setFooterViewColor(R.color.color_DA2828, R.color.color_DA2828, R.color.color_EDEDED);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void handEvent() {

        // 设置导航栏背景色渐变
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The toolbar background fades in with scrolling. At offset 0 the alpha byte is
                // 00, which is fully transparent. At or beyond the full scroll range the six-digit
                // colour is parsed, which Color.parseColor treats as opaque.
                if (verticalOffset == 0) {
                    topLayoutRoot.setBackgroundColor(Color.parseColor("#006A99FF"));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    topLayoutRoot.setBackgroundColor(Color.parseColor("#6A99FF"));
                } else {
                    // In between, alpha = |offset| / range × 255 truncated to an int, written as
                    // two uppercase hex digits. For example, offset −150 with range 300 gives
                    // 127.5, which becomes 127, then "7F", and the colour "#7F6A99FF". The value
                    // stays within 0–254 here, so it always fits two digits.
                    String hex = String.format("%02x", (int) (((float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange()) * 255)).toUpperCase();
                    topLayoutRoot.setBackgroundColor(Color.parseColor("#" + hex + "6A99FF"));
                }
            }
        });
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Passes the tapped index together with the whole image list, so the review screen
                // opens on the same picture.
                CommonImageReviewActivity.launch(mContext, position, bannerImgs);
            }
        });

    }


    /**
     * Handles the bound click targets. Contact, chat and collect require login and otherwise open
     * the login screen and return.
     */
    @OnClick({R.id.fl_back, R.id.tv_contact, R.id.iv_chat, R.id.iv_collect, R.id.tv_share, R.id.fl_more, R.id.rl_user_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                this.onBackPressed();
                break;
            case R.id.tv_contact://联系他
                if (!AccountUtils.isLogin()) {
                    LoginActivity.launch(mContext);
                    return;
                }
                //打开拨号界面

                telContact();
                break;
            case R.id.iv_chat:  // 对话
                if (!AccountUtils.isLogin()) {
                    LoginActivity.launch(mContext);
                    return;
                }
                if (mSupplyDemandDetailEntity == null) {
                    return;
                }
                // The chat target id is the string "JIM" followed by the publisher's user id.
                ChatActivity.launch(mContext, "JIM" + mSupplyDemandDetailEntity.publishUserJson.publishUserId, null);
                break;
            case R.id.iv_collect:
                if (!AccountUtils.isLogin()) {
                    LoginActivity.launch(mContext);
                    return;
                }
                collectOperation();
                // 收藏
                break;
            case R.id.tv_share:
            case R.id.fl_more:
                // Uses uid 0 when nobody is logged in. The detail and share entities may still be
                // null if their responses have not arrived yet.
                SharePopWindow shareDialog = new SharePopWindow(mContext, topLayoutRoot, informationId, !AccountUtils.isLogin() ? 0 : AccountUtils.getAccountFromLocal().uid, mSupplyDemandDetailEntity, shareEntity);
                shareDialog.show();
                break;
            case R.id.rl_user_info:
                //根据用户的类型跳转相关的页面
                if (mSupplyDemandDetailEntity != null && mSupplyDemandDetailEntity.publishUserJson != null) {
                    PublishUserEntity mPublishUserEntity = mSupplyDemandDetailEntity.publishUserJson;
                    // Identify type 0 opens the introduction screen with the publisher's user id,
                    // and type 1 uses the company id. Any other value does nothing.
                    switch (mPublishUserEntity.identifyType) {
                        case 0: // 个人用户
                            EnterpriseIntroductionActivity.launch(mContext, mPublishUserEntity.publishUserId, mPublishUserEntity.identifyType);
                            break;
                        case 1: // 企业用户
                            EnterpriseIntroductionActivity.launch(mContext, mPublishUserEntity.companyId, mPublishUserEntity.identifyType);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 收藏操作
     */
    private void collectOperation() {

        // Drops the tap while an earlier collect or uncollect request is still pending.
        if (isCollctionOpration) {
            return;
        }

        if (!AccountUtils.isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }

        if (mSupplyDemandDetailEntity == null) return;
        // The pending flag is set only after every early return. A login or data precondition that
        // fails therefore cannot leave the flag stuck on.
        isCollctionOpration = true;
        // State 0 sends a collect request and any other state sends an uncollect request. The
        // matching callback writes the new state back and clears the flag.
        if (mSupplyDemandDetailEntity.state == 0) {
            // 收藏
            presenter.collect(informationId, 1);
        } else {
            //取消收藏
            presenter.unCollect(informationId, 1);
        }
    }

    /**
     * Opens the other chat screen with the publisher's id and name as extras and an empty
     * userType. It returns without opening anything when the logged-in user is the publisher.
     */
    private void chat() {
        if (!AccountUtils.isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        if (mSupplyDemandDetailEntity != null && mSupplyDemandDetailEntity.publishUserJson != null) {
            if (mSupplyDemandDetailEntity.publishUserJson.publishUserId == AccountUtils.getAccountFromLocal().uid)
                return;
        }
        Intent intent = new Intent();
        intent.setClass(this, com.prinetor.textile.ui.home.ChatActivity.class);
        intent.putExtra("beChater", mSupplyDemandDetailEntity.publishUserJson.publishUserId);
        intent.putExtra("name", mSupplyDemandDetailEntity.publishUserJson.publishUserName);
        intent.putExtra("userType", "");
        startActivity(intent);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still has to place the
     * call.
     */
    private void telContact() {
        if (!AccountUtils.isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        if (mSupplyDemandDetailEntity != null && mSupplyDemandDetailEntity.publishUserJson != null && !TextUtils.isEmpty(mSupplyDemandDetailEntity.publishUserJson.contactTel)) {
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mSupplyDemandDetailEntity.publishUserJson.contactTel));
            //启动
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(phoneIntent);
        } else {
            // Shown when there is no detail yet, no publisher data, or an empty contact number.
            DGToastUtils.showLong(mContext, "当前用户太懒,连个电话都不留！");
        }
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Every load, refresh or not, re-requests the full detail for the same id.
        presenter.getSupplyDemandDetail(informationId);
    }

    @Override
    public void showSupplyDemandData(SupplyDemandDetailEntity mSupplyDemandDetailEntity) {
        //添加数据的显示处理
        if (mSupplyDemandDetailEntity == null) {
            // A null result leaves whatever was shown before untouched.
            return;
        }
        this.mSupplyDemandDetailEntity = mSupplyDemandDetailEntity;

        //自己的商品就不能对自己操作
        if (AccountUtils.isLogin()) {
            // A logged-in user viewing their own listing gets no contact, chat or collect bar.
            // Guests and other users always see it.
            if (this.mSupplyDemandDetailEntity.publishUserJson.publishUserId == AccountUtils.getAccountFromLocal().uid) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // The banner is restarted in both branches. When there are no images it gets an empty
        // list, so pictures from an earlier load are not left showing.
        if (mSupplyDemandDetailEntity.imgsUrl != null && !mSupplyDemandDetailEntity.imgsUrl.isEmpty()) {
            bannerImgs.clear();
            bannerImgs.addAll(this.mSupplyDemandDetailEntity.imgsUrl);
            banner.setImages(bannerImgs);
            banner.start();
        } else {
            bannerImgs.clear();
            banner.setImages(bannerImgs);
            banner.start();
        }
        //设置标题
        tvTitle.setText(mSupplyDemandDetailEntity.informationTitle);
        //设置价格
        tvPrice.setText(FormatMoneyUtils.format(mSupplyDemandDetailEntity.price));
        // The unit suffix appears only for a positive price with a unit. For example, price 12
        // with unit "m" shows "/m" next to the formatted price, and a price of 0 hides the suffix.
        if (mSupplyDemandDetailEntity.price > 0 && !TextUtils.isEmpty(mSupplyDemandDetailEntity.unit)) {
            tvUnits.setVisibility(View.VISIBLE);
            tvUnits.setText("/" + mSupplyDemandDetailEntity.unit);
        } else {
            tvUnits.setVisibility(View.GONE);
        }
        // Each non-empty part is followed by a space. For example, province "A", an empty city and
        // county "C" give "A C " with a trailing space. All three empty give an empty label.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(mSupplyDemandDetailEntity.province)) {
            stringBuilder.append(mSupplyDemandDetailEntity.province + " ");
        }
        if (!TextUtils.isEmpty(mSupplyDemandDetailEntity.city)) {
            stringBuilder.append(mSupplyDemandDetailEntity.city + " ");
        }
        if (!TextUtils.isEmpty(mSupplyDemandDetailEntity.county)) {
            stringBuilder.append(mSupplyDemandDetailEntity.county + " ");
        }
        tvAddress.setText(stringBuilder);

        // A non-positive publishTime leaves the label unchanged instead of formatting it.
        if (mSupplyDemandDetailEntity.publishTime > 0) {
            tvPublishTime.setText(DGDateUtils.formatDate("yyyy-MM-dd", mSupplyDemandDetailEntity.publishTime));
        }

        if (mSupplyDemandDetailEntity.publishUserJson != null) {

            // The publisher logo is loaded as a circle. The auth views are set only when publisher
            // data is present.
            GlideManager.getInstance().loadCircle(mContext, mSupplyDemandDetailEntity.publishUserJson.logo, ivCompayLogo);

            setAuthStatus(mSupplyDemandDetailEntity.publishUserJson);
        }

        // With fromType 0, an expirationTime of −1 shows the permanent label and any other value
        // shows the number plus the day suffix, so 30 becomes "30天".
        if (fromType == 0) {
            if (mSupplyDemandDetailEntity.expirationTime == -1) {
                tvExpiryDate.setText("永久");
            } else {
                tvExpiryDate.setText(mSupplyDemandDetailEntity.expirationTime + "天");
            }
        } else {
            tvExpiryDate.setText("已下架");
        }


        // setDatas filters the parameters and refreshes the adapter. Without parameter data, the
        // list keeps its earlier rows.
        if (mSupplyDemandDetailEntity.paramatersJson != null) {
            setDatas(mSupplyDemandDetailEntity.paramatersJson);
        }

        if (!TextUtils.isEmpty(mSupplyDemandDetailEntity.content)) {
            tvDescribeDetail.setText(mSupplyDemandDetailEntity.content);
        }
        // Syncs the collect icon with the server's state for this listing.
        setCollectedStatus(mSupplyDemandDetailEntity.state);
    }

    @Override
    public void onCollectCallback(int state) {
        // setCollectedStatus also stores the state in the cached entity, so the next tap picks the
        // opposite request. The pending flag is cleared only after that.
        setCollectedStatus(state);
        isCollctionOpration = false;
    }

    @Override
    public void onUnCollectCallback(int state) {
        mSupplyDemandDetailEntity.state = state;
        setCollectedStatus(state);
        isCollctionOpration = false;
    }

    @Override
    public void setShareInfo(InfoShareEntity shareEntity) {
        // A null result is ignored, so an earlier share entity is kept.
        if (shareEntity != null) {
            this.shareEntity = shareEntity;
        }
    }

    /**
     * Writes the state into the cached entity and marks the icon selected only for state 1. Every
     * other value shows it unselected.
     */
    public void setCollectedStatus(int state) {
        mSupplyDemandDetailEntity.state = state;
        ivCollect.setSelected(state == 1);
    }

    //设置认证状态
    public void setAuthStatus(PublishUserEntity mPublishUserEntity) {

        switch (mPublishUserEntity.identifyType) {
            case 0: // 个人用户
                userView.setVisibility(View.VISIBLE);
                companyView.setVisibility(View.GONE);

                tvName.setText(mPublishUserEntity.publishUserName);
                ivCertification.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_mine_certification_user));

                // The selector drawable set just above switches its look on the selected flag,
                // which is true only when authStatus is 1.
                ivCertification.setSelected(mPublishUserEntity.authStatus == 1);

                break;
            case 1: // 企业用户

                userView.setVisibility(View.GONE);
                companyView.setVisibility(View.VISIBLE);

                // In the company row, the company name sits on top and the publisher's name below
                // it. The publisher's name carries its own certified or uncertified icon based on
                // authStatus.
                company_name.setText(mPublishUserEntity.companyName);
                company_certification.setText(mPublishUserEntity.publishUserName);
                if (mPublishUserEntity.authStatus == 1) {
                    company_certification.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_certification, 0, 0, 0);
                } else {
                    company_certification.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_uncertification, 0, 0, 0);
                }

                // 企业认证状态，只有 2 显示已认证图标
                switch (mPublishUserEntity.companyAuthStatus) {
                    // A companyAuthStatus outside 0–3 matches no case, so the company name keeps
                    // whatever drawable it had before.
                    case 0:
                        company_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_qiye_un, 0, 0, 0);
                        break;

                    case 1:
                        company_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_qiye_un, 0, 0, 0);
                        break;
                    case 2:
                        company_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_qiye, 0, 0, 0);
                        break;
                    case 3:
                        company_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_qiye_un, 0, 0, 0);
                        break;
                }

                break;
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the share service so that share flows started from the popup can
        // receive their outcome.
        SnsShareService.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Forwards the new intent to the share service only. initParams is not run again, so the
        // listing id from the first launch stays in use.
        SnsShareService.getInstance(this).onNewIntent(intent);
    }

    /**
     * Builds a new list holding only entries with a non-empty selectValue. For example, three
     * parameters with one blank value become two rows. That list is handed to the adapter.
     */
    public void setDatas(List<ParamsEntity> datas) {
        List<ParamsEntity> list = new ArrayList<>();
        for (ParamsEntity entity : datas) {
            if (!TextUtils.isEmpty(entity.selectValue)) {
                list.add(entity);
            }
        }
        this.mDatas = list;
        this.adapter.refresh(mDatas);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_layout_supply_demand;
    }

    /**
     * Binds one parameter per row, showing the display name on the left and the formatted value on
     * the right.
     */
    class ParamsInfoAdapter extends BaseRecyclerAdapter<ParamsEntity> {
        public ParamsInfoAdapter(List<ParamsEntity> entities) {
            super(entities);
        }

        @Override
        protected void bindData(BaseViewHolder holder, int position, ParamsEntity entity) {
            TextView mName = (TextView) holder.getView(R.id.tv_name);
            TextView mValue = (TextView) holder.getView(R.id.tv_value);
            // A single loop index is shared by the array-based cases below.
            int i;
            if (entity != null) {
                mName.setText(entity.fieldDisplayName);


                StringBuilder builder = new StringBuilder();
                switch (entity.fieldType) {

                    case 3:
                    case 4:
                        //多或者单选
                        //去除符号
                        if (!TextUtils.isEmpty(entity.selectValue) && entity.selectValue.startsWith("[") && entity.selectValue.endsWith("]")) {
                            String[] strings = entity.selectValue.replace("[", "").replace("]", "").split(",");
                            if (strings != null && strings.length > 0) {
                                for (i = 0; i < strings.length; i++) {
                                    builder.append(strings[i].replace("\"", "").replace("\"", ""));
                                    if (i != strings.length - 1) {
                                        builder.append(",");
                                    }
                                }
                            }
                        } else {
                            builder.append(entity.selectValue);
                        }
                        break;
                    // Expects an object whose province, city and county hold objects with a name.
                    // For example,
                    // {"province":{"name":"A"},"city":{"name":"B"},"county":{"name":"C"}} gives "A
                    // B C".
                    case 7: //地址

                        String targetText = "";

                        if (!TextUtils.isEmpty(entity.selectValue)) {
                            try {
                                JSONObject jsonObject = new JSONObject(entity.selectValue);

                                String provinceStr = jsonObject.optString("province");
                                // Each part is re-parsed from its string form. A missing key gives
                                // "" from optString, and parsing that throws, so the text built so
                                // far is kept. For example, a missing county leaves "A B".
                                JSONObject provinceObj = new JSONObject(provinceStr);

                                targetText += provinceObj.optString("name");

                                String cityStr = jsonObject.optString("city");

                                JSONObject cityObj = new JSONObject(cityStr);
                                targetText += " " + cityObj.optString("name");


                                String countyStr = jsonObject.optString("county");
                                JSONObject countyObj = new JSONObject(countyStr);
                                targetText += " " + countyObj.optString("name");


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        builder.append(targetText);
                        break;
                    // {"startDate":"x","endDate":"y"} becomes "x~y". If endDate is missing,
                    // getString throws after "x~" has been appended, so "x~" is what gets shown.
                    case 9:  //开始到结束
                        if (!TextUtils.isEmpty(entity.selectValue)) {
                            try {
                                JSONObject object = new JSONObject(entity.selectValue);
                                builder.append(object.getString("startDate"));
                                builder.append("~");
                                builder.append(object.getString("endDate"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            builder.append(entity.selectValue);
                        }
                        break;
                    // Each array element contributes its value followed by its unit, with elements
                    // joined by "/". For example,
                    // [{"value":"5","unit":"kg"},{"value":"2","unit":"m"}] becomes "5kg/2m".
                    case 10:
                        //数值和单位
                        if (!TextUtils.isEmpty(entity.selectValue)) {
                            try {
                                JSONArray jsonArray = new JSONArray(entity.selectValue);
                                for (i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    builder.append(jsonObject.getString("value"));
                                    builder.append(jsonObject.getString("unit"));

                                    if (i != jsonArray.length() - 1) {
                                        builder.append("/");
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            builder.append(entity.selectValue);
                        }
                        break;
                    // Each element contributes its value followed by its percent, joined by
                    // commas. For example, values A and B with percents 60 and 40 become
                    // "A60,B40". A parse failure keeps the elements already appended.
                    case 11:
                        //规格值和百分比
                        if (!TextUtils.isEmpty(entity.selectValue)) {
                            try {
                                JSONArray jsonArray = new JSONArray(entity.selectValue);
                                for ( i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    builder.append(jsonObject.getString("value"));
                                    builder.append(jsonObject.getString("percent"));
                                    if (i != jsonArray.length() - 1) {
                                        builder.append(",");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            builder.append(entity.selectValue);
                        }

                        break;
                    // Any other field type shows the raw selectValue.
                    default:
                        builder.append(entity.selectValue);
                        break;
                }

                // The parameter's own unit is added only when some text was produced. For example,
                // "5" with unit "cm" becomes "5cm", while an empty value stays empty.
                if (!TextUtils.isEmpty(builder) && !TextUtils.isEmpty(entity.unit)) {
                    builder.append(entity.unit);
                }


                mValue.setText(builder);
            }
        }

        @Override
        public void refresh(List<ParamsEntity> datas) {
            // Replaces the adapter's inherited list reference, not the activity field of the same
            // name, and then redraws every row.
            this.mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_layout_detail_params_info;
        }
    }

}
