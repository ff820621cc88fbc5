/*
 * Shows the detail page for one listing: it reads the id, attribute and supplyDemand extras,
 * fetches the record from the server and fills in title, price, location, publisher, banner images
 * and an info row that depends on the attribute. An attribute of "workShopGood" takes a separate
 * path: it calls another endpoint, hides the price, publisher and bottom-bar views, and keeps only
 * location, name, images and a detail text. The fetched GoodsDetailDate is kept in a field and
 * reused by the click handlers for collecting, dialing, chatting, sharing, reporting and
 * downloading the manual, and by the pull-up gesture that opens the follow-on pages. onResume
 * fetches the record again but uses only its collect flag, so the collect icon matches the server
 * whenever the page returns to the foreground.
 */
package com.prinetor.textile.ui.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idaguo.banner.Banner;
import com.idaguo.banner.listener.OnBannerListener;
import com.prinetor.textile.R;
import com.prinetor.textile.base.BaseFragmentActivity;
import com.prinetor.textile.common.J;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.http.HttpCallback;
import com.prinetor.textile.common.http.Respond;
import com.prinetor.textile.common.utils.DateUtils;
import com.prinetor.textile.common.utils.FileUtils;
import com.prinetor.textile.common.utils.GlideImageLoader;
import com.prinetor.textile.common.utils.ListUtils;
import com.prinetor.textile.common.utils.TextileUtils;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.model.CjGoods;
import com.prinetor.textile.model.Classify;
import com.prinetor.textile.model.GoodsDetailDate;
import com.prinetor.textile.model.GoodsImageList;
import com.prinetor.textile.model.GoodsInsList;
import com.prinetor.textile.model.Login;
import com.prinetor.textile.ui.home.ChatActivity;
import com.prinetor.textile.ui.shape.SharePopWindow;
import com.prinetor.textile.widget.BottomScrollView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商品详情
 */

public class GoodsDetailActivity extends BaseFragmentActivity {

    /**
     * Text views filled from the server response; tv_lx and tv_pg form the label/value pair of the
     * attribute-dependent info row, and tv_down_book doubles as the download and open button for
     * the manual.
     */
    private TextView tv_detail_title, tv_gooddetail_title, tv_price, tv_type, tv_lx, tv_name, tv_report,
            tv_chat, tv_up_hint, tv_city, tv_pg, tv_down_book, tv_apply, tv_right, tv_publish_time, tv_end_time;

    private BottomScrollView bottomScrollView;
    private ImageView iv_logo, iv_collect, iv_video;
    private RelativeLayout rl1;
    /**
     * ll_other_info holds the tv_lx/tv_pg row, ll_info opens the publisher page, and
     * ll_pull_1/ll_pull_2 only get this activity as their click listener; onClick has no branch
     * for them.
     */
    private LinearLayout ll_collect,
            ll_info, ll_other_info, ll_phone, ll_detail_price, ll_bottom, ll_pull_1, ll_pull_2;
    private Banner banner; // 头部轮播图
    /**
     * Raw intent extras; attribute selects the endpoint and which views are shown, and
     * supplyDemand picks the supply or purchase prefix on the type label.
     */
    private String goodsid,attribute,supplyDemand;
    /**
     * Copied from the response in loadDate; collect is 1 when the listing is in the user's
     * collection and 0 when not, and onClick flips it locally before the server call returns.
     */
    private int userId,collect,User_type,Is_auth;
    /**
     * Set only by loadDate, so it stays null on the workshop path and until the first response
     * arrives.
     */
    private GoodsDetailDate goodsDetailDate;

    /**
     * Numeric form of goodsid, sent as the id parameter by every request in this class.
     */
    private int id;

    /**
     * Image URLs shown by the banner, filled in the same order as imageList, so index i in one
     * matches index i in the other.
     */
    List<String> images = new ArrayList<>();

    List<GoodsImageList> imageList = new ArrayList<>();

    /**
     * True once the manual exists locally, either found on disk in loadDate or downloaded by
     * downBook; it switches tv_down_book from downloading to opening.
     */
    private boolean openFile = false;

    /**
     * Local copy of the manual that FileUtils.openFile receives when openFile is true.
     */
    private File file;

    private int videoPosition = -1;//有视频画面的位置 -1 说明没有视频画面

    /**
     * Detail text from the workshop endpoint, passed on to GoodsDetail2Activity when the user
     * pulls up on that path.
     */
    private String detail;

