/*
 * Sets up process-wide state when the app starts and holds app-wide data that other code reads.
 * onCreate first stores the static instance and registers lifecycle callbacks that count started
 * activities to tell foreground from background. It then installs HTTPS defaults, starts the
 * gallery picker, push when a saved login exists, install attribution in the main process only,
 * the category objects, area data, chat, real-person auth and analytics, in that order. The eight
 * fixed top-level categories are built by initBigClassily, and the isX methods compare a Classify
 * against them by name. Callers reach the object through get(context) or getInstant(), and both
 * rely on onCreate having run.
 */
package com.prinetor.textile;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.security.rp.RPSDK;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinetor.textile.common.base.BaseApplication;
import com.prinetor.textile.common.conf.Urls;
import com.prinetor.textile.common.utils.Logger;
import com.prinetor.textile.common.utils.PermissionUtils;
import com.prinetor.textile.common.utils.ThirdUtils;
import com.prinetor.textile.dgnewrelease.chat.ChatManager;
import com.prinetor.textile.dgnewrelease.event.UnReadCountEvent;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.ActivityLifecycleListener;
import com.prinetor.textile.dgnewrelease.utils.DGLogUtils;
import com.prinetor.textile.dgnewrelease.utils.LoadLocalFileUtils;
import com.prinetor.textile.dgnewrelease.utils.MD5Utils;
import com.prinetor.textile.jpush.MessageEventReceiver;
import com.prinetor.textile.jpush.NotificationClickEventReceiver;
import com.prinetor.textile.model.Classify;
import com.prinetor.textile.widget.GlideImageLoader;
import com.umeng.commonsdk.UMConfigure;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.greenrobot.eventbus.EventBus;

public class TApplication extends BaseApplication {

    /**
     * Plain holder that is 0 until setPublicFrom is called; nothing in this class reads it.
     */
    private int publicFrom;

    public int getPublicFrom() {
        return publicFrom;
    }

    public void setPublicFrom(int publicFrom) {
        this.publicFrom = publicFrom;
    }


    /**
     * Codes 0x01 to 0x07 for the kinds of chat input; each value is distinct, so a single int
     * tells them apart.
     */
    public static final int IMAGE_MESSAGE = 0x01;
    public static final int TAKE_PHOTO_MESSAGE = 0x02;
    public static final int TAKE_LOCATION = 0x03;
    public static final int FILE_MESSAGE = 0x04;
    public static final int TACK_VIDEO = 0x05;
    public static final int TACK_VOICE = 0x06;
    public static final int BUSINESS_CARD = 0x07;

    /**
     * Request and result code numbers; a sender and the code that checks the result must use the
     * same constant.
     */
    public static final int REQUEST_CODE_SEND_LOCATION = 24;
    public static final int RESULT_CODE_SEND_LOCATION = 25;
    public static final int RESULT_CODE_SELECT_PICTURE = 8;
    public static final int RESULT_CODE_SEND_FILE = 27;

    /**
     * Static mutable list shared by every caller; its contents last for the life of the process
     * unless someone clears it.
     */
    public static List<Message> forwardMsg = new ArrayList<Message>();
    public static final int ON_GROUP_EVENT = 3004;//群聊事件
    public static String PICTURE_DIR = "sdcard/JChatDemo/pictures/";

    // 	For jpush
    public static final String TARGET_APP_KEY = "targetAppKey";
    /**
     * String keys for values that are stored and later looked up; writer and reader must use the
     * same constant, or the lookup finds nothing.
     */
    public static final String TARGET_ID = "targetId";
    public static final String GROUP_ID = "groupId";
    public static final String MsgIDs = "msgIDs";
    public static final String POSITION = "position";
    public static final String CONV_TITLE = "conv_title";
    public static final String DELETE_MODE = "deleteMode";
    public static final int REQUEST_CODE_BROWSER_PICTURE = 12;
    public static final int RESULT_CODE_BROWSER_PICTURE = 13;
    public static final int REQUEST_CODE_FRIEND_INFO = 16;

    public static final int RESULT_CODE_CHAT_DETAIL = 15;
    public static final int RESULT_CODE_ME_INFO = 20;


    /**
     * Filled by initBigClassily during onCreate with fixed ids 100, 105 and 200 to 205. They are
     * null before then, so the isX checks below throw a NullPointerException if called earlier.
     */
    private Classify fzsb;//纺织设备
    private Classify fzpj;//纺织配件
    private Classify gxjs;//共享技术
    private Classify gxsb;//共享设备
    private Classify jsfw;//技术服务
    private Classify jsxq;//技术需求
    private Classify wwjg;//委外加工
    private Classify cjjg;//承接加工


