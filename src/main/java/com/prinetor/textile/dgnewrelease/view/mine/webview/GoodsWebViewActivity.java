/*
 * Hosts web pages for publishing and managing goods, and lets those pages call native features.
 * The launch extras give a title, id and URL. A query start, the login token and the id are
 * appended to the URL before it loads. The WebViewClient opens any other URL in a new instance,
 * and another host gets no token. The getToken, invokClientAction and alipay bridge calls answer
 * only while isOwnPage holds, which compares pageHost with the host of the loaded URL. Results go
 * back into the page as javascript: URLs calling address, jsText or the payment callbacks; picker
 * and region results first pass through onActivityResult.
 */
package com.prinetor.textile.dgnewrelease.view.mine.webview;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.idaguo.immersionbar.ImmersionBar;
import com.prinetor.textile.R;
import com.prinetor.textile.common.utils.PermissionUtils;
import com.prinetor.textile.dgnewrelease.base.DGBaseActivity;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.event.AreaSelectedEvent;
import com.prinetor.textile.dgnewrelease.event.BaseEvent;
import com.prinetor.textile.dgnewrelease.event.FinshH5Event;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;
import com.prinetor.textile.dgnewrelease.model.AreaShortEntity;
import com.prinetor.textile.dgnewrelease.model.AreaShortSelect;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.CertificationHelper;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.prinetor.textile.dgnewrelease.utils.LocationUtil;
import com.prinetor.textile.dgnewrelease.view.area.AreaSelectedActivity;
import com.prinetor.textile.dgnewrelease.view.chat.ChatActivity;
import com.prinetor.textile.dgnewrelease.view.login.LoginActivity;
import com.prinetor.textile.dgnewrelease.view.mine.business.MineBusinessNewActivity;
import com.prinetor.textile.ui.shape.SharePopWindow;
import com.prinetor.textile.utils.StringJsUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiaorenzi.rxpermissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tech.jianyue.auth.Auth;
import tech.jianyue.auth.AuthBuildForZFB;
import tech.jianyue.auth.AuthCallback;

/**
 * 商品相关的发布页
 */

