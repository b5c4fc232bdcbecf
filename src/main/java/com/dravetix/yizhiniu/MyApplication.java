/*
 * Application object that sets up app-wide services when a process starts, but only in the main
 * process: the shared HTTP client with auth headers and a token-invalid handler, push, the share
 * SDK, a shared-preferences helper, crash reporting and the image picker. instance is assigned
 * only on that path, so getInstance returns null in any other process of the app. The version
 * helpers read the installed package info, which MainActivity compares with the server's version,
 * and the memory callbacks shrink Glide's in-memory image cache.
 */
package com.dravetix.yizhiniu;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.dgw.retrofit.HttpUtil;
import com.dgw.retrofit.interfaces.HeadersInterceptor;
import com.dgw.retrofit.interfaces.ParamsInterceptor;
import com.dgw.retrofit.interfaces.TokenInvalidInterceptor;
import com.dravetix.base.CoreApplication;
import com.dravetix.base.tools.SpUtil;
import com.dravetix.yizhiniu.base.GlideImageLoader;
import com.dravetix.yizhiniu.exception.LoginException;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class MyApplication extends CoreApplication {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Android creates the Application in every process of the app; this check limits the setup
        // to the process named after the package.
        if(isMainProcess()) {
            initHttp();
            refreshToken();
            initJPush();
            initShareSDK();
            new SpUtil(getApplicationContext(), "sputil");
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            // Assigned after the SDK setup above, so anything that calls getInstance during those
            // calls still sees null.
            instance = this;
            initGalleryFinal();
        }
    }

    /**
     * 获取当前进程名称
     */
    private String getCurrentProcessName() {
        // Scans the running processes for this pid; if none matches, the empty name makes
        // isMainProcess return false.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    /**
     * 判断是否是主进程
     */
    private boolean isMainProcess(){
        // The main process is named after the package, so any process with a ":suffix" fails this
        // equality.
        return getApplicationContext().getPackageName().equals(getCurrentProcessName());
    }

    /**
     * 初始化GalleryFinal
     */
    private void initGalleryFinal() {
         /*  配置主题 */
        ThemeConfig themeConfig = new ThemeConfig.Builder()
                .setTitleBarBgColor(getResources().getColor(R.color.app_main_color))
                .build();

         /* 配置功能 */
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(false)
                .setEnablePreview(true)
                .build();

        /* 配置imageloader */
        GlideImageLoader imageLoader = new GlideImageLoader();
        // The picker loads images through GlideImageLoader and takes its title-bar colour from
        // app_main_color; GalleryFinal.init must run before any picker screen opens.
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .build();
        GalleryFinal.init(coreConfig);
    }

    /**
     * 初始化推送
     */
    private void initJPush(){
        // Debug logging is switched on before the push SDK starts.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    /**
     * 初始化分享
     */
    private void initShareSDK(){
        MobSDK.init(this);
    }

    /**
     * 刷新token
     */
    private void refreshToken(){

    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void initHttp(String... what){

        // Captured by the header interceptor, which reads the token each time headers are built
        // rather than once here, so a token saved after a later login is sent.
        final SpUtil spUtil = new SpUtil(getApplicationContext(), "sputil");
        ParamsInterceptor paramsInterceptor=new ParamsInterceptor() {
            @Override
            public Map checkParams(Map params) {
                return params;

            }
        };

        HeadersInterceptor headersInterceptor=new HeadersInterceptor() {
            @Override
            public Map checkHeaders(Map headers) {
                headers.put("Authorization",spUtil.getStringValue("token"));
                headers.put("User-Client","app");
                return headers;
            }
        };

        // The base URL comes from the api.host system property and falls back to the built-in
        // default when that property is not set.
        new HttpUtil.SingletonBuilder(getApplicationContext(), System.getProperty("api.host", "http://api.example/"))
                .paramsInterceptor(paramsInterceptor)
                .headersInterceptor(headersInterceptor)
                .tokenInvalidInterceptor(new TokenInvalidInterceptor() {
                    @Override
                    public void tokenInvalid(Context context, String message) {
                        // 401: the session expired or the token is unknown. The dialog shows over the
                        // screen that asked; the splash asks with the app context and stays silent,
                        // so the main screen's first request shows it.
                        if (context instanceof Activity) {
                            LoginException.getInstance().showDialog(context, message);
                        }
                    }
                })
                .build();
    }

    @Override
    public int getClientVersion() {
        // Falls back to 0 when the package info cannot be read, so any positive server version
        // then counts as newer.
        PackageInfo info = null;
        int versioncode = 0;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versioncode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versioncode;
    }
    @Override
    public String getClientVersionName() {
        PackageInfo info = null;
        // Falls back to an empty name on the same failure.
        String versionname="";
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionname = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionname;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files right after the base context is attached, before
        // onCreate runs, so classes kept in them can load.
        MultiDex.install(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden the whole in-memory image cache is dropped; for every level Glide
        // also trims by its own rules.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    // 复写这个方法
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low memory drops Glide's in-memory image cache entirely.
        Glide.get(this).clearMemory();
    }
}