    /**
     * Binds every view field from act_goods_detail; click listeners are attached separately in
     * initEvent.
     */
    @Override
    protected void initView() {
        tv_up_hint = bind(R.id.tv_up_hint);
        banner = bind(R.id.banner);
        bottomScrollView = bind(R.id.bottomScrollView);
        tv_city = bind(R.id.tv_detail_city);
        //设备评估
        tv_pg = bind(R.id.tv_detail_dpg);

        tv_detail_title = bind(R.id.tv_detail_title);
        tv_gooddetail_title = bind(R.id.tv_gooddetail_title);
        tv_price = bind(R.id.tv_detail_price);
        tv_type = bind(R.id.tv_type);

        tv_chat = bind(R.id.tv_chat);
        rl1 = bind(R.id.rl1);
        tv_lx = bind(R.id.tv_leixing);
        ll_collect = bind(R.id.ll_detail_collect);
        tv_name = bind(R.id.tv_user_name);
        iv_logo = bind(R.id.iv_logo);
        ll_info = bind(R.id.ll_watch_info);
        ll_other_info = bind(R.id.ll_other_info);//其他信息 （设备评估，维修范围，交货日期）
        ll_phone = bind(R.id.ll_phone);

        tv_report = bind(R.id.tv_report_go);
        tv_apply = bind(R.id.tv_my_apply);
        tv_down_book = bind(R.id.tv_down_book);
        iv_collect = bind(R.id.iv_detail_collect);
        tv_right = bind(R.id.tv_right);
        iv_video = bind(R.id.iv_video);

        ll_detail_price = bind(R.id.ll_detail_price);
        ll_bottom = bind(R.id.ll_bottom);

        ll_pull_1 = bind(R.id.ll_pull_1);
        ll_pull_2 = bind(R.id.ll_pull_2);

        tv_publish_time = bind(R.id.tv_publish_time);
        tv_end_time = bind(R.id.tv_end_time);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_goods_detail;
    }

    @Override
    protected void initData() {
        // Raises rl1 above the sibling views that overlap it so it is drawn on top and receives
        // touches first.
        rl1.bringToFront();

        Intent intent = getIntent();
        goodsid = intent.getStringExtra("id");
        attribute = intent.getStringExtra("attribute");
        supplyDemand = intent.getStringExtra("supplyDemand");
        // The launching intent must carry a numeric "id" extra; a missing or non-numeric value
        // makes parseInt throw NumberFormatException here.
        id = Integer.parseInt(goodsid);

        // Attribute "0" shows the manual button before any data arrives; loadDate later either
        // enables it or relabels it as having no manual.
        if ("0".equals(attribute)) {
            tv_down_book.setVisibility(View.VISIBLE);
        }

        // Workshop listings have no price, share button, info row, publisher block, type label or
        // bottom bar, so all of them are hidden before loading from the separate endpoint.
        if ("workShopGood".equals(attribute)) {
            ll_detail_price.setVisibility(View.GONE);

            tv_right.setVisibility(View.GONE);
            ll_other_info.setVisibility(View.GONE);

            ll_info.setVisibility(View.GONE);
            tv_type.setVisibility(View.GONE);

            ll_bottom.setVisibility(View.GONE);

            loadworkShopDate();
        } else {
            loadDate();
        }

    }