public class GoodsWebViewActivity extends DGBaseActivity<GoodsWebViewPresenter> implements GoodsWebViewContract.View {
    /**
     * Request code for the picture selector, passed to forResult and matched again in
     * onActivityResult to collect the chosen images.
     */
    private static final int FILE_SELECT_CODE = 0;

    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    @BindView(R.id.wv_content)
    protected WebView wvContent;
    @BindView(R.id.top_layout_root)
    protected View topLayoutRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.tv_add)
    protected TextView tvAdd;

    public static final String WECHAT_PAY_REFERER_URL = "https://www.shop.example";

    protected ImmersionBar mImmersionBar;

    private String title;
    private String id;
    private String url;
    // The host of the page being loaded, set on the main thread and read by the bridges.
    private volatile String pageHost;
    private LocationUtil locationUtil;
    public RxPermissions rxPermissions;
    private Handler mainHandler;

    /**
     * Builds the intent extras that loadPage reads back. Instances started here never carry the
     * noToken extra, so a logged-in user's token is appended to the URL.
     */
    public static void launch(Context context, String title, String id, String url) {
        Intent intent = new Intent(context, GoodsWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("id", id);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected GoodsWebViewPresenter setPresenter() {
        return new GoodsWebViewPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so handleBusEvent can close this screen
        // while it is alive.
        EventBus.getDefault().register(this);
        locationUtil = new LocationUtil();
        mImmersionBar = ImmersionBar.with(GoodsWebViewActivity.this);
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
        rxPermissions = new RxPermissions(this);
        // With fitsSystemWindows off, the content draws under the status bar, so the status bar
        // height is added to the top padding to keep the title bar below it.
        topLayoutRoot.setPadding(topLayoutRoot.getPaddingLeft(), topLayoutRoot.getPaddingTop() + mImmersionBar.getBarConfig().getStatusBarHeight(), topLayoutRoot.getPaddingRight(), topLayoutRoot.getPaddingBottom());

        WebSettings webSettings = wvContent.getSettings();
        //允许js自动打开窗口(页面中超链接被用户点击后，能够自动跳转到指定页面)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //    设置是否支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true); //开启 DOM storage API 功能
        //使页面自适应
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Log.d("haha", url);

                if (handleCommonLink(url)) {
                    return true;
                }
                /**
                 * 如果请求微信支付的url，则不用此webview加载
                 */
                if (url.startsWith("weixin://wap/pay?")) {
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    finish();
                    Log.d("haha", "startsWith");
                    return true;
                }

                if (!GoodsWebViewActivity.this.url.equals(url)) {
                    // A different host opens in a new instance with noToken set and no id, so
                    // loadPage appends neither the token nor the id and isOwnPage stays false
                    // there.
                    if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(GoodsWebViewActivity.this.url).getHost())) {
                        // Another host (such as a payment page) opens here too, but without the token.
                        startActivity(new Intent(mContext, GoodsWebViewActivity.class).putExtra("title", title).putExtra("url", url).putExtra("noToken", true));
                        return true;
                    }
                    // Same host but a different URL: launch passes this screen's title and id, and
                    // the new instance's loadPage adds its own query, token and id.
                    GoodsWebViewActivity.launch(mContext, title, id, url);
                    return true;
                }
                return false;
            }


            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Runs for every page start, including navigateTo loads, so isOwnPage always
                // judges the page now loading and not the one first opened.
                pageHost = Uri.parse(url).getHost();
            }

            @Override
            public void onPageFinished(final WebView webView, final String url) {
                hideLoading();
            }

            @Override
            public void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                hideLoading();
            }
        });

        wvContent.clearCache(true);

    }

    /**
     * Starts a location request and, when a fix comes in, sends the province, city and county to
     * the page through its address function.
     */
    private void setLocationCallBack() {
        locationUtil.startLocate(this.getApplicationContext());
        locationUtil.setLocationCallBack(new LocationUtil.ILocationCallBack() {
            @Override
            public void callBack(String locationStr, double lat, double lon, AMapLocation aMapLocation, AreaEntity matchArea) {
                // The adcode is split into three levels. For example, "330106" gives province
                // 330000 ("33" + "0000"), city 330100 ("3301" + "00") and county 330106. Each
                // level is filled only when the matching name is present.
                String cityCode = aMapLocation.getAdCode();
                AreaShortSelect areaShortSelect = new AreaShortSelect();
                AreaShortEntity provice = new AreaShortEntity();
                AreaShortEntity city = new AreaShortEntity();
                AreaShortEntity area = new AreaShortEntity();
                if (aMapLocation.getProvince() != null) {
                    provice.name = aMapLocation.getProvince();
                    provice.code = Integer.parseInt(cityCode.substring(0, 2) + "0000");
                }
                if (aMapLocation.getCity() != null) {
                    city.name = aMapLocation.getCity();
                    city.code = Integer.parseInt(cityCode.substring(0, 4) + "00");
                }

                if (aMapLocation.getDistrict() != null) {
                    area.name = aMapLocation.getDistrict();
                    area.code = Integer.parseInt(aMapLocation.getAdCode());
                }

                // A matched area with a positive code replaces the county code taken from the
                // adcode; the county name is kept.
                if (matchArea != null && matchArea.code > 0) {
                    area.code = matchArea.code;
                }
                areaShortSelect.county = area;
                areaShortSelect.province = provice;
                areaShortSelect.city = city;
                final String areaJson = new Gson().toJson(areaShortSelect);
                // WebView calls must be made on the main thread, so the script is posted to the
                // main looper. The JSON sits inside single quotes in the javascript: URL.
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        wvContent.loadUrl("javascript:address('" + areaJson + "')");
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        loadPage(getIntent());
    }

    /**
     * 加载页面
     *
     * @param intent
     */
    protected void loadPage(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                title = bundle.getString("title");
                id = bundle.getString("id");
                url = bundle.getString("url");
                tvTitle.setText(title);
            }
        }

        // With no URL there is nothing to load, so the empty view replaces the WebView and no
        // bridge is registered.
        if (TextUtils.isEmpty(url)) {
            wvContent.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        if (!url.contains("?")) {
            url += "?a=1";
        }

        if (AccountUtils.isLogin() && !intent.getBooleanExtra("noToken", false)) {
            Account account = AccountUtils.getAccountFromLocal();
            if (url.endsWith("token=")) {
                url += account.token;
            } else {
                url += "&token=" + account.token;
            }
        }
        if (!TextUtils.isEmpty(id)) {
            url += "&id=" + id;
        }

        // The Referer header goes only with this first load; later navigations inside the WebView
        // do not send it.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", WECHAT_PAY_REFERER_URL);
        // Set before loading, so a bridge call arriving before onPageStarted already sees the
        // intended host.
        pageHost = Uri.parse(url).getHost();
        wvContent.loadUrl(url, extraHeaders);
        showLoading();
        // Both bridges are registered on every loadPage call, under the names "DgJSBridge" and
        // androidBridge's Name constant.
        wvContent.addJavascriptInterface(new JSInterface(), "DgJSBridge");

        wvContent.addJavascriptInterface(new AndroidBridgeInterface(), AndroidBridgeInterface.Name);
    }

    /**
     * 上传图片成功
     *
     * @param uploads
     */
    @Override
    public void uploadImageSuccess(List<UploadImageEntity> uploads) {
        // Takes only the url of each uploaded entry and passes them to the page's jsText as a JSON
        // array, in upload order. A null list sends nothing.
        List<String> imgUrls = new ArrayList<>();
        if (uploads != null) {
            for (UploadImageEntity uploadImageEntity : uploads) {
                imgUrls.add(uploadImageEntity.url);
            }
            final String imageJson = new Gson().toJson(imgUrls);
            wvContent.loadUrl("javascript:jsText('" + imageJson + "')");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBusEvent(BaseEvent event) {
        // Any FinshH5Event closes every registered instance of this screen, not just the top one.
        if (event instanceof FinshH5Event) {
            finish();
        }
    }

    /**
     * 处理电话、短信、邮件、地图链接
     * @param url
     * @return
     */
    private boolean handleCommonLink(String url) {
        // Returns true for these schemes even when no app can handle the link, so the WebView
        // never tries to load them itself.
        if (url.startsWith("tel:")
                || url.startsWith("sms:")
                || url.startsWith("mailto:")
                || url.startsWith("geo:0,0?q=")) {
            try {

                // Drops everything from the first "?" before handing the link over. For example,
                // "tel:123?x=1" becomes "tel:123".
                if (url.contains("?")) {
                    int pos = url.indexOf("?");
                    url = url.substring(0, pos);
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

            return true;
        }
        return false;
    }

    /**
     * Whether the page being loaded is of the host this screen was opened for, with the token; a page of another
     * host (reached by a link, a redirect or navigateTo) gets neither the token nor the native actions.
     */
    private boolean isOwnPage() {
        // Returns false for an instance opened with noToken, and false once navigation has moved
        // pageHost to a host other than the loaded URL's. A null pageHost matches only a URL that
        // also has no host.
        return !getIntent().getBooleanExtra("noToken", false) && TextUtils.equals(pageHost, Uri.parse(url).getHost());
    }

    /**
     * Creates one main-looper handler on first use and reuses it, letting bridge callbacks and
     * location callbacks post UI work.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            return mainHandler;
        } else {
            return mainHandler;
        }
    }

    /**
     * Limit on how many pictures can be picked. Starts at 5 and is replaced by the count of each
     * "upload" bridge call.
     */
    private int seletNum = 5;

    /**
     * 开启文件选择器
     */
    public void createDefaultOpenableIntent() {
        // Opens the gallery only after the camera permission is granted; a refusal shows a long
        // toast instead. Picks are cropped to a 1:1 square and return with FILE_SELECT_CODE.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {

                    PictureSelector.create(mActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .imageSpanCount(3)// 每行显示个数
                            .theme(R.style.picture_style)// 主题样式设置
                            .maxSelectNum(seletNum)// 最大图片选择数量
                            .compress(true)
                            .rotateEnabled(false) // 裁剪是否可旋转图片
                            .enableCrop(true)// 是否裁剪
                            .showCropFrame(true)// 是否显示裁剪矩形边框
                            .showCropGrid(true) // 是否显示裁剪网格
                            .freeStyleCropEnabled(false)
                            .withAspectRatio(1, 1)
                            .selectionMode(PictureConfig.MULTIPLE)// 多选
                            .forResult(FILE_SELECT_CODE);//结果回调onActivityResult code
                } else {
                    DGToastUtils.showLong(mActivity, "请去设置打开app的拍照权限！");
                }
            }
        });
    }


    /**
     * JSInterface
     */
    private final class JSInterface {
        @JavascriptInterface
        public void showToast(String message) {
            Toast.makeText(GoodsWebViewActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public String getToken() {
            // Gives the page the stored token only when the user is logged in and the page is this
            // screen's own host; otherwise the page gets an empty string.
            if (AccountUtils.isLogin() && isOwnPage()) {
                return AccountUtils.getAccountFromLocal().token;
            }
            return "";
        }

        /**
         * store空间跳转
         *
         * @param action
         * @param count
         * @param data
         */
        @JavascriptInterface
        public void invokClientAction(String action, final int count, final String data) {
            Log.d("invokClientAction", action + ";" + count + ";" + data);
            if (!isOwnPage()) {
                return;
            }
            // Loads the given URL in this same WebView, on the UI thread. If its host differs,
            // onPageStarted updates pageHost and later bridge calls stop working.
            if ("navigateTo".equals(action)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    final String url = jsonObject.getString("url");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wvContent.loadUrl(url);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if ("redirectTo".equals(action)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // needLogin defaults to false. When it is true and nobody is logged in,
                    // goLogin opens the login screen and the redirect is dropped.
                    boolean needLogin = false;
                    if (jsonObject.has("needLogin")) {
                        needLogin = jsonObject.getBoolean("needLogin");
                    }
                    if (goLogin(needLogin)) {
                        return;
                    }
                    String title = "";
                    if (jsonObject.has("title")) {
                        title = jsonObject.optString("title");
                    }

                    String isPrinetor = jsonObject.getString("url");

                    // The target opens in a new screen with an empty id and a default title when
                    // the page gives none; a missing "url" key throws and is only logged.
                    GoodsWebViewActivity.launch(mContext, TextUtils.isEmpty(title) ? "自定义发布商品" : title, "", isPrinetor);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if ("goGoodsList".equals(action)) {
                MineBusinessNewActivity.launch(mContext, 1);
            } else if ("getRegion".equals(action)) {
                AreaSelectedActivity.launchResult(mActivity);
            } else if ("getCurrentRegion".equals(action)) {
                setLocationCallBack();
            } else if ("upload".equals(action)) {
                // Stores the page's limit before opening the picker, so it applies to this pick;
                // the picker is posted because it touches the activity's UI.
                seletNum = count;
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        createDefaultOpenableIntent();
                    }
                });
            } else if ("finish".equals(action)) {
                finish();
            } else if ("launchNative".equals(action)) {
                try {
                    Log.d("---launchNative--", "" + data);
                    // data is parsed into LauchNativeEntity. The publish, edit and copy flags
                    // first require certification() to pass, microHomePage opens directly, and any
                    // other flag goes to lauchNative with the raw data.
                    Type typeOfList = new TypeToken<LauchNativeEntity>() {
                    }.getType();
                    Gson gson = new Gson();
                    LauchNativeEntity entity = gson.fromJson(data, typeOfList);
                    boolean needLogin = entity.isNeedLogin();
                    if (goLogin(needLogin)) {
                        return;
                    }
                    if ("ProductionPublish".equals(entity.getFlag())) {
                        if (certification()) {
                            LauchNativeOfH5Util.productionPublish(mContext, data);
                        }
                    } else if ("ProductionEdit".equals(entity.getFlag())) {//重新编辑
                        if (certification()) {
                            LauchNativeOfH5Util.productionEdit(mContext, data);

                        }
                    } else if ("ProductionCopy".equals(entity.getFlag())) {//复制
                        if (certification()) {
                            LauchNativeOfH5Util.productionCopy(mContext, data);

                        }
                    } else if ("microHomePage".equals(entity.getFlag())) {
                        LauchNativeOfH5Util.microHomePage(mContext, data);
                    } else {
                        LauchNativeOfH5Util.lauchNative(mContext, data);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("share".equals(action)) {
                // The whole share request, parsing included, runs on the main thread because it
                // ends by showing a popup anchored to the title bar. A null parse result does
                // nothing.
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("---share--", "" + data);
                            Type typeOfList = new TypeToken<ShareForH5Entity>() {
                            }.getType();
                            Gson gson = new Gson();
                            ShareForH5Entity entity = gson.fromJson(data, typeOfList);
                            if (entity != null) {
                                boolean needLogin = entity.isNeedLogin();
                                if (goLogin(needLogin)) {
                                    return;
                                }
                                SharePopWindow sharePopWindow = new SharePopWindow(GoodsWebViewActivity.this.mContext, topLayoutRoot
                                        , entity.getTitle()
                                        , entity.getText()
                                        , entity.getImageUrl()
                                        , entity.getWebpageUrl());
                                sharePopWindow.show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else if ("assistantIM".equals(action)) {
                try {
                    Type typeOfList = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    Gson gson = new Gson();
                    Map<String, Object> resultMap = gson.fromJson(data, typeOfList);

                    String pushChatId = (String) resultMap.get("pushChatId");
                    String pushChatName = "";
                    if (resultMap.containsKey("pushChatName")) {
                        pushChatName = (String) resultMap.get("pushChatName");
                    }
                    String userType = "";
                    if (resultMap.containsKey("userType")) {
                        userType = (String) resultMap.get("userType");
                    }
                    boolean needLogin = false;
                    if (resultMap.containsKey("needLogin")) {
                        // Gson reads JSON booleans as Boolean, so only a real true counts; a
                        // string "true" leaves needLogin false.
                        needLogin = Boolean.TRUE.equals(resultMap.get("needLogin"));
                    }
                    if (goLogin(needLogin)) {
                        return;
                    }
                    if (TextUtils.isEmpty(pushChatId)) {
                        Log.e(TAG, "pushChatId空");
                        return;
                    }
                    // Chat ids are given the "JIM" prefix when the page leaves it off. For
                    // example, "123" becomes "JIM123", while "JIM123" is kept as is.
                    if (!pushChatId.startsWith("JIM")) {
                        pushChatId = "JIM" + pushChatId;
                    }
                    ChatActivity.launch(mContext, pushChatId, null);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            } else if ("series_manage_visibility".equals(action)) {
                try {
                    Type typeOfList = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    Gson gson = new Gson();
                    Map<String, Object> resultMap = gson.fromJson(data, typeOfList);
                    // Unboxes the "visible" value directly, so the page must send a boolean. The
                    // add button is then shown or removed on the UI thread.
                    final boolean visible = (boolean) resultMap.get("visible");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tvAdd.setVisibility(visible ? View.VISIBLE : View.GONE);
                        }
                    });
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when login is required and nobody is logged in. In that case it shows a
     * toast and opens the login screen, and the caller stops its action.
     */
    private boolean goLogin(boolean needLogin) {
        if (needLogin) {
            if (!AccountUtils.isLogin()) {
                showToast(getString(R.string.hint_no_login));
                LoginActivity.launch(this);
                return true;
            }
        }
        return false;
    }

    public void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    @NonNull
    private UploadImageEntity buildUploadImageEntity(final LocalMedia localMedia) {
        UploadImageEntity uploadImageEntity = new UploadImageEntity();
        uploadImageEntity.setPath(localMedia.getPath());
        uploadImageEntity.setCompressPath(localMedia.getCompressPath());
        uploadImageEntity.setCutPath(localMedia.getCutPath());
        return uploadImageEntity;
    }

    // 处理图片选择与地区选择的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_SELECT_CODE:
                // The picked items become upload entities, and their files are handed to the
                // presenter. The result appears later through uploadImageSuccess.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    List<UploadImageEntity> headerImageEntityList = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        headerImageEntityList.add(buildUploadImageEntity(selectList.get(i)));
                    }
                    /**
                     * 上传相册
                     */
                    presenter.uploadImages(getUploadHeaderImageFiles(headerImageEntityList));
                }
                break;
            case DGConstant.REQ_CODE_AREA:
                // Builds the same province/city/county JSON shape as the location callback, but
                // with full names from the region picker, and passes it to the page's address
                // function.
                if (data != null) {
                    AreaSelectedEvent areaSelected = (AreaSelectedEvent) data.getSerializableExtra("area");
                    AreaShortSelect areaShortSelect = new AreaShortSelect();
                    AreaShortEntity provice = new AreaShortEntity();
                    AreaShortEntity city = new AreaShortEntity();
                    AreaShortEntity area = new AreaShortEntity();
                    provice.code = areaSelected.provice.code;
                    provice.name = areaSelected.provice.fullName;
                    city.code = areaSelected.city.code;
                    city.name = areaSelected.city.fullName;
                    area.code = areaSelected.area.code;
                    area.name = areaSelected.area.fullName;
                    areaShortSelect.county = area;
                    areaShortSelect.province = provice;
                    areaShortSelect.city = city;
                    String areaJson = new Gson().toJson(areaShortSelect);
                    wvContent.loadUrl("javascript:address('" + areaJson + "')");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int contentRes() {
        return R.layout.activity_goods_h5_webview;
    }

    /**
     * 组装图片
     *
     * @param uploadImageEntityList
     * @return
     */
    public List<File> getUploadHeaderImageFiles(List<UploadImageEntity> uploadImageEntityList) {
        // Keeps only entries with a cropped path, in order; an entry without one is left out and
        // not uploaded.
        List<File> fileList = new ArrayList<>();
        for (UploadImageEntity uploadImageEntity : uploadImageEntityList) {
            if (!TextUtils.isEmpty(uploadImageEntity.getCutPath())) {
                fileList.add(new File(uploadImageEntity.getCutPath()));
            }
        }
        return fileList;
    }

    @Override
    public void submmitSuccess() {

    }

    @OnClick({R.id.fl_back})
    public void onClick(View view) {
        if (view == fl_back) {
            this.onBackPressed();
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


    /**
     * 判断是否认证
     */
    private boolean certification() {
        // Returns true only when publishing may go ahead. For an enterprise identity, status 2
        // passes. Status 0 or 3 passes unless "companySaveProd" is limited, which sends the user
        // to certification. Status 1 shows a toast, and any other status fails. For a personal
        // identity, status 1 passes, status 0 passes unless "userSaveProd" is limited, and any
        // other status fails.
        boolean isEnterPriseIdentity = AccountUtils.isEnterpriseIdentityType();
        if (isEnterPriseIdentity) {
            /**
             * 认证信息
             */
            IdentityEntity identityEntity = AccountUtils.getAccountFromLocal().currentIdentity;
            switch (AccountUtils.getIdentityAuthorStatus()) {
                case 0:
                case 3:
                    if (PermissionUtils.isLimit("companySaveProd")) {
                        goCertification(AccountUtils.isEnterpriseIdentityType(), identityEntity.identifyId);
                        return false;
                    }
                    break;
                case 1:
                    DGToastUtils.showLong(mContext, "您的企业正在审核中");
                    return false;
                case 2:
                    break;
                default:
                    return false;
            }
        } else {
            switch (AccountUtils.getIdentityAuthorStatus()) {
                case 0:
                    if (PermissionUtils.isLimit("userSaveProd")) {
                        goCertification(AccountUtils.isEnterpriseIdentityType(), 0);
                        return false;
                    }
                    break;
                case 1:
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * Hands the identity type and id to CertificationHelper; the personal branch above passes 0 as
     * the id.
     */
    public void goCertification(boolean isEnterPriseIdentity, int id) {
        new CertificationHelper(this).goCertification(isEnterPriseIdentity, id);
    }


    /**
     * Registered under Name and used for Alipay. Like the other bridge, it acts only while
     * isOwnPage holds.
     */
    private final class AndroidBridgeInterface {

        public static final String Name = "androidBridge";

        @JavascriptInterface
        public void alipay(final String payOrderInfo) {
            Log.d("haha", payOrderInfo);
            if (!isOwnPage()) {
                return;
            }

            // The Alipay factory is registered again on every call, before the pay request is
            // built.
            Auth.init().addFactoryForZFB(AuthBuildForZFB.getFactory()).build();

            // Success calls the page's alipaySucceed and failure calls alipayFail with the
            // message, both through StringJsUtils scripts; a cancel is logged but not reported to
            // the page.
            Auth.withZFB(GoodsWebViewActivity.this)
                    .setAction(100)
                    .payOrderInfo(payOrderInfo)
                    .build(new AuthCallback() {
                        @Override
                        public void onSuccessForPay(String status, String msg) {
                            super.onSuccessForPay(status, msg);
                            Log.d("haha", "支付宝支付成功：" + status + "   " + msg);
                            wvContent.loadUrl(StringJsUtils.loadJs("alipaySucceed"));
                        }

                        @Override
                        public void onFailed(String status, String msg) {
                            super.onFailed(status, msg);
                            Log.d("haha", "支付宝支付失败：" + status + "   " + msg);
                            wvContent.loadUrl(StringJsUtils.loadJs("alipayFail", msg));
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            Log.d("haha", "支付宝支付取消onCancel");
                        }
                    });
        }
    }

}