    public Classify getFzsb() {
        return fzsb;
    }

    public void setFzsb(Classify fzsb) {
        this.fzsb = fzsb;
    }

    /**
     * Matches on the name only and ignores the id: any Classify whose name equals fzsb's name
     * returns true, whatever its id. A null classify throws, while a null name just gives false.
     */
    public boolean isFzsb(Classify classify) {
        if (fzsb.getName().equals(classify.getName())) {
            return true;
        } else {
            return false;
        }
    }

    public Classify getFzpj() {
        return fzpj;
    }

    public void setFzpj(Classify fzpj) {
        this.fzpj = fzpj;
    }

    /**
     * Same name-only test as isFzsb, against fzpj.
     */
    public boolean isFzpj(Classify classify) {
        if (fzpj.getName().equals(classify.getName())) {
            return true;
        } else {
            return false;
        }
    }

    public Classify getGxjs() {
        return gxjs;
    }

    public void setGxjs(Classify gxjs) {
        this.gxjs = gxjs;
    }

    /**
     * Same name-only test, against gxjs.
     */
    public boolean isGxjs(Classify classify) {
        if (gxjs.getName().equals(classify.getName())) {
            return true;
        } else {
            return false;
        }
    }

    public Classify getGxsb() {
        return gxsb;
    }

    public void setGxsb(Classify gxsb) {
        this.gxsb = gxsb;
    }

    /**
     * Same name-only test, against gxsb.
     */
    public boolean isGxsb(Classify classify) {
        if (gxsb.getName().equals(classify.getName())) {
            return true;
        } else {
            return false;
        }
    }

    public Classify getJsfw() {
        return jsfw;
    }

    public void setJsfw(Classify jsfw) {
        this.jsfw = jsfw;
    }

    /**
     * Same name-only test, against jsfw.
     */
    public boolean isJsfw(Classify classify) {
        if (jsfw.getName().equals(classify.getName())) {
            return true;
        } else {
            return false;
        }
    }

    public Classify getJsxq() {
        return jsxq;
    }

    public void setJsxq(Classify jsxq) {
        this.jsxq = jsxq;
    }

    /**
     * Same name-only test, against jsxq.
     */
    public boolean isJsxq(Classify classify) {
        if (jsxq.getName().equals(classify.getName())) {
            return true;
        } else {
            return false;
        }
    }

    public Classify getWwjg() {
        return wwjg;
    }

    public void setWwjg(Classify wwjg) {
        this.wwjg = wwjg;
    }

    /**
     * Same name-only test, against wwjg.
     */
    public boolean isWwjg(Classify classify) {
        if (wwjg.getName().equals(classify.getName())) {
            return true;
        } else {
            return false;
        }
    }

    public Classify getCjjg() {
        return cjjg;
    }

    public void setCjjg(Classify cjjg) {
        this.cjjg = cjjg;
    }

    /**
     * Same name-only test, against cjjg.
     */
    public boolean isCjjg(Classify classify) {
        if (cjjg.getName().equals(classify.getName())) {
            return true;
        } else {
            return false;
        }
    }

    //所有地区信息
    public List<AreaEntity> areaEntities = new ArrayList<>();
    /**
     * Starts empty and is replaced, not filled, when area.json loads. It gets its own parsed copy,
     * so changes to it or its elements leave areaEntities as loaded.
     */
    public List<AreaEntity> filterAreaEntities = new ArrayList<>();
    //一级分类表
    private List<Classify> classifyList;


    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    private String cityCode;
    private String areaCode;

