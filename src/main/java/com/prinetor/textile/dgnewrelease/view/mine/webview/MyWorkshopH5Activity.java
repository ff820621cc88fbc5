/*
 * Shows a web page in a WebView under a native title bar and connects the page to native features.
 * initData takes the URL from the launch extras, or uses the device list page when it is empty,
 * and picks the title-bar button by URL. For pages under Urls.H5SCHEME it appends the login token
 * and registers the DgJSBridge object. Page scripts call invokClientAction to navigate, pick a
 * region, preview images or pick and upload images. Picker and region results return through
 * onActivityResult, and images are uploaded by the presenter. Uploaded image URLs and the region
 * are sent back to the page as JSON through javascript: calls, and a FinshH5Event on EventBus
 * finishes each instance that is still registered.
 */
package com.prinetor.textile.dgnewrelease.view.mine.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.event.AreaSelectedEvent;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.FinshH5Event;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.view.area.AreaSelectedActivity;
import com.prinetor.textile.dgnewrelease.view.imagereview.ImageReviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiaorenzi.rxpermissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWorkshopH5Activity extends DGBaseActivity<GoodsWebViewPresenter> implements GoodsWebViewContract.View {


    //----------选择图片-----------
    private static final int FILE_SELECT_CODE = 0;

    /**
     * Status bar helper; initView also reads its status bar height to pad the top bar.
     */
    protected ImmersionBar mImmersionBar;
    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.top_layout_root)
    View topLayoutRoot;
    @BindView(R.id.wv_content)
    WebView wvContent;

    @BindView(R.id.loading)
    View loadingView;

    /**
     * Created lazily by getMainHandler; bridge methods run on a WebView thread, not the UI thread,
     * so UI work is posted through this handler.
     */
    private Handler mainHandler;

    /**
     * Final loaded URL, including any appended token; shouldOverrideUrlLoading compares each
     * navigation against this exact value.
     */
    private String url;

    /**
     * Maximum number of images the picker allows, 5 unless the page's "upload" action supplies
     * another count.
     */
    private int seletNum = 5;

    private RxPermissions rxPermissions;

    /**
     * Starts a new instance of this screen and stores the page under the extra key "url", which
     * initData reads back.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, MyWorkshopH5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The WebView is destroyed before super.onDestroy, and EventBus is unregistered only if
     * initView's registration happened.
     */
    @Override
    public void onDestroy() {
        wvContent.destroy();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread; only FinshH5Event closes this page, and every other BaseEvent is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent event) {
        if (event instanceof FinshH5Event) {
            finish();
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected GoodsWebViewPresenter setPresenter() {
        return new GoodsWebViewPresenter(mContext, this);
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_goods_h5_webview;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        // Paired with the conditional unregister in onDestroy.
        EventBus.getDefault().register(this);

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();

        rxPermissions = new RxPermissions(this);

        // fitsSystemWindows(false) lets content draw under the status bar, so the bar height is
        // added to the top padding to keep the title row visible.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(),
                topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(),
                topLayoutRoot.getPaddingRight(),
                topLayoutRoot.getPaddingBottom());

        WebSettings webSettings = wvContent.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL that differs from the loaded one, such as a link followed inside the
                // page, opens a new screen, and returning true keeps this WebView on its page.
                // Only the identical URL loads here. For example, .../deviceList.html?token=abc
                // following a link to .../view.html?id=1 opens a second activity.
                if (!MyWorkshopH5Activity.this.url.equals(url)) {
                    launch(mContext, url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the overlay shown in initData; the page title replaces the bar text only
                // when it is non-empty.
                hideLoading();
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
        // Drops cached content, including files on disk, before the first load.
        wvContent.clearCache(true);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                url = bundle.getString("url");
            }
        }


        if (TextUtils.isEmpty(url)) {
            // The token parameter is left empty here so that the step below can append the
            // logged-in user's token.
            url = Urls.H5SCHEME + "/workshop/deviceList.html?token=";
        }
        // deviceList is checked first, so a URL containing both substrings gets the chart button
        // rather than edit.
        if (url.indexOf("deviceList.html") >= 0) {
            tvAdd.setVisibility(View.VISIBLE);
            tvAdd.setText("机位图");
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the chart page in a new instance, whose initData appends the token to
                    // the empty parameter.
                    launch(mContext, Urls.H5SCHEME + "/workshop/flightChart.html?token=");
                }
            });
        } else if (url.indexOf("/view.html") >= 0) {
            tvAdd.setVisibility(View.VISIBLE);
            tvAdd.setText("编辑");
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the page's own edit() function.
                    wvContent.loadUrl("javascript:edit()");
                }
            });
        }

        boolean appPage = isAppPage(url);
        // The token is added only for app pages when the user is logged in. If the user is not
        // logged in, the default URL loads with "token=" left empty.
        if (appPage && AccountUtils.isLogin()) {
            Account account = AccountUtils.getAccountFromLocal();
            url += account.token;
        }

        wvContent.loadUrl(url);
        // Shown after the load starts; onPageFinished hides it.
        showLoading();

        if (appPage) {
            // Pages outside Urls.H5SCHEME never get the DgJSBridge object.
            wvContent.addJavascriptInterface(new JSInterface(), "DgJSBridge");
        }
    }

    /**
     * Prefix match that includes the trailing slash; a null URL counts as not an app page.
     */
    private static boolean isAppPage(String url) {
        return url != null && url.startsWith(Urls.H5SCHEME + "/");
    }

    /**
     * Collects each uploaded URL into a JSON array string wrapped in single quotes and passes it
     * to the page's jsText. A null list sends nothing, and an empty list sends "[]".
     */
    @Override
    public void uploadImageSuccess(List<UploadImageEntity> list) {
        List<String> strings = new ArrayList<>();
        if (list != null) {
            for (UploadImageEntity entity : list) {
                strings.add(entity.url);
            }

            String str = new Gson().toJson(strings);
            wvContent.loadUrl("javascript:jsText('" + str + "')");
        }
    }

    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Asks for camera permission and, if it is granted, opens a multi-select gallery of up to
     * seletNum images with 1:1 cropping and compression. The result arrives in onActivityResult
     * under FILE_SELECT_CODE; if permission is denied, a toast is shown.
     */
    public void createDefaultOpenableIntent() {

        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            PictureSelector.create(mActivity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageSpanCount(3)
                                    .theme(R.style.picture_style)
                                    .maxSelectNum(seletNum)
                                    .compress(true)
                                    .rotateEnabled(false)
                                    .enableCrop(true)
                                    .showCropFrame(true)
                                    .showCropGrid(true)
                                    .freeStyleCropEnabled(false)
                                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                                    .forResult(FILE_SELECT_CODE);
                        } else {
                            DGToastUtils.showLong(mActivity, "请去设置打开app的拍照权限！");
                        }
                    }
                });
    }

    /**
     * Copies the original, compressed and cropped paths of one picked image.
     */
    @NonNull
    private UploadImageEntity buildUploadImageEntity(LocalMedia media) {
        UploadImageEntity uploadImageEntity = new UploadImageEntity();
        uploadImageEntity.setPath(media.getPath());
        uploadImageEntity.setCompressPath(media.getCompressPath());
        uploadImageEntity.setCutPath(media.getCutPath());
        return uploadImageEntity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> list;
            switch (requestCode) {
                case FILE_SELECT_CODE:
                    list = PictureSelector.obtainMultipleResult(data);
                    if (list != null) {
                        List<UploadImageEntity> uploadImageEntityList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            uploadImageEntityList.add(buildUploadImageEntity(list.get(i)));
                        }
                        // Only cropped files are uploaded, because getUploadHeaderImageFiles skips
                        // entries whose cut path is empty.
                        presenter.uploadImages(getUploadHeaderImageFiles(uploadImageEntityList));
                    }
                    break;
                case DGConstant.REQ_CODE_AREA:
                    // 地区选择结果
                    if (data != null) {
                        AreaSelectedEvent tempBean = (AreaSelectedEvent) data.getSerializableExtra("area");
                        // The chosen region is serialized to JSON and passed to the page's address
                        // function.
                        String str = new Gson().toJson(tempBean);
                        wvContent.loadUrl("javascript:address('" + str + "')");
                    }
                    break;
                default:
                    break;
            }

        }


    }

    private final class JSInterface {
        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void invokClientAction(String action, String data, String obj) {
            // obj is parsed as JSON for its "url" field; if parsing fails, the raw string is used.
            // For example, {"url":"x"} gives "x", while "2" throws JSONException and stays "2",
            // which previewImage reads as an index. JSON without a "url" field gives "".
            String url = obj;
            try {
                JSONObject object = new JSONObject(obj);
                url = object.optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if ("navigateTo".equals(action)) {
                // App pages load in this same WebView on the main thread; any other URL opens a
                // new screen.
                if (isAppPage(url)) {
                    final String pageUrl = url;
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            wvContent.loadUrl(pageUrl);
                        }
                    });
                } else {
                    launch(mContext, url);
                }
            } else if ("redirectTo".equals(action)) {
                //重定向
                launch(mContext, url);
            } else if ("goMyWorkshopList".equals(action)) {
                //打开我的加工列表并关闭已打开的页面
                FinshH5Event event = new FinshH5Event();

                // An empty URL makes the new instance fall back to the device list page; the event
                // posted next finishes the pages that are registered.
                launch(mContext, "");

                EventBus.getDefault().post(event);

            } else if ("getRegion".equals(action)) {
                AreaSelectedActivity.launchResult(mActivity);
            } else if ("previewImage".equals(action)) {
                // The index comes from the non-JSON obj string; if it does not parse, the preview
                // starts at 0.
                int index = 0;
                try {
                    index = Integer.parseInt(url);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                try {
                    // data is a JSON array of image URLs; a null or empty list opens nothing, and
                    // any parsing error is only printed.
                    List<String> list = new Gson().fromJson(data, List.class);
                    ArrayList<UploadImageEntity> entities = new ArrayList<>();
                    if (list != null && !list.isEmpty()) {

                        for (String imageUrl : list) {
                            UploadImageEntity imageEntity = new UploadImageEntity();
                            imageEntity.url = imageUrl;
                            entities.add(imageEntity);
                        }

                        ImageReviewActivity.launch(mContext, index, entities);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("upload".equals(action)) {
                //走本地相册
                seletNum = Integer.parseInt(data);
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        createDefaultOpenableIntent();
                    }
                });
            }
        }
    }

    /**
     * Returns one File per entity with a non-empty cut path. For example, three entities with one
     * missing its cut path give two files.
     */
    public List<File> getUploadHeaderImageFiles(List<UploadImageEntity> resultList) {

        List<File> files = new ArrayList<>();
        for (UploadImageEntity media : resultList) {
            if (!TextUtils.isEmpty(media.getCutPath())) {
                files.add(new File(media.getCutPath()));
            }

        }

        return files;
    }

    @OnClick({R.id.fl_back})
    public void onClick(View v) {
        // The listener is attached only to fl_back, and this check keeps other views from
        // triggering back.
        if (v == fl_back) {
            onBackPressed();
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
    public void submmitSuccess() {

    }
}
