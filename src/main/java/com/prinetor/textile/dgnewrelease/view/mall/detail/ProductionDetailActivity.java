/*
 * Shows one published mall listing and lets a viewer collect, share, chat about, buy or reserve
 * it, or lets its owner edit, delete, list or delist it; productionType tells goods, raw material,
 * device and accessory apart. initParams reads publishId, fromType, isMe and showToolBar from the
 * launching intent, then loadData asks ProductionDetailPresenter for the detail, which comes back
 * through showProductionDetail. That method caches the response in mProductionDetail and fills the
 * banner, price, attribute rows and seller block. It also requests share info and passes the
 * server's parameter groups through returnDatas into ParamsInfoAdapter. Later actions read
 * mProductionDetail, and presenter results return through the collect, shelf and delete callbacks;
 * successful shelf changes and deletes post RefreshMyMallEvent on EventBus.
 */
package com.prinetor.textile.dgnewrelease.view.mall.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.idaguo.banner.Banner;
import com.idaguo.banner.listener.OnBannerListener;
import com.prinetor.textile.R;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.common.utils.GlideImageLoader;
import com.prinetor.textile.dgnewrelease.base.BaseRecyclerAdapter;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.event.RefreshMyMallEvent;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.DeleteOrUpEntity;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;
import com.prinetor.textile.dgnewrelease.model.ProductShareEntity;
import com.prinetor.textile.dgnewrelease.model.ProductionOriginResponse_V2060400;
import com.prinetor.textile.dgnewrelease.model.ProductionParamsResponse_V2060400;
import com.prinetor.textile.dgnewrelease.model.ProductionResponse_V2060400;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.FormatMoneyUtils;
import com.prinetor.textile.dgnewrelease.utils.sns.share.SnsShareService;
import com.prinetor.textile.dgnewrelease.view.chat.ChatActivity;
import com.prinetor.textile.dgnewrelease.view.detail.DetailDescribeFragment;
import com.prinetor.textile.dgnewrelease.view.detail.ParamsInfoFragment;
import com.prinetor.textile.dgnewrelease.view.detail.imagereview.CommonImageReviewActivity;
import com.prinetor.textile.dgnewrelease.view.login.LoginActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;
import com.prinetor.textile.ui.shape.SharePopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ProductionDetailContract.View so the presenter built in setPresenter can push results
 * back. Most bound views are label and value rows whose LinearLayout is hidden when the matching
 * field is empty.
 */
