/*
 * Sets up process-wide state when the app starts. onCreate stores the main thread, looper and
 * handler in static fields, then in order sets up activity tracking, a connectivity receiver, two
 * image libraries, the database helper, the video SDK, analytics and push, the chat SDK and a
 * local message receiver. Push registration stores a device token, and bindDeviceToken passes it
 * on whenever the push or the chat callback sees a non-empty token. Push payloads are read from
 * their extra map by the "type" key, and either set unread flags and post an EventBus event or
 * open a screen. The local receiver is dropped while a chat conversation screen exists and added
 * again when that screen is destroyed.
 */
package com.lorvono.ydmerge.application;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import app.common.AppConstants;
import app.common.JsonUtils;
import app.common.LogHelper;
import app.common.NetworkUtils;
import app.common.SpUtils;
import app.common.StringUtils;

import com.easefun.polyv.businesssdk.PolyvCommonSDKClient;
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.lorvono.MessageReceiver;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.broadcast.NetworkStateChangeReceiver;
import com.lorvono.ydmerge.course.CommentListActivity;
import com.lorvono.ydmerge.entity.AddressEntity;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.my.ClerkSystemMessageActivity;

import api.ReferrerImageDownloader;

import chat.ChatIntentBuilder;
import chat.MeiqiaSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;

import theme.ThemeColors;

import chatclient.TagManager;

import chatcallback.InitCallback;
import chatcallback.ResultCallback;

import chatui.MeiqiaActivityListener;

import startup.ActivityLifecycleTracker;
import startup.AppInitializer;

import storage.StorageDirs;

import db.DaoHelper;

/**
 * Other code reaches this object through the static instance set in onCreate, so getInstance
 * returns null before onCreate has run.
 */
public class MyApplication extends Application {
    static {
        // Runs once when the class loads, before any SmartRefreshLayout is built in this process,
        // so each layout without its own header gets a ClassicsHeader using the theme spinner
        // style.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context).setSpinnerStyle(ThemeColors.refreshHeaderStyle));
    }

    /**
     * These static fields are written only in onCreate and stay null or 0 until then.
     */
    public static MyApplication instance;
    public static Thread mainThread;
    public static Handler mainHandler;
    public static int mainThreadId;
    public static Looper mainLooper;
    public ImageLoaderConfiguration imageLoaderConfig;
    /**
     * Static and null-checked in onCreate, so at most one network receiver is registered while the
     * class stays loaded.
     */
    public static NetworkStateChangeReceiver networkReceiver;

    /**
     * Filled by the push registration callback and read by the chat init callback, so it stays
     * null until push registration succeeds.
     */
    public String deviceToken;
    public PushAgent pushAgent;
    /**
     * Lazy cache filled by getAddressList from a bundled asset.
     */
    public List<AddressEntity> addressList;

    public Handler uiHandler;

    /**
     * Overwritten by each handled notification click, so it holds only the last intent built.
     */
    public Intent launchIntent;
    /**
     * Non-null exactly while the receiver is registered, which is what lets register and
     * unregister be called repeatedly without doubling up.
     */
    public MessageReceiver messageReceiver;

    public static MyApplication getInstance() {
        return instance;
    }

    {
        // The instance initializer runs while the object is constructed, before attachBaseContext
        // and onCreate, so the share platform keys are set before any share call.
        PlatformConfig.setWeixin(AppConstants.WX_APP_ID, AppConstants.WX_APP_SECRET);
        PlatformConfig.setQQZone(AppConstants.QQ_APP_ID, AppConstants.MAP_KEY);
        PlatformConfig.setQQFileProvider("com.lorvono.ydmerge.provider");
    }