    public List<Classify> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<Classify> classifyList) {
        this.classifyList = classifyList;
    }

    /**
     * Casts the application context, so it works from any Context of this app but throws
     * ClassCastException if the application is not a TApplication.
     */
    public static TApplication get(Context context) {
        return (TApplication) context.getApplicationContext();
    }

    /**
     * Set once in onCreate; getInstant returns null before that.
     */
    private static TApplication instant;

    public static TApplication getInstant() {
        return instant;
    }

    /**
     * Invite code from install attribution. It stays null until the asynchronous OpenInstall
     * callback delivers one, so reads right after start may still see null.
     */
    private String yqm;

    public String getYqm() {
        return yqm;
    }

    public void setYqm(String yqm) {
        this.yqm = yqm;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because initGalleryFinal below passes instant as its context, which must be
        // non-null by then.
        instant = this;
        // Registered before any activity can start, so the started and stopped counting sees every
        // activity.
        initBackgroundCallBack();
        Logger.i("okgo","启动app~~~~~~~~~~~~~~");
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        // Replaces the process-wide HttpsURLConnection defaults; any failure inside is swallowed
        // and the old defaults stay.
        handleSSLHandshake();
        ThirdUtils.install(this);
        initGalleryFinal();

        // 已登录时初始化极光推送并设置别名
        if (AccountUtils.isLogin() && AccountUtils.getAccountFromLocal().uid != 0) {
            Logger.i("okgo","TApplication 推送初始化 loginId="+AccountUtils.getAccountFromLocal().uid);
            // Push starts here only for a saved login with a nonzero uid. The alias is the
            // JPUSH_ALIAS prefix followed by the uid, so uid 42 gives the prefix plus "42", and 0
            // is the sequence number that identifies this alias request.
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
            JPushInterface.setAlias(this, 0, Urls.JPUSH_ALIAS + AccountUtils.getAccountFromLocal().uid);
            Logger.i("okgo","jpush-alias="+Urls.JPUSH_ALIAS+AccountUtils.getAccountFromLocal().uid);
        }

        // Only the main process runs install attribution; other processes of the app skip it.
        if (isMainProcess()) {
            // 在主进程中同步初始化
            OpenInstall.init(this);
            OpenInstall.getInstall(new AppInstallListener() {
                @Override public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                    // Missing or empty data returns early and leaves yqm unchanged. Otherwise the
                    // JSON's testKey field becomes the invite code, or null if the field is
                    // absent; errors are only logged.
                    if(error == null) {
                        if(appData == null || appData.isEmpty()){
                            return;
                        }
                        Logger.i("okgo", "获取邀请码：getInstall : bindData = " + appData.getData());
                        Gson gson = new Gson();
                        Yqm yqm = gson.fromJson(appData.getData(), Yqm.class);
                        TApplication.this.yqm = yqm.getTestKey();
                        Logger.i("okgo", "获取邀请码："+TApplication.this.yqm);
                    } else {
                        Logger.e("okgo", "获取邀请码：getInstall : errorMsg = " + error.toString());
                    }
                }
            });
        }
        // Must run before any isX call, which dereferences these fields.
        initBigClassily();

        Logger.i("okgo","StrictMode==========================1111111111=============");

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // 	本地自带文件 初始化
        initArea();
        //          初始化jmessage
        initChat();

        // Bit flags OR-ed together, so chat notifications use sound, LED and vibration at once.
        JMessageClient.setNotificationFlag(JMessageClient.FLAG_NOTIFY_WITH_SOUND | JMessageClient.FLAG_NOTIFY_WITH_LED | JMessageClient.FLAG_NOTIFY_WITH_VIBRATE);

        MessageEventReceiver eventReceiver = new MessageEventReceiver(getApplicationContext());
        NotificationClickEventReceiver clickReceiver = new NotificationClickEventReceiver(getApplicationContext());

//        融合认证
        initRPSdk();

        // Posted with post, not postSticky, so only subscribers already registered at this moment
        // receive it.
        UnReadCountEvent unReadCountEvent = new UnReadCountEvent();
        EventBus.getDefault().post(unReadCountEvent);