public class ProductionDetailActivity extends DGBaseActivity<ProductionDetailPresenter> implements ProductionDetailContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_company_logo)
    ImageView ivCompayLogo;
    @BindView(R.id.tv_company_name)
    TextView tvCompanName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_collect)
    TextView ivCollect;
    @BindView(R.id.ll_detail_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_containers)
    LinearLayout llContainer;
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.tv_publishType)
    TextView tv_publishType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_goods_tag)
    TextView tv_goods_tag;
    @BindView(R.id.tv_products)
    TextView tv_products;
    @BindView(R.id.tv_contact_per)
    TextView tvContactper;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.ll_company)
    View companyView;
    @BindView(R.id.tv_describe_detail)
    TextView tvDescribeDetail;
    @BindView(R.id.tv_deliver)
    TextView tv_deliver;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_container)
    LinearLayout bottomToolbarLayout;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.ll_stocks)
    LinearLayout ll_stocks;
    @BindView(R.id.tv_deliverTime)
    TextView tv_deliverTime;
    @BindView(R.id.ll_products)
    LinearLayout ll_products;
    @BindView(R.id.tv_goods_type)
    TextView tv_goods_type;
    @BindView(R.id.ll_goods_type)
    LinearLayout ll_goods_type;
    @BindView(R.id.code_line)
    View code_line;
    @BindView(R.id.ll_dev_code)
    LinearLayout ll_dev_code;
    @BindView(R.id.tv_dev_code)
    TextView tv_dev_code;
    @BindView(R.id.company_name)
    TextView company_name;
    @BindView(R.id.company_certification)
    TextView company_certification;
    @BindView(R.id.ll_product_purpose)
    LinearLayout ll_product_purpose;
    @BindView(R.id.tv_product_purpose)
    TextView tv_product_purpose;

    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ParamsInfoAdapter adapter;
    private ArrayList<String> bannerImgs = new ArrayList<>();
    /**
     * Listing id read from the intent, 0 when the extra is missing; it identifies the listing in
     * every presenter request and in the entities built for delete and shelf changes.
     */
    private int publishId;
    /**
     * Forwarded unchanged to getProductionDetail; it reads as 0 when the screen is started through
     * the single-argument launch.
     */
    private int fromType;
    /**
     * Null until the first non-null detail arrives; the chat and user-info branches,
     * collectOperation and telContact check for null, and setCollectedStatus writes the collected
     * flag back into it.
     */
    private ProductionResponse_V2060400 mProductionDetail;
    /**
     * Set when a collect or uncollect request is sent and cleared in onCollectCallback or
     * onUnCollectCallback; while it is set, collectOperation ignores taps, so only one such
     * request is in flight.
     */
    private boolean isCollctionOpration;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.top_layout)
    View topLayout;
    @BindView(R.id.app_barlayout)
    AppBarLayout appBarLayout;
    /**
     * Raw parameter list last passed to setDatas; still null when initDView builds the adapter.
     */
    private List<ParamsEntity> mDatas;
    /**
     * Filled by setProductShareInfo when the share request started in showProductionDetail
     * returns; the share window receives null if it is opened before that.
     */
    private ProductShareEntity shareEntity;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.bottom_layout1)
    LinearLayout bottomLayout1;
    /**
     * True when the owner opens the listing; it picks the owner bottom bar over the buyer bar, is
     * sent with the detail request, and skips the collected-state display.
     */
    private boolean isMe;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    @BindView(R.id.tv_op)
    TextView tv_op;
    @BindView(R.id.iv_op)
    ImageView iv_op;
    @BindView(R.id.tv_dev_name_tag)
    TextView tvDevNameTag;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;
    @BindView(R.id.ll_short_name)
    LinearLayout ll_short_name;
    @BindView(R.id.ll_model)
    LinearLayout ll_model;
    @BindView(R.id.ll_materials)
    LinearLayout ll_materials;
    @BindView(R.id.ll_custom)
    LinearLayout ll_custom;
    @BindView(R.id.ll_breadth)
    LinearLayout ll_breadth;
    @BindView(R.id.ll_needle)
    LinearLayout ll_needle;
    @BindView(R.id.ll_partType)
    LinearLayout ll_partType;
    @BindView(R.id.ll_partModel)
    LinearLayout ll_partModel;
    @BindView(R.id.ll_workingSpeeding)
    LinearLayout ll_workingSpeeding;
    @BindView(R.id.tv_goods)
    TextView tv_goods;
    @BindView(R.id.tv_short_name)
    TextView tv_short_name;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.tv_materials)
    TextView tv_materials;
    @BindView(R.id.tv_custom)
    TextView tv_custom;
    @BindView(R.id.tv_breadth)
    TextView tv_breadth;
    @BindView(R.id.tv_needle)
    TextView tv_needle;
    @BindView(R.id.tv_partType)
    TextView tv_partType;
    @BindView(R.id.tv_partModel)
    TextView tv_partModel;
    @BindView(R.id.tv_workingSpeeding)
    TextView tv_workingSpeeding;
    @BindView(R.id.tv_dev_classify)
    TextView tvClassify;
    @BindView(R.id.tv_dev_classify_tag)
    TextView tvDevClassifyTag;
    @BindView(R.id.tv_dev_status)
    TextView tvDevStatus;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.ll_containers_title)
    LinearLayout ll_containers_title;

    /**
     * Defaults to true so launches that omit the extra still show the bottom toolbar; only
     * launchWithAct passes a value for it.
     */
    private boolean showToolBar = true;
    /**
     * Created on the first showDialog call and reused after that, so every call re-shows the same
     * dialog with new text and listeners.
     */
    private AlertDialog dialog;

    /**
     * Carries only publishId, so initParams reads fromType as 0, isMe as false and showToolBar as
     * true.
     */
    public static void launch(Context context, int publishId) {
        Intent intent = new Intent(context, ProductionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("publishId", publishId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Also carries fromType and isMe; showToolBar is not put, so it defaults to true.
     */
    public static void launch(Context mContext, int publishId, int fromType, boolean isMe) {
        Intent intent = new Intent(mContext, ProductionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("publishId", publishId);
        bundle.putInt("fromType", fromType);
        bundle.putBoolean("isMe", isMe);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Carries showToolBar instead of isMe, so this entry point always opens the viewer layout
     * rather than the owner layout.
     */
    public static void launchWithAct(Context mContext, int publishId, int fromType, boolean showToolBar) {
        Intent intent = new Intent(mContext, ProductionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("publishId", publishId);
        bundle.putInt("fromType", fromType);
        bundle.putBoolean("showToolBar", showToolBar);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_production_detail;
    }


    @Override
    protected ProductionDetailPresenter setPresenter() {
        return new ProductionDetailPresenter(this, this);
    }

    /**
     * Missing extras fall back to the Bundle defaults of 0 and false, except showToolBar, which is
     * read with an explicit default of true.
     */
    @Override
    protected void initParams() {
        if (null != getIntent()) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                publishId = bundle.getInt("publishId");
                fromType = bundle.getInt("fromType");
                isMe = bundle.getBoolean("isMe");
                showToolBar = bundle.getBoolean("showToolBar", true);
            }
        }
    }


    @Override
    protected void initView() {
        /*------------------设置标题---------------*/
        tabTitles.add("参数信息");
        tabTitles.add("详情描述");
        /*-------------设置Fragment-------------*/
        fragments.add(ParamsInfoFragment.newInstance());
        fragments.add(DetailDescribeFragment.newInstance());
        /*---------设置轮播图---------*/
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        // The banner starts with the empty shared bannerImgs list; showProductionDetail refills
        // this same list and restarts the banner.
        banner.setImages(bannerImgs);
        // Adds the status bar height reported by mImmersionBar to the existing top padding, so the
        // top bar's content sits below the status bar.
        int barHeight = mImmersionBar.getBarConfig().getStatusBarHeight();
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + barHeight, topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        initDView();

        // The owner gets the edit, delete and shelf bar; everyone else gets the contact and
        // collect bar.
        if (isMe) {
            bottomLayout1.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout1.setVisibility(View.GONE);
        }
        // Hides the whole bottom toolbar container regardless of which bar was picked above.
        bottomToolbarLayout.setVisibility(showToolBar ? View.VISIBLE : View.GONE);
    }

    private void initDView() {
        // mDatas is still null here; setDatas later hands the processed list to this same adapter
        // through refresh.
        adapter = new ParamsInfoAdapter(mDatas);
        rvContent.setAdapter(adapter);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void handEvent() {
        // Fades the top bar's background with the collapse offset; the offset i is 0 when fully
        // expanded and grows negative down to minus the total scroll range when fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i == 0) {
                    // Fully expanded: alpha byte 00 makes the colour fully transparent.
                    topLayoutRoot.setBackgroundColor(Color.parseColor("#006A99FF"));
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    // Fully collapsed: a six-digit colour is parsed as fully opaque.
                    topLayoutRoot.setBackgroundColor(Color.parseColor("#6A99FF"));
                } else {
                    // In between, scale is the collapsed fraction; for example offset -100 of a
                    // range of 400 gives 0.25, 255 times 0.25 is 63.75, truncated to 63, formatted
                    // as 3f, so the colour becomes #3F6A99FF in AARRGGBB form.
                    float scale = Math.abs(i) / (float) appBarLayout.getTotalScrollRange();
                    String alpha = String.format("%02x", (int) (255 * scale));
                    topLayoutRoot.setBackgroundColor(Color.parseColor("#" + alpha.toUpperCase() + "6A99FF"));
                }
            }
        });

        // An empty listener makes the loading overlay clickable, so taps on it are consumed
        // instead of reaching the views beneath while it is shown.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A banner tap opens the image review screen at the tapped index, over the full bannerImgs
        // list.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                CommonImageReviewActivity.launch(mContext, position,bannerImgs);
            }
        });
    }

    @OnClick({R.id.fl_back, R.id.tv_contact, R.id.iv_collect, R.id.tv_share, R.id.iv_chat, R.id.rl_user_info, R.id.fl_more, R.id.fl_edit, R.id.fl_delete, R.id.fl_up_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.fl_edit:
                // productionType picks the edit page, going by the titles passed: 0 goods, 4 raw
                // material, 1 device, 2 accessory; any other type does nothing. The listing id
                // travels as a separate argument next to the page URL.
                switch (mProductionDetail.productionType) {
                    case 0:
                        GoodsWebViewActivity.launch(mContext, "编辑商品", String.valueOf(mProductionDetail.publishId), Urls.H5SCHEME + "/mall/separateReleaseEdit.html?token=");
                        break;
                    case 4:
                        GoodsWebViewActivity.launch(mContext, "编辑原料", String.valueOf(mProductionDetail.publishId), Urls.H5SCHEME + "/mall/materialReleaseEdit.html?token=");
                        break;
                    case 1:
                        GoodsWebViewActivity.launch(mContext, "编辑设备", String.valueOf(mProductionDetail.publishId), Urls.H5SCHEME + "/mall/deviceEdit.html?token=");
                        break;
                    case 2:
                        GoodsWebViewActivity.launch(mContext, "编辑配件", String.valueOf(mProductionDetail.publishId), Urls.H5SCHEME + "/mall/accessoriesEdit.html?token=");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.fl_delete:
                // Delete works on a one-element list; the request is sent only after the user
                // confirms in the dialog, and its result comes back through onDelete.
                final List<DeleteOrUpEntity> passList = new ArrayList<>();
                DeleteOrUpEntity entity = new DeleteOrUpEntity();
                entity.setPublishId(publishId);
                entity.setProductionType(mProductionDetail.productionType);
                passList.add(entity);
                // The right button confirms and calls deleteProduct; the left button has no
                // callback, so it only closes the dialog.
                showDialog(mContext, "示例平台提醒您", "您确定要删除选中的商品吗？", new CallBack() {
                    @Override
                    public void suc(Object obj) {
                        presenter.deleteProduct(passList);
                    }
                }, "确定", null, "再想想");
                break;
            case R.id.fl_up_down:
                // Same one-element list for a shelf change; the presenter reports back through
                // onUpOrOff with the type chosen below.
                final List<DeleteOrUpEntity> addList = new ArrayList<>();
                DeleteOrUpEntity entity1 = new DeleteOrUpEntity();
                entity1.setPublishId(publishId);
                entity1.setProductionType(mProductionDetail.productionType);
                addList.add(entity1);
                int type;
                // publishStatus 1, or null (shown as listed), sends type 0, which onUpOrOff reports
                // as taking the item off the shelf. Any other status sends type 1, putting it on the shelf.
                if (mProductionDetail.publishStatus == null || mProductionDetail.publishStatus == 1) {
                    type = 0;
                } else {
                    type = 1;
                }
                presenter.upOrOffProduct(type, addList);
                break;

            case R.id.iv_chat:
                if (AccountUtils.isLogin()) {
                    // A chat opens only when the listing names a publisher chat user and that name
                    // differs from the logged-in account's, so users cannot chat with themselves;
                    // any other case shows a toast that the chat cannot be created.
                    if (null != mProductionDetail && !TextUtils.isEmpty(mProductionDetail.publishJIMUserName) && !mProductionDetail.publishJIMUserName.equals(AccountUtils.getAccountFromLocal().jUserName)) {
                        ChatActivity.launch(mContext, mProductionDetail.publishJIMUserName, null);
                    } else {
                        DGToastUtils.showShort(mContext, "无法创建聊天");
                    }
                } else {
                    // A logged-out user is sent to LoginActivity instead of chatting.
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.iv_collect:
                collectOperation();
                break;
            case R.id.tv_share:
            case R.id.fl_more:
                // The uid is 0 when logged out; mProductionDetail and shareEntity are passed as
                // they are, and either may still be null if its request has not returned.
                SharePopWindow shareWindow = new SharePopWindow(mContext, topLayoutRoot, publishId, AccountUtils.isLogin() ? AccountUtils.getAccountFromLocal().uid : 0, mProductionDetail, shareEntity);
                shareWindow.show();
                break;
            case R.id.rl_user_info:
                // Nothing to open before the detail has arrived.
                if (null == mProductionDetail) {
                    break;
                }
                long enterpriseId = mProductionDetail.companyId;
                // identifyType 0 passes the publisher's user id, any other value the company id;
                // identifyType is passed along so the target screen knows which id it received.
                long useId = mProductionDetail.identifyType == 0 ? mProductionDetail.publishUid : enterpriseId;
                EnterpriseIntroductionActivity.launch(mContext, useId, mProductionDetail.identifyType);
                break;
            case R.id.tv_contact:
                telContact();
                break;
        }
    }

    /**
     * @param context   dialog上下文
     * @param title     标题
     * @param content   描述文字
     * @param rightFunc 右侧按钮执行的函数
     * @param rightTxt  右侧按钮文字
     * @param leftFun   左侧按钮执行的函数，为空时关闭对话框
     * @param leftTxt   左侧按钮文字
     */
    public void showDialog(Context context, String title, String content, final CallBack rightFunc, String rightTxt, final CallBack leftFun, String leftTxt) {
        // Only the first call's context builds the dialog; later calls reuse it whatever context
        // they pass.
        if (null == dialog) {
            dialog = new AlertDialog.Builder(context).create();
        }
        // show() runs before setContentView because AlertDialog installs its own layout when first
        // shown, which would replace dialog_hint if it were set earlier.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //设置布局
        window.setContentView(R.layout.dialog_hint);
        TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);
        TextView mTvContent = (TextView) window.findViewById(R.id.tv_content);
        TextView mTvLeft = (TextView) window.findViewById(R.id.tv_left);
        TextView mTvRight = (TextView) window.findViewById(R.id.tv_right);
        mTvTitle.setText(title + "");
        mTvContent.setText(content + "");
        mTvLeft.setText(leftTxt);
        mTvRight.setText(rightTxt);
        // With no left callback the button cancels the dialog; with one it only runs the callback,
        // and the dialog stays open unless that callback closes it.
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftFun == null) {
                    dialog.cancel();
                } else {
                    leftFun.suc(0);
                }
            }
        });
        // The right button always runs rightFunc with argument 0 and then cancels the dialog, so
        // rightFunc must not be null.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightFunc.suc(0);
                dialog.cancel();
            }
        });

    }

    /**
     * 收藏和取消收藏操作
     */
    private void collectOperation() {

        // Checks run in this order: a request already in flight, then login, then whether the
        // detail has loaded.
        if (isCollctionOpration) {
            return;
        }
        if (!AccountUtils.isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;

        }
        if (mProductionDetail == null) {
            return;
        }
        // The flag is set only once a request is certain to go out, so the early returns above
        // never leave taps blocked.
        isCollctionOpration = true;

        // hasCollected 0 sends a collect request; any other value cancels the collection using
        // collectId from the detail. Both ids are sent as strings.
        if (mProductionDetail.hasCollected == 0) {
            presenter.collectProduction(publishId + "", mProductionDetail.productionType);
        } else {
            presenter.cancelCollect(publishId + "", mProductionDetail.collectId + "", mProductionDetail.productionType);
        }

    }

    private void telContact() {
        if (AccountUtils.isLogin()) {
            if (null == mProductionDetail) {
                return;
            }
            // Price above 0 opens the order web page, whose URL carries the current time in
            // milliseconds and productionType, for example type 1 ends with &type=1. This matches
            // the buy-now label set in showProductionDetail.
            if (mProductionDetail.price > 0) {
                GoodsWebViewActivity.launch(mContext, "提交订单", publishId + "", Urls.H5_HTTP_HEAD_PRODUCTION + "?time=" + System.currentTimeMillis() + "&type=" + mProductionDetail.productionType);
            }else{
                // Price 0 or below opens the reservation screen, matching the submit-reservation
                // label; productionType is narrowed to a byte for it.
                GoodsOrderedActivity.launch(mContext,mProductionDetail.productionName,publishId,(byte)mProductionDetail.productionType,mProductionDetail.unit);
            }
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @Override
    protected void loadData(boolean isShowLoading) {
        // Also called from onUpOrOff to reload the listing after a shelf change.
        presenter.getProductionDetail("" + publishId, fromType, isMe);
    }


    @Override
    public void showProductionDetail(ProductionResponse_V2060400 mProductionDetail) {
        // A null response is ignored, leaving whatever the screen already shows.
        if (null != mProductionDetail) {
            this.mProductionDetail = mProductionDetail;
            // Share info is requested again with each detail; the result arrives in
            // setProductShareInfo.
            presenter.getProductShareInfo(publishId, this.mProductionDetail.productionType);
            if (!TextUtils.isEmpty(this.mProductionDetail.productionCode)) {
                tv_dev_code.setText(this.mProductionDetail.productionCode);
            } else {
                ll_dev_code.setVisibility(View.GONE);
                code_line.setVisibility(View.GONE);
            }
            if (isMe) {
                // Owner shelf button: status 0 shows the put-on-shelf label and up icon, while 1,
                // any other value or null show take-off-shelf. For 0, 1 and null this matches the
                // type the fl_up_down branch sends.
                if (mProductionDetail.publishStatus != null) {
                    if (mProductionDetail.publishStatus == 0) {
                        tv_op.setText("上架");
                        iv_op.setImageResource(R.mipmap.icon_mall_up);
                    } else {
                        tv_op.setText("下架");
                        iv_op.setImageResource(R.mipmap.icon_mall_down);
                    }
                } else {
                    tv_op.setText("下架");
                    iv_op.setImageResource(R.mipmap.icon_mall_down);
                }

            }
            /*---------------设置图片和logo---------------------*/
            if (null != this.mProductionDetail.images && !this.mProductionDetail.images.isEmpty()) {
                // The banner is refilled and restarted on every load; with no images it gets an
                // empty list, so images from an earlier load do not remain.
                bannerImgs.clear();
                bannerImgs.addAll(this.mProductionDetail.images);
                banner.setImages(bannerImgs);
                banner.start();
            } else {
                bannerImgs.clear();
                banner.setImages(bannerImgs);
                banner.start();
            }

            tvCompanName.setText(mProductionDetail.companyName);
            tvPhone.setText(mProductionDetail.companyLinkMobile);
            /*------------添加价格-----------*/
            llPrice.removeAllViews();
            // Price above 0 shows the formatted price, followed by a slash and priceUnit when one
            // is present, for example a unit of kg gives the price then /kg.
            if (mProductionDetail.price > 0) {
                View view = View.inflate(this, R.layout.item_price, null);
                TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
                TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
                TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
                String price = String.valueOf(FormatMoneyUtils.format(mProductionDetail.price));
                tvPrice.setText(TextUtils.isEmpty(mProductionDetail.priceUnit) ? price : price + "/" + mProductionDetail.priceUnit);
                llPrice.addView(view);
                tv_contact.setText("立即购买");
            } else {
                View view = View.inflate(this, R.layout.item_price, null);
                TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
                TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
                TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
                // Price 0 or below shows a negotiable-price text, shows the number view and hides
                // the unit view.
                tvPrice.setText("面议");
                tvNum.setVisibility(View.VISIBLE);
                tvUnit.setVisibility(View.GONE);
                llPrice.addView(view);
                tv_contact.setText("提交预定");
            }


            // display reads this.mProductionDetail, so it must run after the assignment above.
            display();
            tvClassify.setText(this.mProductionDetail.categoryName);
            tvDevName.setText(this.mProductionDetail.selfGrandName);

            String publishTitle = "";
            // productionType sets the status row and the title. Types 0 and 4 use greige or
            // finished cloth and productionTitle; 1 uses new or used and a built title; 2 uses
            // domestic or imported and productionName. Other types leave both unchanged.
            // productionStatus 0 picks the first word, any other non-null value the second, and
            // null hides the row.
            switch (this.mProductionDetail.productionType) {
                case 0:
                case 4:
                    tv_goods_tag.setText("坯布/成品：");
                    if (null != this.mProductionDetail.productionStatus) {
                        if (this.mProductionDetail.productionStatus == 0) {
                            tv_goods_type.setText("坯布");
                        } else {
                            tv_goods_type.setText("成品");
                        }
                    } else {
                        ll_goods_type.setVisibility(View.GONE);
                    }

                    tvTitle.setText(this.mProductionDetail.productionTitle);
                    if (!TextUtils.isEmpty(this.mProductionDetail.uses)) {
                        tv_product_purpose.setText(this.mProductionDetail.uses);
                        ll_product_purpose.setVisibility(View.VISIBLE);
                    } else {
                        ll_product_purpose.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    tv_goods_tag.setText("全新/二手：");
                    if (!TextUtils.isEmpty(this.mProductionDetail.uses)) {
                        ll_products.setVisibility(View.VISIBLE);
                        tv_products.setText(this.mProductionDetail.uses);
                    } else {
                        ll_products.setVisibility(View.GONE);
                    }
                    if (null != this.mProductionDetail.productionStatus) {
                        if (this.mProductionDetail.productionStatus == 0) {
                            tv_goods_type.setText("全新");
                        } else {
                            tv_goods_type.setText("二手");
                        }
                    } else {
                        ll_goods_type.setVisibility(View.GONE);
                    }
                    // Device title: name, code and build year, each followed by a space, with
                    // empty parts skipped; for example name K1 and code C2 with no year give "K1
                    // C2 ".
                    if (!TextUtils.isEmpty(this.mProductionDetail.productionName)) {
                        publishTitle = publishTitle + this.mProductionDetail.productionName + " ";
                    }
                    if (!TextUtils.isEmpty(this.mProductionDetail.productionCode)) {
                        publishTitle = publishTitle + this.mProductionDetail.productionCode + " ";
                    }
                    if (!TextUtils.isEmpty(this.mProductionDetail.buildYear)) {
                        publishTitle = publishTitle + this.mProductionDetail.buildYear + " ";
                    }
                    tvTitle.setText(publishTitle);
                    break;
                case 2:
                    tv_goods_tag.setText("国产/进口：");
                    if (null != this.mProductionDetail.productionStatus) {
                        if (this.mProductionDetail.productionStatus == 0) {
                            tv_goods_type.setText("国产");
                        } else {
                            tv_goods_type.setText("进口");
                        }
                    } else {
                        ll_goods_type.setVisibility(View.GONE);
                    }

                    tvTitle.setText(this.mProductionDetail.productionName);
                    if (!TextUtils.isEmpty(this.mProductionDetail.uses)) {
                        tv_product_purpose.setText(this.mProductionDetail.uses);
                        ll_product_purpose.setVisibility(View.VISIBLE);
                    } else {
                        ll_product_purpose.setVisibility(View.GONE);
                    }
                    break;

            }
            tvAddress.setText(this.mProductionDetail.fullAreaName);
            //发布时间
            if (mProductionDetail.publishTime > 0)
                tvPublishTime.setText(DGDateUtils.formatDate("yyyy-MM-dd", mProductionDetail.publishTime));

            // The stock count gets the unit as a suffix, for example stocks 500 with unit kg gives
            // 500kg, and with no unit just 500.
            String stocks = "";
            if (!TextUtils.isEmpty(mProductionDetail.unit))
                stocks = mProductionDetail.unit;

            // supplyType 1 marks spot goods and shows the stock row only when stocks is above 0;
            // any other supplyType marks the item as orderable and hides tv_deliver.
            if (this.mProductionDetail.supplyType == 1) {
                tv_publishType.setText("现货");
                if (mProductionDetail.stocks > 0) {
                    tv_deliverTime.setText(mProductionDetail.stocks + stocks);
                } else {
                    ll_stocks.setVisibility(View.GONE);
                }
            } else {
                tv_publishType.setText("可下单");
                tv_deliver.setVisibility(View.GONE);
            }

            // Avatar: company logo first, otherwise the publisher's picture; with neither, no
            // image is loaded.
            if (!TextUtils.isEmpty(this.mProductionDetail.logo)) {
                GlideManager.getInstance().loadCircle(mContext, this.mProductionDetail.logo, ivCompayLogo);
            } else if (!TextUtils.isEmpty(mProductionDetail.publishUserPicUrl)) {
                GlideManager.getInstance().loadCircle(mContext, this.mProductionDetail.publishUserPicUrl, ivCompayLogo);
            }
            setAuthStatus(mProductionDetail);
            // Publisher row with an auth icon: publishUserAuthStatus 1 shows the certified icon,
            // any other value the uncertified one.
            if (!TextUtils.isEmpty(this.mProductionDetail.publishUserName)) {
                company_name.setText(this.mProductionDetail.publishUserName);
                if (this.mProductionDetail.publishUserAuthStatus == 1) {
                    company_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_certification, 0, 0, 0);
                } else {
                    company_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_uncertification, 0, 0, 0);
                }
            }
            // Each parameter of each origin group becomes one ParamsEntity in group order. The raw
            // valueJson is kept in selectValue for returnDatas to decode by fieldType.
            List<ParamsEntity> datas = new ArrayList<>();
            if (null != mProductionDetail.origins) {
                for (ProductionOriginResponse_V2060400 response : mProductionDetail.origins) {

                    List<ProductionParamsResponse_V2060400> responses = response.params;
                    if (null != responses && responses.size() > 0) {
                        for (ProductionParamsResponse_V2060400 bean : responses) {
                            ParamsEntity entity = new ParamsEntity();
                            entity.unit = bean.unit;
                            entity.selectValue = bean.valueJson;
                            entity.fieldType = bean.fieldType;
                            entity.fieldDisplayName = bean.displayName;
                            entity.fieldTemplateId = bean.originId.intValue();
                            datas.add(entity);
                        }
                    }

                }
            }

            // With no parameters the list and its divider are hidden rather than left empty.
            if (datas.size() > 0) {
                setDatas(datas);
            } else {
                rvContent.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
            /*------------------设置描述----------------*/
            if (!TextUtils.isEmpty(this.mProductionDetail.description)) {
                tvDescribeDetail.setText(this.mProductionDetail.description);
            }

            // The collect button's state is only applied for viewers; the owner bar has no collect
            // button.
            if (!isMe) {
                //设置收藏状态
                setCollectedStatus(mProductionDetail.hasCollected);
            }


        }


    }

    /**
     * Each attribute row shows its value or hides its container. List fields are shown through
     * List.toString with brackets removed, so a list of A and B shows as "A, B". Valid only after
     * mProductionDetail is set.
     */
    public void display() {
        if (!TextUtils.isEmpty(mProductionDetail.selfVarietyName)) {
            tv_goods.setText(mProductionDetail.selfVarietyName);
        } else {
            ll_goods.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mProductionDetail.nickName)) {
            tv_short_name.setText(mProductionDetail.nickName);
        } else {
            ll_short_name.setVisibility(View.GONE);
        }
        if (null != mProductionDetail.devCategoryId && mProductionDetail.devCategoryId.size() > 0) {
            tv_model.setText(mProductionDetail.devCategoryId.toString().replace("[", "").replace("]", ""));
        } else {
            ll_model.setVisibility(View.GONE);
        }
        if (null != mProductionDetail.material && mProductionDetail.material.size() > 0) {
            tv_materials.setText(mProductionDetail.material.toString().replace("[", "").replace("]", ""));
        } else {
            ll_materials.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mProductionDetail.selfModelName)) {
            tv_custom.setText(mProductionDetail.selfModelName);
        } else {
            ll_custom.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mProductionDetail.breadth)) {
            tv_breadth.setText(mProductionDetail.breadth);
        } else {
            ll_breadth.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mProductionDetail.needle)) {
            tv_needle.setText(mProductionDetail.needle);
        } else {
            ll_needle.setVisibility(View.GONE);
        }
        // needleType 0 shows the first needle label and any other non-null value the second; null
        // hides the row.
        if (null != mProductionDetail.needleType) {
            if (mProductionDetail.needleType == 0) {
                tv_partType.setText("槽针");
            } else {
                tv_partType.setText("舌针");
            }
        } else {
            ll_partType.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mProductionDetail.selfNeedleModelName)) {
            tv_partModel.setText(mProductionDetail.selfNeedleModelName);
        } else {
            ll_partModel.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mProductionDetail.workingSpeeding)) {
            tv_workingSpeeding.setText(mProductionDetail.workingSpeeding);
        } else {
            ll_workingSpeeding.setVisibility(View.GONE);
        }
    }


    /**
     * setCollectedStatus writes the new flag into mProductionDetail, so the next tap sends the
     * opposite request; clearing the flag re-enables taps.
     */
    @Override
    public void onCollectCallback(int hasCollected) {
        setCollectedStatus(hasCollected);
        isCollctionOpration = false;
    }

    /**
     * Same as onCollectCallback: store the returned flag, update the button, then allow the next
     * tap.
     */
    @Override
    public void onUnCollectCallback(int hasCollected) {
        mProductionDetail.hasCollected = (byte) hasCollected;
        setCollectedStatus(hasCollected);
        isCollctionOpration = false;
    }

    /**
     * type 0 means the item was taken off the shelf, any other value that it was put on. Success
     * reloads the detail, which refreshes the owner shelf button, and posts RefreshMyMallEvent;
     * failure only shows a toast.
     */
    @Override
    public void onUpOrOff(int type, boolean isSuc) {
        if (isSuc) {
            if (type == 0) {
                DGToastUtils.showShort(mContext, "下架商品成功");

            } else {
                DGToastUtils.showShort(mContext, "上架商品成功");
            }
            loadData(false);
            EventBus.getDefault().post(new RefreshMyMallEvent());
        } else {
            if (type == 0) {
                DGToastUtils.showShort(mContext, "下架商品失败");
            } else {
                DGToastUtils.showShort(mContext, "上架商品失败");
            }
        }
    }

    @Override
    public void onDelete(boolean isSuc) {
        // On success the event is posted before finish() so subscribers refresh while this screen
        // closes; on failure the screen stays open.
        if (isSuc) {
            DGToastUtils.showShort(mContext, "删除商品成功");
            EventBus.getDefault().post(new RefreshMyMallEvent());
            finish();
        } else {
            DGToastUtils.showShort(mContext, "删除商品失败");
        }
    }


    @Override
    public void setProductShareInfo(ProductShareEntity entity) {
        // A null entity keeps the previously received share info.
        if (entity != null) {
            shareEntity = entity;
        }
    }


    /**
     * Needs mProductionDetail to be non-null. 1 selects the button and shows the cancel-collection
     * label; any other value deselects it and shows the collect label.
     */
    public void setCollectedStatus(int hasCollected) {
        mProductionDetail.hasCollected = (byte) hasCollected;
        ivCollect.setSelected(hasCollected == 1);
        if (hasCollected == 1) {
            ivCollect.setText("取消收藏");
        } else {
            ivCollect.setText("收藏");
        }
    }

    /**
     * companyAuthStatus 2 shows the certified company icon and 0, 1 and 3 the uncertified one; any
     * other value leaves the drawable as it was. An empty company name hides the row.
     */
    public void setAuthStatus(ProductionResponse_V2060400 bean) {
        if (!TextUtils.isEmpty(bean.companyName)) {
            company_certification.setText(bean.companyName);
            switch (bean.companyAuthStatus) {
                case 0:
                    company_certification.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_qiye_un, 0, 0, 0);
                    break;
                case 1:
                    company_certification.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_qiye_un, 0, 0, 0);
                    break;
                case 2:
                    company_certification.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_qiye, 0, 0, 0);
                    break;
                case 3:
                    company_certification.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_qiye_un, 0, 0, 0);
                    break;

            }
        } else {
            company_certification.setVisibility(View.GONE);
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
        // Activity results are handed to SnsShareService and handled nowhere else in this
        // activity.
        SnsShareService.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // New intents delivered to this activity go to SnsShareService only.
        SnsShareService.getInstance(this).onNewIntent(intent);
    }

    public void setDatas(List<ParamsEntity> datas) {
        // returnDatas rewrites selectValue on these same entities, so after this call mDatas holds
        // the display strings rather than the raw JSON.
        this.mDatas = datas;
        List<ParamsEntity> entities = returnDatas(mDatas);
        adapter.refresh(entities);
    }

    /**
     * One row per entity, showing its display name and value.
     */
    class ParamsInfoAdapter extends BaseRecyclerAdapter<ParamsEntity> {

        public ParamsInfoAdapter(List<ParamsEntity> mDatas) {
            super(mDatas);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_layout_detail_params_info;
        }


        @Override
        protected void bindData(BaseRecyclerAdapter<ParamsEntity>.BaseViewHolder holder, int position, ParamsEntity data) {
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvValue = (TextView) holder.getView(R.id.tv_value);
            // A null entry leaves the recycled row's views with whatever text they had before.
            if (null == data) {
                return;
            }
            tvName.setText(data.fieldDisplayName);
            String value = data.selectValue;
            // The unit is appended at bind time, for example value 30 with unit cm shows 30cm.
            if (!TextUtils.isEmpty(data.unit)) {
                value += data.unit;
            }
            tvValue.setText(value);
        }

        @Override
        public void refresh(List<ParamsEntity> mDatas) {
            // Replaces the list reference and redraws every row.
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }
    }


    /**
     * 处理详情数据
     */

    public List<ParamsEntity> returnDatas(List<ParamsEntity> datas) {
        // Returns a new list of display-ready entries. Null entries are skipped, each other
        // entry's selectValue is decoded by fieldType and rewritten in place, and only entries
        // with a non-empty result are kept, in input order. A JSONException drops that entry only,
        // and the loop goes on.
        List<ParamsEntity> entities = new ArrayList<>();
        if (null != datas) {
            for (ParamsEntity entity : datas) {
                if (null == entity) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                switch (entity.fieldType) {
                    case 3:

                        //处理多选
                        if (!TextUtils.isEmpty(entity.selectValue) && entity.selectValue.startsWith("[") && entity.selectValue.endsWith("]")) {
                            // Bracketed array text such as ["red","blue"] is split on commas and
                            // stripped of quotes, giving red,blue.
                            String[] array = entity.selectValue.replace("[", "").replace("]", "").split(",");
                            if (null != array && array.length > 0) {
                                for (int i = 0; i < array.length; i++) {
                                    builder.append(array[i].replace("\"", "").replace("\"", ""));
                                    if (i != array.length - 1) {
                                        builder.append(",");
                                    }
                                }
                                if (!TextUtils.isEmpty(builder.toString()) && !"[\"\"]".equals(builder.toString())) {
                                    entity.selectValue = builder.toString();
                                    entities.add(entity);
                                }
                            }
                        } else {
                            //单选
                            builder.append(entity.selectValue);
                            // Text without brackets is kept verbatim when non-empty.
                            if (!TextUtils.isEmpty(entity.selectValue)) {
                                entities.add(entity);
                            }
                        }

                        break;
                    case 7:
                        //处理时间
                        if (!TextUtils.isEmpty(entity.selectValue)) {
                            // Time range: an object with startDate a and endDate b becomes a~b; a
                            // missing key throws, so the entry is dropped.
                            try {
                                JSONObject object = new JSONObject(entity.selectValue);
                                builder.append(object.getString("startDate"));
                                builder.append("~");
                                builder.append(object.getString("endDate"));
                                entity.selectValue = builder.toString();
                                entities.add(entity);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            builder.append(entity.selectValue);
                        }

                        break;
                    case 20:
                        //普通文本
                        if (!TextUtils.isEmpty(entity.selectValue)) {
                            // Plain text is kept verbatim when non-empty.
                            entities.add(entity);
                        } else {
                            builder.append(entity.selectValue);
                        }
                        break;
                    case 6:
                        String address = "";
                        if (!TextUtils.isEmpty(entity.selectValue)) {
                            // Address: province, city and county each hold an object whose name
                            // values are joined with spaces, so names P, C and D give "P C D". If
                            // any of the three is missing or not an object, parsing throws and the
                            // entry is dropped.
                            try {
                                JSONObject object = new JSONObject(entity.selectValue);
                                String province = object.optString("province");
                                address += new JSONObject(province).optString("name");
                                String city = object.optString("city");
                                address += " " + new JSONObject(city).optString("name");
                                String county = object.optString("county");
                                address += " " + new JSONObject(county).optString("name");
                                entity.selectValue = address;
                                entities.add(entity);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        builder.append(address);
                        break;
                    case 8:
                        if (!TextUtils.isEmpty(entity.selectValue)) {
                            try {
                                JSONObject object = new JSONObject(entity.selectValue);
                                // "value" holds an array, or text of one, of items with value and
                                // unit. Items with an empty value are skipped and the rest are
                                // joined with a slash, for example 30 cm and 2 m give 30cm/2m.
                                JSONArray jsonArray = new JSONArray(object.getString("value"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    if (!TextUtils.isEmpty(jsonObject.getString("value"))) {
                                        if (builder.length() > 0) {
                                            builder.append("/");
                                        }
                                        builder.append(jsonObject.getString("value"));
                                        builder.append(jsonObject.getString("unit"));
                                    }
                                }
                                if (!TextUtils.isEmpty(builder.toString())) {
                                    entity.selectValue = builder.toString();
                                    entities.add(entity);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            builder.append(entity.selectValue);
                        }
                        break;
                    case 9:
                        if (!TextUtils.isEmpty(entity.selectValue)) {
                            try {
                                JSONObject object = new JSONObject(entity.selectValue);
                                // Items carry value and percent and are joined with commas, each
                                // followed by a percent sign, for example cotton 60 and polyester
                                // 40 give cotton60%,polyester40%.
                                JSONArray jsonArray = new JSONArray(object.getString("value"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    if (!TextUtils.isEmpty(jsonObject.getString("value"))) {
                                        if (builder.length() > 0) {
                                            builder.append(",");
                                        }
                                        builder.append(jsonObject.getString("value"));
                                        builder.append(jsonObject.getString("percent"));
                                        builder.append("%");
                                    }
                                }
                                if (!TextUtils.isEmpty(builder.toString())) {
                                    entity.selectValue = builder.toString();
                                    entities.add(entity);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            builder.append(entity.selectValue);
                        }
                        break;
                    case 10:
                        if (!TextUtils.isEmpty(entity.selectValue)) {
                            try {
                                JSONObject obj = new JSONObject(entity.selectValue);
                                // A "range" type joins the first two array elements with a tilde,
                                // so [10,20] gives 10~20, and an array with fewer than two
                                // elements throws, dropping the entry. Any other type strips
                                // brackets and quotes from the array text, giving a,b.
                                if ("range".equals(obj.getString("type"))) {
                                    JSONArray array = obj.optJSONArray("value");
                                    builder.append(array.get(0));
                                    builder.append("~");
                                    builder.append(array.get(1));
                                } else {
                                    String result = obj.optJSONArray("value").toString();
                                    if (!TextUtils.isEmpty(result) && result.startsWith("[") && result.endsWith("]")) {
                                        String[] array = result.replace("[", "").replace("]", "").split(",");
                                        if (null != array && array.length > 0) {
                                            for (int i = 0; i < array.length; i++) {
                                                builder.append(array[i].replace("\"", "").replace("\"", ""));
                                                if (i != array.length - 1) {
                                                    builder.append(",");
                                                }
                                            }
                                        }
                                    } else {
                                        builder.append(obj.optJSONArray("value"));
                                    }

                                }
                                if (!TextUtils.isEmpty(builder.toString())) {
                                    entity.selectValue = builder.toString();
                                    entities.add(entity);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            builder.append(entity.selectValue);
                        }
                        break;
                    case 11:
                        if (!TextUtils.isEmpty(entity.selectValue)) {
                            try {
                                JSONObject object = new JSONObject(entity.selectValue);
                                JSONArray jsonArray = new JSONArray(object.getString("value"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Per item: a range item shows its value, then
                                    // percent[0]~percent[1], otherwise value then percent, with
                                    // commas between items and no percent sign, unlike fieldType
                                    // 9. For example cotton with range [30,50] gives cotton30~50.
                                    // An item without a type key throws, dropping the whole entry.
                                    if ("range".equals(jsonObject.getString("type"))) {
                                        JSONArray array = jsonObject.optJSONArray("percent");
                                        builder.append(jsonObject.getString("value"));
                                        builder.append(array.get(0));
                                        builder.append("~");
                                        builder.append(array.get(1));
                                    } else {
                                        builder.append(jsonObject.getString("value"));
                                        builder.append(jsonObject.getString("percent"));
                                    }

                                    if (i != jsonArray.length() - 1) {
                                        builder.append(",");
                                    }
                                }
                                if (!TextUtils.isEmpty(builder.toString())) {
                                    entity.selectValue = builder.toString();
                                    entities.add(entity);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            builder.append(entity.selectValue);
                        }
                        break;
                    default:
                        if (!TextUtils.isEmpty(entity.selectValue)) {
                            try {
                                // Any other field type shows only the object's "value" text; a
                                // missing key gives an empty result and the entry is dropped, as
                                // is text that is not a JSON object.
                                JSONObject object = new JSONObject(entity.selectValue);
                                builder.append(object.optString("value"));
                                if (!TextUtils.isEmpty(builder.toString())) {
                                    entity.selectValue = builder.toString();
                                    entities.add(entity);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                if (!TextUtils.isEmpty(entity.unit)) {
                    builder.append(entity.unit);//单位
                }
            }
        }
        return entities;
    }
}