    public static Thread getMainThread() {
        return mainThread;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    public static Looper getUiLooper() {
        return mainLooper;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Needs the base context attached by super first, and must run before classes in secondary
        // dex files are loaded, hence here rather than in onCreate.
        MultiDex.install(this);
    }

    /**
     * Only broadcasts sent inside the app with action "new_msg_received_action" reach this
     * receiver, because it goes through LocalBroadcastManager.
     */
    public void registerMessageReceiver() {
        if (messageReceiver == null) {
            messageReceiver = new MessageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("new_msg_received_action");
            LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
        }
    }

    public void unregisterMessageReceiver() {
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(messageReceiver);
            // Clearing the field lets registerMessageReceiver create and register a fresh receiver
            // later.
            messageReceiver = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A Handler built with no looper binds to the calling thread; onCreate runs on the main
        // thread, so posts land there.
        mainHandler = new Handler();
        mainLooper = getMainLooper();
        mainThread = Thread.currentThread();
        // myTid gives the kernel thread id, which differs from Thread.getId.
        mainThreadId = android.os.Process.myTid();

        AppInitializer.getInstance().init(this);
        // 这里给activity添加了生命周期监听
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // 动态注册网络状态变化广播接收者
        if (networkReceiver == null) {
            networkReceiver = new NetworkStateChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Registered on the application, so it lasts as long as the process; nothing here
            // unregisters it.
            registerReceiver(networkReceiver, intentFilter);
        }
        Fresco.initialize(this);
        // Guarded inside by imageLoaderConfig, so calling it again does not rebuild the
        // configuration.
        initImageLoader(this);
        DaoHelper.init();
        initPolyv();
        initUmeng();
        initMeiqiaChat();
        // Registered last, after initMeiqiaChat has installed the listener that drops and re-adds
        // this receiver around conversation screens.
        registerMessageReceiver();
    }

    /**
     * Uses only the first directory StorageDirs returns; with an empty list no download directory
     * is set and the SDK keeps its own default.
     */
    private void setupDownloadDir() {
        ArrayList<File> dirs = StorageDirs.getDirs(this);
        if (dirs.size() == 0) {
            return;
        }
        // The download folder is a child named by AppConstants.DB_NAME inside that first
        // directory.
        File directory = new File(dirs.get(0), AppConstants.DB_NAME);
        PolyvSDKClient.getInstance()
                .setDownloadDir(directory);
    }

    public void initPolyv() {
        // 关闭调试日志
        PolyvCommonLog.setDebug(false);
        PolyvCommonSDKClient liveClient = PolyvLiveSDKClient.getInstance();
        liveClient.initContext(this);

        // HTTP DNS is turned off on the live client, so it resolves hosts through normal DNS.
        liveClient.enableHttpDns(false);

        //点播的加密串初始化
        PolyvVodSDKClient.getInstance()
                .setConfig(AppConstants.SERVER_KEY, AppConstants.ENCRYPT_IV, AppConstants.ENCRYPT_KEY);
        PolyvSDKClient client = PolyvSDKClient.getInstance();
        // The same three constants configure both the VOD client and the older PolyvSDKClient.
        client.settingsWithConfigString(AppConstants.SERVER_KEY, AppConstants.ENCRYPT_IV, AppConstants.ENCRYPT_KEY);
        client.initSetting(getApplicationContext());
        client.initCrashReport(getApplicationContext());
        // Called after initSetting so the download directory is set on an already configured
        // client.
        setupDownloadDir();
        // 设置同时可下载线程数
        PolyvDownloaderManager.setDownloadQueueCount(1);
    }

    private void initUmeng() {
        UMConfigure.setLogEnabled(false);
        // initPush is only called after this init, in the next lines.
        UMConfigure.init(this, AppConstants.PUSH_APP_ID, AppConstants.MERGE_MODULE, UMConfigure.DEVICE_TYPE_PHONE, AppConstants.SHARE_KEY);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        initPush();
    }

    private void initPush() {
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationPlaySound(1);
        // Registration is asynchronous; the token arrives later in onSuccess.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken
                MyApplication.this.deviceToken = deviceToken;
                // An empty token is still stored but not bound.
                if (!TextUtils.isEmpty(deviceToken)) {
                    bindDeviceToken(deviceToken);
                }
                LogHelper.log(deviceToken + "...");
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });

        // Payload handling is posted to the main looper whatever thread calls getNotification, so
        // SharedPreferences writes and EventBus posts run on the main thread.
        uiHandler = new Handler(getMainLooper());
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                uiHandler.post(() -> {
                    // Payloads with no extra map are skipped; only type "msg" is handled further.
                    if (msg.extra == null || TextUtils.isEmpty(msg.extra.toString())) {
                        return;
                    }
                    LogHelper.log(msg.extra.toString());
                    String type = msg.extra.get("type");
                    if (!TextUtils.isEmpty(type) && type.equals("msg")) {
                        String msgType = msg.extra.get("msgType");
                        boolean isSend = true;
                        // Cases: "sys" without moreUrl sets sysMessage and posts the event; "sys"
                        // with moreUrl posts nothing; "user" sets userMessage and posts; "letter"
                        // or any other msgType posts the event with no flag set.
                        if ("sys".equals(msgType)) {
                            String moreUrl = msg.extra.get("moreUrl");
                            if (TextUtils.isEmpty(moreUrl)) {
                                SpUtils.putValue(getApplicationContext(), "sysMessage", true);
                            } else {
                                isSend = false;
                            }
                        } else if ("user".equals(msgType)) {
                            SpUtils.putValue(getApplicationContext(), "userMessage", true);
                        } else if ("letter".equals(msgType)) {
                        }
                        if (isSend) {
                            EventBus.getDefault().post(new BaseEvent.NewsEntity());
                        }
                    }
                });
                // The default notification is returned at once, so it is shown before and
                // regardless of the posted handling.
                return super.getNotification(context, msg);
            }
        };
        pushAgent.setMessageHandler(messageHandler);
        //设置通知的点击行为
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Handles clicks whose action is custom, choosing a screen from the "type",
                // "msgType" and "infoType" extras.
                if (msg.extra == null || TextUtils.isEmpty(msg.extra.toString())) {
                    return;
                }
                String type = msg.extra.get("type");
                // TextUtils.equals accepts null, so a missing type just falls through every
                // branch.
                if (TextUtils.equals(type, "msg")) {
                    String msgType = msg.extra.get("msgType");
                    if ("sys".equals(msgType)) {
                        String moreUrl = msg.extra.get("moreUrl");
                        if (TextUtils.isEmpty(moreUrl)) {
                            // System messages open ClerkSystemMessageActivity with int type 1;
                            // user messages use type 0.
                            launchIntent = new Intent(getApplicationContext(), ClerkSystemMessageActivity.class);
                            // NEW_TASK is needed because the activity is started from the
                            // application context, not from an activity.
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            launchIntent.putExtra("type", 1);
                        } else {
                            // A system message carrying moreUrl opens WebViewActivity, passing the
                            // string "moreUrl" as type and the URL itself.
                            launchIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            launchIntent.putExtra("type", "moreUrl");
                            launchIntent.putExtra("moreUrl", moreUrl);
                        }
                        startActivity(launchIntent);
                    } else if ("user".equals(msgType)) {
                        launchIntent = new Intent(getApplicationContext(), ClerkSystemMessageActivity.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.putExtra("type", 0);
                        startActivity(launchIntent);
                    } else if ("letter".equals(msgType)) {
                    } else if ("article".equals(msgType)) {
                    } else if ("live".equals(msgType)) {
                        //直播
                    }
                } else if ("info".equals(type)) {
                    String infoType = msg.extra.get("infoType");
                    // Only infoType "section" does anything; it opens the comment list for the
                    // given otherId.
                    if ("section".equals(infoType)) {
                        String otherId = msg.extra.get("otherId");
                        launchIntent = new Intent(getApplicationContext(), CommentListActivity.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.putExtra("type", "section");
                        launchIntent.putExtra("otherId", otherId);
                        startActivity(launchIntent);
                    }
                } else if (TextUtils.equals("meiQiaMsg", type)) {
                    // A "meiQiaMsg" click opens the chat screen built by ChatIntentBuilder.
                    ChatIntentBuilder builder = new ChatIntentBuilder(getApplicationContext());
                    startActivity(builder.build());
                }
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                // These three overrides only delegate to the default behaviour.
                super.launchApp(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
            }
        };
        pushAgent.setNotificationClickHandler(notificationClickHandler);
        // Vendor push channels are registered after PushAgent has its handlers set.
        MiPushRegistar.register(this, AppConstants.XIAOMI_APP_ID, AppConstants.XIAOMI_APP_KEY);
        HuaWeiRegister.register(this);
        MeizuRegister.register(this, AppConstants.PUSH_CHANNEL_ID, AppConstants.OPPO_APP_KEY);
        OppoRegister.register(this, AppConstants.VIVO_APP_KEY, AppConstants.MEIZU_APP_KEY);
        VivoRegister.register(this);
    }

    private void initMeiqiaChat() {
        // Set on the shared config before init, so conversation screens use this back icon.
        MeiqiaSdk.config.backIconRes = R.drawable.ic_public_back;
        MeiqiaSdk.setCallback(new MeiqiaActivityListener() {
            @Override
            public void onActivityStarted(MQConversationActivity mqConversationActivity) {

            }

            @Override
            public void onActivityResumed(MQConversationActivity mqConversationActivity) {

            }

            @Override
            public void onActivityCreated(MQConversationActivity mqConversationActivity, Bundle bundle) {
                // setStatusBarColor exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = mqConversationActivity.getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(R.color.color_75));
                }
                // The local message receiver is off while a conversation screen exists and is
                // registered again in onActivityDestroyed.
                unregisterMessageReceiver();
            }

            @Override
            public void onActivityPaused(MQConversationActivity mqConversationActivity) {

            }

            @Override
            public void onActivitySaveInstanceState(MQConversationActivity mqConversationActivity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(MQConversationActivity mqConversationActivity) {
                registerMessageReceiver();
            }

            @Override
            public void onActivityStopped(MQConversationActivity mqConversationActivity) {
            }
        });
        // If push registration has already delivered a token, it is bound once chat init succeeds;
        // otherwise the push callback binds it later.
        MeiqiaSdk.init(this, AppConstants.CHANNEL_KEY, new InitCallback() {
            @Override
            public void onSuccess(String clientId) {
                if (!TextUtils.isEmpty(deviceToken)) {
                    bindDeviceToken(deviceToken);
                }
            }

            @Override
            public void onFailure(int i, String message) {

            }
        });
    }

    /**
     * The delete runs first and setAlias runs inside its callback, so a new alias is set only
     * after the delete finishes; isSuccess is logged but not checked. pushAgent is created here
     * when initPush has not yet assigned it.
     */
    public void resetAlias(String userId, boolean isBind) {
        if (pushAgent == null) {
            pushAgent = PushAgent.getInstance(this);
        }
        pushAgent.deleteAlias(userId, AppConstants.APP_NAME, (isSuccess, message) -> {
            LogHelper.log(isSuccess + "..." + message);
            if (isBind) {
                pushAgent.setAlias(userId, AppConstants.APP_NAME, (isSuccess2, message2) -> LogHelper.log(isSuccess2 + "..." + message2));
            }
        });
    }

    public void logout() {
        PolyvDownloaderManager.stopAll();
        // userId is read before it is blanked below, so the alias delete uses the logged-in id, or
        // "" when none is stored.
        String userId = (String) SpUtils.getValue(this, "userId", "");
        if (NetworkUtils.isNetworkConnected(this)) {
            // isBind is false, so logout only removes the alias and does not set a new one.
            resetAlias(userId, false);
        }
        SpUtils.putValue(this, "userId", "");
        SpUtils.putValue(this, "avatar", "");
        SpUtils.putValue(this, "nickName", "");
        SpUtils.putValue(this, "currentTime", "");
        SpUtils.putValue(this, "teacherId", "");
        // schoolName and hospitalName are removed outright, while the keys above are set to empty
        // strings.
        if (SpUtils.containsKey(this, "schoolName")) {
            SpUtils.removeValue(this, "schoolName");
        }
        if (SpUtils.containsKey(this, "hospitalName")) {
            SpUtils.removeValue(this, "hospitalName");
        }
        // loginMillis goes back to 0 as a long, and both unread flags go back to false.
        SpUtils.putValue(this, "loginMillis", 0L);
        SpUtils.putValue(this, "sysMessage", false);
        SpUtils.putValue(this, "userMessage", false);
    }

    /**
     * 注册当前设备 token
     *
     * @param deviceToken 设备token
     */
    private void bindDeviceToken(final String deviceToken) {
        // The results are ignored, and this can run twice per launch because both the push and the
        // chat callbacks call it.
        TagManager tagManager = TagManager.getInstance(getApplicationContext());
        tagManager.registerDeviceToken(deviceToken, new ResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * A cached non-empty list is returned as is. Otherwise address.txt is read from assets and
     * parsed as a JSON array of AddressEntity. An empty file or a parse error returns null and
     * leaves the field unchanged, and an empty cached list triggers a new parse.
     */
    public List<AddressEntity> getAddressList() {
        if (addressList != null && addressList.size() > 0) {
            return addressList;
        }
        String addressStr = StringUtils.readAssetFile(this, "address.txt");
        if (!TextUtils.isEmpty(addressStr)) {
            try {
                addressList = JsonUtils.fromJsonArray(addressStr, AddressEntity.class);
                return addressList;
            } catch (Exception e1) {
                return null;
            }
        }
        return null;
    }

    /**
     * 初始化图片加载
     */
    public void initImageLoader(Context context) {
        // The cache path is computed on every call, even when the configuration already exists.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, getPackageName() + "/imageCache");//缓存文件夹路径
        // The configuration is built and passed to ImageLoader only once; later calls do nothing.
        if (imageLoaderConfig == null) {
            // Five loader threads and an LRU memory cache of 2 * 1024 * 1024 = 2097152 bytes (2
            // MB); disk files are named by the MD5 of the image URI and downloads go through
            // ReferrerImageDownloader.
            imageLoaderConfig = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(5)
                    .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                    .memoryCacheSize(2 * 1024 * 1024)
                    .diskCacheFileCount(100) // 缓存一百张图片
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator()) //将保存的时候的URI名称用MD5 加密
                    .diskCache(new UnlimitedDiskCache(cacheDir))
                    .imageDownloader(new ReferrerImageDownloader(context))
                    .build();
            ImageLoader.getInstance().init(imageLoaderConfig);
        }
    }

    public void showToast(String str) {
        // Uses the application context for a short toast; Toast needs a looper on the calling
        // thread, so call this from the main thread.
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