//        友盟统计
        /**
         * 初始化common库
         * 参数1:上下文，不能为空
         * 参数2:【友盟+】 AppKey
         * 参数3:【友盟+】 Channel
         * 参数4:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
         * 参数5:Push推送业务的secret 填充Umeng Message Secret对应信息
         */
        UMConfigure.init(this,"YOUR_UMENG_APPKEY", "805_textile",
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
    }

    //    融合认证
    private void initRPSdk() {
        RPSDK.initialize(getApplicationContext()); // 融合认证初始化
    }

    /**
     * Public so it can run again later. It logs into chat only when a saved account has a
     * non-empty jUserName. The callback posts an UnReadCountEvent whatever the responseCode, so
     * subscribers are notified after a failed login too.
     */
    public void initChat() {
        ChatManager.INSTANCE.init(getApplicationContext(), true);
        if (AccountUtils.isLogin() && !TextUtils.isEmpty(AccountUtils.getAccountFromLocal().jUserName)) {
            ChatManager.INSTANCE.login(AccountUtils.getAccountFromLocal().jUserName, MD5Utils.MD5("123456"), new BasicCallback() {
                @Override public void gotResult(int responseCode, String responseMessage) {
                    JMessageClient.registerEventReceiver(this);
                    DGLogUtils.e("initChat", responseMessage);
                    UnReadCountEvent unReadCountEvent = new UnReadCountEvent();
                    EventBus.getDefault().post(unReadCountEvent);
                }
            });
        }
    }

    /**
     * Reads the bundled area.json. On non-empty data, both lists are replaced by separately parsed
     * copies. On empty data or failure, both keep their previous contents, which are empty at
     * start.
     */
    private void initArea() {

        LoadLocalFileUtils.getJson(this, "area.json", new LoadLocalFileUtils.OnGetGsonFileCallback() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    areaEntities = gson.fromJson(data, new TypeToken<List<AreaEntity>>() {
                    }.getType());
                    filterAreaEntities = gson.fromJson(data, new TypeToken<List<AreaEntity>>() {
                    }.getType());
                    DGLogUtils.e("area", Arrays.toString(areaEntities.toArray()));
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Fixed ids and names. Because the isX methods compare names, changing a name here changes
     * which categories match, while changing an id does not.
     */
    private void initBigClassily() {
        fzsb = new Classify();
        fzsb.setId(100);
        fzsb.setName("纺织设备");

        fzpj = new Classify();
        fzpj.setId(105);
        fzpj.setName("纺织配件");

        gxjs = new Classify();
        gxjs.setId(201);
        gxjs.setName("共享技术");

        gxsb = new Classify();
        gxsb.setId(200);
        gxsb.setName("共享设备");

        jsfw = new Classify();
        jsfw.setId(202);
        jsfw.setName("技术服务");

        jsxq = new Classify();
        jsxq.setId(203);
        jsxq.setName("技术需求");

        wwjg = new Classify();
        wwjg.setId(205);
        wwjg.setName("委外加工");

        cjjg = new Classify();
        cjjg.setId(204);
        cjjg.setName("承接加工");
    }

    /**
     * Gson target for the attribution JSON; only the testKey field is mapped.
     */
    private class Yqm {
        private String testKey;

        public String getTestKey() {
            return testKey;
        }

        public void setTestKey(String testKey) {
            this.testKey = testKey;
        }
    }




    /**
     * Short toast on the application context, so it can be shown without an activity.
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Configures the gallery picker once, with camera, edit, square crop and rotate on and preview
     * off. It uses instant as its context, so it must run after instant is set.
     */
    private void initGalleryFinal() {
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(getResources().getColor(R.color.color_F5F5F5))
                .build();
        //配置功能
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(false)
                .build();
        //配置imageloader
        GlideImageLoader imageloader = new GlideImageLoader();

        CoreConfig coreConfig = new CoreConfig.Builder(instant, imageloader, theme)
                .setFunctionConfig(functionConfig)
                .build();
        GalleryFinal.init(coreConfig);
    }


    /**
     * isRunInBackground starts false; appCount is the number of started activities minus stopped
     * ones.
     */
    private boolean isRunInBackground;//是否在后台
    private int appCount = 0;

    //Application 判断是否运行在后台
    private void initBackgroundCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Trace: A starts (1), B starts (2), A stops (1), B stops (0), so leaveApp runs.
                // When the next start brings the count back to 1 while isRunInBackground is set,
                // back2App clears the flag.
                appCount++;
                if (isRunInBackground) {
                    back2App(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Reloads permissions on resume only when logged in and no cache exists. leaveApp
                // clears the cache, so the first resume after coming back from background triggers
                // a reload.
                if (AccountUtils.isLogin() && !PermissionUtils.hasCache()) PermissionUtils.loadPermissions();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                // Only the last stop, with no activity left started, counts as leaving the app.
                if (appCount == 0) {
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    /**
     * The activity argument is not used; only the flag changes.
     */
    private void back2App(Activity activity) {
        isRunInBackground = false;//返回前台
    }

    /**
     * Besides setting the flag, drops the permission cache, which forces the reload checked in
     * onActivityResumed.
     */
    private void leaveApp(Activity activity) {
        isRunInBackground = true;
        PermissionUtils.cleanCache();
    }

    /**
     * Builds a TLS context whose trust manager passes every check to the platform default manager,
     * which comes from TrustManagerFactory initialised with a null KeyStore, i.e. the system
     * store. It also sets a hostname verifier that passes to the previous default, and installs
     * both as the process-wide HttpsURLConnection defaults.
     */
    public static void handleSSLHandshake() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            final X509TrustManager defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            // Captured before the default is replaced below; if it were read afterwards, the new
            // verifier would call itself without end.
            final HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            TrustManager[] managers = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                    defaultTrustManager.checkClientTrusted(x509Certificates, s);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                    defaultTrustManager.checkServerTrusted(x509Certificates, s);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return defaultTrustManager.getAcceptedIssuers();
                }
            }};

            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            sc.init(null, managers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return defaultHostnameVerifier.verify(s, sslSession);
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Finds the running process entry whose pid is this process's and reports whether its name
     * equals the package name, which is the main process's name. It returns false when no entry
     * matches.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }




}