    /**
     * Runs once the images list is filled from a response and configures the banner with the Glide
     * loader, click and page listeners, then starts it.
     */
    private void initBanner() {
        // A single null entry gives the banner one placeholder page when there are no images; the
        // click handler below recognises this case and skips the preview.
        if (ListUtils.isEmpty(images)) {
            images.add(null);
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        //设置banner样式
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A tap on the page whose index equals videoPosition opens VideoPlayActivity with
                // the whole record, but only when it has at least one video detail entry.
                if (videoPosition == position) {
                    if (goodsDetailDate.getVideo_detail() != null && goodsDetailDate.getVideo_detail().size() > 0)
                    gotoActivityWithBean(VideoPlayActivity.class, goodsDetailDate, null);

                } else {
                    // Matches the placeholder from the top of this method: one entry that is null
                    // or empty means there is nothing to preview, so only a log line is written.
                    if (images.size() == 1 && TextUtils.isEmpty(images.get(0))) {
                        showLog("无图片");
                    } else {
                        // Wraps every URL as a LocalMedia so PictureSelector can page through all
                        // images, opening at the tapped position.
                        List<LocalMedia> selectList = new ArrayList<>();
                        for (int i = 0; i < images.size(); i++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(images.get(i));
                            selectList.add(localMedia);
                        }
                        // 预览图片
                        PictureSelector.create(GoodsDetailActivity.this).externalPicturePreview(position, "/custom_file", selectList);
                    }
                }
            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Compares videoPosition with position - 1, so the play icon shows on the page
                // whose index is one above the video's index in images; with videoPosition 2 it
                // appears on page 3 and hides on every other page.
                if (videoPosition == position - 1) {
                    iv_video.setVisibility(View.VISIBLE);
                } else {
                    iv_video.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //开始轮播
        banner.start();
    }

    @Override
    protected void initEvent() {

        // The scroll view's pull gestures drive navigation: pulling down only logs, and pulling up
        // past the bottom opens the next page for this listing.
        bottomScrollView.setmListViewListener(new BottomScrollView.IXListViewListener() {

            @Override
            public void onRefresh() {
                showLog("onRefresh");
            }

            @Override
            public void onPullToLoadMore() {

                // The single & evaluates all three equals calls, which gives the same result as &&
                // here because none of them has side effects; attributes other than "2", "3" and
                // "workShopGood" get the second detail page with the full record.
                if (!"2".equals(attribute) & !"3".equals(attribute) & !"workShopGood".equals(attribute)) {
                    showLog("onPullToLoadMore");
                    Intent intent = new Intent();
                    intent.setClass(GoodsDetailActivity.this, GoodsDetail2Activity.class);
                    intent.putExtra("id", goodsid);
                    intent.putExtra("attribute", attribute);
                    intent.putExtra("supplyDemand",supplyDemand);
                    intent.putExtra("goods", goodsDetailDate);
                    startActivity(intent);
                } else {
                    // Workshop listings carry no GoodsDetailDate, so the second page gets the id
                    // and the stored detail text instead.
                    if ("workShopGood".equals(attribute)) {
                        Intent intent = new Intent();
                        intent.setClass(GoodsDetailActivity.this, GoodsDetail2Activity.class);
                        intent.putExtra("attribute", attribute);
                        intent.putExtra("id", goodsid);
                        intent.putExtra("detail", detail);
                        startActivity(intent);
                    } else {
                        // Attributes "2" and "3" go to the service-skill page with the full record
                        // instead of the second detail page.
                        Intent intent = new Intent();
                        intent.setClass(GoodsDetailActivity.this, GoodsServiceSkillActivity.class);
                        intent.putExtra("attribute", attribute);
                        intent.putExtra("goods", goodsDetailDate);
                        startActivity(intent);
                    }
                }

            }
        });

        // Every listener is this activity, so onClick tells the views apart by reference
        // comparison.
        ll_collect.setOnClickListener(this);
        ll_info.setOnClickListener(this);

        tv_report.setOnClickListener(this);
        tv_down_book.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        ll_pull_1.setOnClickListener(this);
        ll_pull_2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Collecting needs a logged-in user; without one only a toast is shown and nothing
        // changes.
        if (v == ll_collect) {
            if (!AccountUtils.isLogin()){
                showToast(getString(R.string.hint_no_login));
                return;
            }
            // The icon and the collect flag change at once, before the server answers;
            // addCollection and removeCollection only show a toast when the server replies "ok".
            // Values other than 0 or 1 do nothing.
            if (collect == 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.collect_true);
                iv_collect.setImageBitmap(bitmap);
                addCollection();
                collect=1;
            } else if (collect == 1) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.collect_false);
                iv_collect.setImageBitmap(bitmap);
                collect = 0;
                removeCollection();
            }
        } else if (v == ll_info) {//发布者信息
            // Returns early until loadDate has stored the record and a positive publisher id, so
            // the publisher page never opens with empty data.
            if (goodsDetailDate == null || userId <= 0) {
                return;
            }
            Intent intent = new Intent();
            // The ids are sent as strings by appending an empty string to each int.
            intent.putExtra("userId", userId + "");
            intent.putExtra("User_type", User_type + "");
            intent.putExtra("Is_auth", Is_auth + "");
            intent.putExtra("phone", goodsDetailDate.getUser_tel());
            intent.putExtra("name", goodsDetailDate.getUser_name());
            intent.setClass(GoodsDetailActivity.this, GoodsPeopleInfoActivity.class);
            startActivity(intent);
        } else if (v == tv_report) {
            gotoActivity(GoodsReportActivity.class, "delegateId", goodsDetailDate.getDelegate_id());
        } else if (v == tv_down_book) {
            // The first tap downloads the manual; once openFile is set, later taps open the stored
            // file, or toast that it was not found when the reference is null.
            if (openFile) {
                if (file!=null){
                    FileUtils.openFile(this,file);
                }else
                    showToast("未找到文件");
            } else
                downBook();
        } else if (v == ll_phone) {
            if (!AccountUtils.isLogin()){
                showToast(getString(R.string.hint_no_login));
                return;
            }
            // Dialing your own listing is skipped by comparing its publisher id with the logged-in
            // account's uid.
            if (goodsDetailDate.getUser_id() == AccountUtils.getAccountFromLocal().uid)
                return;
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + goodsDetailDate.getUser_tel()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v == tv_chat) {
            if (!AccountUtils.isLogin()){
                showToast(getString(R.string.hint_no_login));
                return;
            }
            // Same self-check as the phone branch: users cannot open a chat with themselves.
            if (goodsDetailDate.getUser_id() == AccountUtils.getAccountFromLocal().uid)
                return;

            Intent intent1 = new Intent();
            intent1.setClass(GoodsDetailActivity.this, ChatActivity.class);
            intent1.putExtra("beChater", goodsDetailDate.getUser_id());
            intent1.putExtra("name", goodsDetailDate.getUser_name());
            String userType="";
            // Maps the publisher type to the label ChatActivity shows: 1 becomes the individual
            // label, 2 or 3 the company label, and any other value leaves it empty.
            if (goodsDetailDate.getUser_type()==1){
                userType="个人";
            }else if (goodsDetailDate.getUser_type()==2||goodsDetailDate.getUser_type()==3){
                userType="企业";
            }
            intent1.putExtra("userType",userType);
            startActivity(intent1);
        } else if (v == tv_right) {
            // The share popup is anchored to ll_phone and receives the full record.
            new SharePopWindow(ctx, ll_phone, goodsDetailDate).show();
        }
    }

    /**
     * Downloads the first entry of the record's manual list, naming the local file after that
     * entry's file name; it returns at once when the record is not loaded yet.
     */
    private void downBook() {
        if (goodsDetailDate == null) {
            return;
        }
        HttpParams params = new HttpParams();
        // The request is tagged with this activity, so OkGo can later find or cancel it through
        // that tag.
        OkGo.get(goodsDetailDate.getIns_list().get(0).getFileUrl())
                .tag(this)
                .params(params)
                .execute(new FileCallback(goodsDetailDate.getIns_list().get(0).getFileName()) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        showLog(file.getPath() + "," + file.getName());
                        showToast("下载完成，说明书已经保存在sdcard/download文件下");
                        hideLoading();
                        tv_down_book.setText("查看说明书");
                        openFile = true;
                        GoodsDetailActivity.this.file = file;
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        initLoadingDialog();
                        showLoading("下载中...");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideLoading();
                        showToast("下载失败");
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Fetches the full record for non-workshop listings and fills every view from it; the request
     * carries the listing id and the logged-in user's id, the latter being what the collect flag
     * in the reply is read for.
     */
    private void loadDate() {

        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("userId", new Login().get().getLoginId());

        J.http().post(Urls.GOODS_DETAIL, ctx, params,
                new HttpCallback<Respond<GoodsDetailDate>>(ctx) {
                    @Override
                    public void success(Respond<GoodsDetailDate> goodsDetailDateRespond, Call call, Response response, boolean fromCache) {
                        if ("ok".equals(goodsDetailDateRespond.getCode())) {

                            goodsDetailDate = goodsDetailDateRespond.getData();

                            tv_city.setText(goodsDetailDateRespond.getData().getProvinceName() + " "
                                    + goodsDetailDateRespond.getData().getCityName() + " "
                                    + goodsDetailDateRespond.getData().getAreaName());
                            // TextileUtils.setTitle1 fills both the title and the type view from
                            // supplyDemand, the server attribute and the title; the block below
                            // may overwrite tv_type for attributes 0 and 1.
                            TextileUtils.setTitle1(supplyDemand,goodsDetailDateRespond.getData().getAttribute(),
                                    goodsDetailDateRespond.getData().getTitle(),
                                    tv_gooddetail_title,tv_type);

                            // For attributes 0 and 1 the type label combines a supply or purchase
                            // prefix with new or used; for example supplyDemand "1" and type "0"
                            // give the purchase prefix followed by the new label, and an empty
                            // supplyDemand leaves the prefix out.
                            if ((!TextUtils.isEmpty(attribute) && Integer.parseInt(attribute) == 0) ||
                                    (!TextUtils.isEmpty(attribute) && Integer.parseInt(attribute) == 1)) {

                                String type = "";
                                if (!TextUtils.isEmpty(supplyDemand)){
                                    if ("0".equals(supplyDemand)){
                                        type = "供应—";
                                    }else
                                        type = "求购—";
                                }

                                if (goodsDetailDateRespond.getData().getType()!=null){
                                    // A type of 0 means new; any other number means used, and a
                                    // null type leaves the label as setTitle1 left it.
                                    if (Integer.parseInt(goodsDetailDateRespond.getData().getType()) == 0) {
                                        tv_type.setText(type+"全新");
                                    } else {
                                        tv_type.setText(type+"二手");
                                    }
                                }
                            }
                            tv_price.setText("￥" + goodsDetailDateRespond.getData().getPrice());

                            userId = goodsDetailDateRespond.getData().getUser_id();

                            collect = goodsDetailDateRespond.getData().getIs_collect();

                            User_type = goodsDetailDateRespond.getData().getUser_type();
                            Is_auth = goodsDetailDateRespond.getData().getIs_auth();

                            tv_name.setText(goodsDetailDateRespond.getData().getUser_name());

                            J.image()
                                    .loadCircle(ctx, goodsDetailDateRespond.getData().getUser_logo(), iv_logo);

                            // Both lists are appended to and never cleared, so they hold exactly
                            // the images of the one response this method handles.
                            if (!ListUtils.isEmpty(goodsDetailDateRespond.getData().getImage_list()))
                                imageList.addAll(goodsDetailDateRespond.getData().getImage_list());
                            // videoPosition ends at the last index whose video_file_id is
                            // non-zero; for video ids [0, 5, 0, 7] it becomes 3, and it stays -1
                            // when every id is 0.
                            for (int i = 0; i < imageList.size(); i++) {
                                images.add(imageList.get(i).getFileUrl());
                                if (imageList.get(i).getVideo_file_id()!=0){
                                    videoPosition = i;
                                }
                            }

                            // Only attribute 0 with a non-empty manual list offers a manual; every
                            // other case relabels the button to say there is none and makes it
                            // unclickable.
                            if ((!TextUtils.isEmpty(attribute) && Integer.parseInt(attribute) == 0) &&
                                    goodsDetailDate.getIns_list() != null && goodsDetailDate.getIns_list().size() > 0) {
                                tv_down_book.setVisibility(View.VISIBLE);

                                // Looks for an earlier download under the device's download folder
                                // by the manual's file name; a non-null result switches the button
                                // straight to opening mode.
                                File file = FileUtils.getFile("/storage/emulated/0/download/" + goodsDetailDate.getIns_list().get(0).getFileName());
                                showLog("/storage/emulated/0/download/" + goodsDetailDate.getIns_list().get(0).getFileName());
                                if (file == null) {
                                    openFile = false;
                                } else {
                                    tv_down_book.setText("查看说明书");
                                    openFile = true;
                                    GoodsDetailActivity.this.file = file;
                                }
                            }else {
                                tv_down_book.setText("无说明书");
                                tv_down_book.setClickable(false);
                            }

                            // The device-status row applies only to supply listings (supplyDemand
                            // 0) of attribute 0 whose type is "1"; an attribute-0 listing failing
                            // this test matches none of the later branches and ends in the final
                            // else, which hides the row.
                            if ((!TextUtils.isEmpty(attribute) && Integer.parseInt(attribute) == 0) &&
                                    !TextUtils.isEmpty(supplyDemand) && Integer.parseInt(supplyDemand) == 0 &&
                                    "1".equals(goodsDetailDate.getType())) {
                                tv_lx.setText("设备状态");

                                if (goodsDetailDateRespond.getData().getEstimate()!=null){
                                    // An estimate of 0 means the listing is waiting for or has an
                                    // assessment, and the delegate status then picks the text;
                                    // only status "1" turns the value green and reveals the report
                                    // link. Any other estimate shows that no assessment is needed.
                                    if (Integer.parseInt(goodsDetailDateRespond.getData().getEstimate()) == 0) {
                                        if (goodsDetailDateRespond.getData().getDelegate_status().equals("0")) {//0待评估,1已评估,2无评估,3取消发布
                                            tv_pg.setText("待评估");
                                        } else if (goodsDetailDateRespond.getData().getDelegate_status().equals("1")) {
                                            tv_pg.setText("已评估");
                                            tv_pg.setTextColor(getResources().getColor(R.color.text_green_money));
                                            tv_report.setVisibility(View.VISIBLE);
                                        } else if (goodsDetailDateRespond.getData().getDelegate_status().equals("2")) {
                                            tv_pg.setText("无评估报告");
                                        } else if (goodsDetailDateRespond.getData().getDelegate_status().equals("3")) {
                                            tv_pg.setText("已取消");
                                        }
                                    } else {
                                        tv_pg.setText("不需要评估");
                                    }
                                }

                            } else if (!TextUtils.isEmpty(attribute) && Integer.parseInt(attribute) == 2) {
                                tv_lx.setText("维修范围");

                                // Builds the repair-scope value by joining the service names with
                                // commas; names A and B give "A,B," and the trailing comma is cut
                                // to "A,B". An empty list leaves s empty, and the isEmpty check
                                // keeps substring from being called with -1.
                                List<Classify> service_lists = goodsDetailDate.getService_lists();
                                String s = "";
                                for (int i = 0; i < service_lists.size(); i++) {
                                    s += service_lists.get(i).getName() + ",";
                                }
                                if (!TextUtils.isEmpty(s))
                                    s = s.substring(0, s.length() - 1);
                                tv_pg.setText(s);
                                tv_pg.setTextColor(Color.GRAY);

                            } else if (!TextUtils.isEmpty(attribute) && Integer.parseInt(attribute) == 3) {
                                tv_lx.setText("维修时间");
                                tv_pg.setText(goodsDetailDate.getDelivery_date());
                            } else if (!TextUtils.isEmpty(attribute) && Integer.parseInt(attribute) == 4) {
                                tv_lx.setText("有效时间");
                                tv_pg.setText(goodsDetailDate.getDelivery_date());
                                tv_lx.setVisibility(View.GONE);
                                tv_pg.setVisibility(View.GONE);
                            } else if (!TextUtils.isEmpty(attribute) && Integer.parseInt(attribute) == 5) {
                                tv_lx.setText("有效时间");
                                tv_pg.setText(goodsDetailDate.getDelivery_date());
                                tv_lx.setVisibility(View.GONE);
                                tv_pg.setVisibility(View.GONE);
                            } else {
                                ll_other_info.setVisibility(View.GONE);
                            }

                            // 发布时间和结束时间
                            tv_publish_time.setText(DateUtils.sdf1.format(new Date(goodsDetailDate.getCreate_time())));

                            // The end date is the create time plus validity whole days;
                            // Calendar.add rolls over month and year ends, so 25 days after the
                            // 10th of a 30-day month gives the 5th of the next month.
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(new Date(goodsDetailDate.getCreate_time()));
                            //加上有效天数
                            cal.add(Calendar.DATE, goodsDetailDate.getValidity());
                            Date endDate = cal.getTime();
                            System.out.println("天后日期为：" + DateUtils.sdf1.format(endDate));
                            tv_end_time.setText(DateUtils.sdf1.format(endDate));

                            // Only the collected state needs an icon change here, since the layout
                            // shows the not-collected icon by default.
                            if (collect == 1) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.collect_true);
                                iv_collect.setImageBitmap(bitmap);
                            }

                            // Called after images and videoPosition are final, because the banner
                            // listeners read both.
                            initBanner();

                            //未认证0，已认证1
                            if (goodsDetailDateRespond.getData().getUser_type() == 1) {
                                if (goodsDetailDateRespond.getData().getIs_auth() != 1) {
                                    tv_apply.setBackgroundResource(R.mipmap.auth_no);
                                    tv_apply.setText("未认证");
                                } else {
                                    tv_apply.setBackgroundResource(R.mipmap.auth_yes);
                                    tv_apply.setText("已认证");
                                }
                            } else {
                                if (goodsDetailDateRespond.getData().getIs_auth() != 1) {
                                    tv_apply.setBackgroundResource(R.mipmap.my_company_bg);
                                    tv_apply.setText("未认证");
                                } else {
                                    tv_apply.setBackgroundResource(R.mipmap.my_company_bg);
                                    tv_apply.setText("已认证");
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Workshop path: calls the device endpoint with only the listing id and fills location, name,
     * detail text and banner; goodsDetailDate, the publisher fields and collect are left unset.
     */
    private void loadworkShopDate() {

        HttpParams params = new HttpParams();
        params.put("id", id);

        J.http().post(Urls.deviceDetailById, ctx, params,
                new HttpCallback<Respond<CjGoods>>(ctx,true,true) {
                    @Override
                    public void success(Respond<CjGoods> goodsDetailDateRespond, Call call, Response response, boolean fromCache) {
                        if ("ok".equals(goodsDetailDateRespond.getCode())) {

                            tv_city.setText(goodsDetailDateRespond.getData().getProvinceName() + " "
                                    + goodsDetailDateRespond.getData().getCityName() + " "
                                    + goodsDetailDateRespond.getData().getAreaName());
                            tv_gooddetail_title.setText(goodsDetailDateRespond.getData().getName());

                            detail = goodsDetailDateRespond.getData().getDetail();

                            // Same image and video-index pass as in loadDate; a null list leaves
                            // images empty, so initBanner shows its single placeholder page.
                            if (goodsDetailDateRespond.getData().getImage_list() != null){
                                imageList.addAll(goodsDetailDateRespond.getData().getImage_list());
                            }
                            for (int i = 0; i < imageList.size(); i++) {
                                images.add(imageList.get(i).getFileUrl());
                                if (imageList.get(i).getVideo_file_id() != 0) {
                                    videoPosition = i;
                                }
                            }

                            initBanner();
                        }
                    }
                });
    }

    /**
     * Adds the listing to the logged-in user's collection, identified by user id and token; the
     * resPid parameter carries the listing id.
     */
    private void addCollection() {
        HttpParams params = new HttpParams();
        params.put("userId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        params.put("resPid", id);

        J.http().post(Urls.INSERTCOLLECTION, ctx,
                params, new HttpCallback<Respond<String>>(ctx) {
                    @Override
                    public void success(Respond<String> respond,
                                        Call call, Response response, boolean fromCache) {
                        if ("ok".equals(respond.getCode())) {
                            showToast("添加成功");
                        }
                    }
                });
    }

    private void removeCollection() {
        HttpParams params = new HttpParams();
        params.put("userId", new Login().get().getLoginId());
        params.put("token", new Login().get().getToken());
        // Sends the listing id under the resPids name that the delete endpoint takes.
        params.put("resPids", id);

        J.http().post(Urls.DELETECOLLECTION, ctx,
                params, new HttpCallback<Respond<String>>(ctx) {
                    @Override
                    public void success(Respond<String> respond,
                                        Call call, Response response, boolean fromCache) {
                        if ("ok".equals(respond.getCode())) {
                            showToast("取消成功");
                        }
                    }
                });
    }

    /**
     * Every time the activity returns to the foreground the record is fetched again, but only
     * is_collect is used, so a collection change made elsewhere shows up; on first launch this
     * runs after initData, so two detail requests go out.
     */
    @Override
    protected void onResume() {
        super.onResume();

        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("userId", new Login().get().getLoginId());

        J.http().post(Urls.GOODS_DETAIL, ctx, params,
                new HttpCallback<Respond<GoodsDetailDate>>(ctx) {
                    @Override
                    public void success(Respond<GoodsDetailDate> goodsDetailDateRespond, Call call, Response response, boolean fromCache) {
                        if ("ok".equals(goodsDetailDateRespond.getCode())) {

                            // Unlike loadDate, this callback checks for missing data and sets the
                            // icon for both states, so it can also undo a collected icon.
                            if (goodsDetailDateRespond.getData() != null) {
                                collect = goodsDetailDateRespond.getData().getIs_collect();
                                if (collect == 1) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.collect_true);
                                    iv_collect.setImageBitmap(bitmap);
                                } else {
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.collect_false);
                                    iv_collect.setImageBitmap(bitmap);
                                }
                            }
                        }
                    }
                });

    }
}
