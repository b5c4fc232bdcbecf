/*
 * Shows a full-screen splash image, refreshes a saved login token in the background, and after 1.5
 * seconds opens the guide screen on first install or the main screen otherwise. The navigation bar
 * is hidden when the screen is created and hidden again through a Handler each time the system UI
 * visibility changes. A java.util.Timer runs the jump on its own thread, and onDestroy cancels it
 * if the screen goes away first.
 */
package com.dravetix.yizhiniu.ui.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.yizhiniu.MainActivity;
import com.dravetix.yizhiniu.MyApplication;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.ui.login.bean.CodeBean;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {
    /**
     * Delay in milliseconds before the splash moves on.
     */
    private static final long DEFAULT_PIC_TIME = 1500;
    private Handler handler;
    private Timer timer_cacheImg;//缓存图片
    private Timer timer_jump;
    private ImageView iv_welcome;
    private ImageView iv_advertise;
    private boolean isSetImage = false;
    private boolean isGetImageFromCache = false;
    private GlideDrawable advertiseDrawable;
    private long loadDefaultBeginTime = 0;
    
    /**
     * Overridden with an empty body; this screen sets its bars through mHideRunnable and
     * hideBottomUIMenu instead.
     */
    @Override
    protected void initImmersionBar() {
    
    }
    
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
        handler = new Handler();
        // Posted, not run directly, so it applies after the current message. The listener below
        // posts it again whenever the system bars come back, for example after a swipe.
        handler.post(mHideRunnable);//隐藏虚拟按键
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                handler.post(mHideRunnable);
            }
        });
        setContentView(R.layout.activity_welcome);
    
        hideBottomUIMenu();
        iv_welcome = findViewById(R.id.iv_welcome);
        loadDefaultBeginTime = System.currentTimeMillis();
        // Loaded with the application context rather than the activity; SOURCE disk caching keeps
        // the original image data.
        Glide.with(getApplicationContext())
                .load(R.mipmap.splash)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into(iv_welcome);
        // Not awaited: the jump below is scheduled whatever the refresh result.
        refreshToken();
    
        timer_jump = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The flag is cleared before leaving, so the guide screen opens only on a launch
                // where the flag is still set.
                if (spUtil.getBoolValue("firstinstall")) {
                    spUtil.setValue("firstinstall", false);
                    Intent intent = new Intent(WelcomeActivity.this,
                            GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // Runs once, 1500 ms after scheduling.
        timer_jump.schedule(timerTask, DEFAULT_PIC_TIME);
    }
    
    Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            int flags;
            // KITKAT (API 19) and later add full-screen and immersive flags; older versions only
            // hide the navigation bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
            } else {
                flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    };
    
    private void refreshToken() {
        // Sends the refresh only if a token is saved; an empty or missing token skips it.
        if(!TextUtils.isEmpty(spUtil.getStringValue("token"))){
            new HttpBuilder(getApplicationContext(), "jwt/refresh")
                    .isShowDialog(false)
                    .tag(activity)
                    .callback(new ResultCallBack() {
                        @Override
                        public <T extends BaseBean> void Success(String interfaceResult, T bean) {
                            // The response data is the new token string; it replaces the saved one
                            // before the HTTP parameters are rebuilt.
                            String data = bean.getData();
                            spUtil.setValue("token", data);
                            MyApplication.getInstance().initHttp();  //初始化http请求参数 Token
                        }
        
                        @Override
                        public void Error(int action, String resultCode, String resultMsg, Object... params) {
        
                        }
                    })
                    .request(0, CodeBean.class);
        }
    }
    
    /**
     * 隐藏底部虚拟菜单
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // APIs 12 to 18 only hide the navigation bar; API 11 and below fall through both
            // branches and change nothing.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Besides hiding both bars, the layout flags let content draw under where the bars
            // would be, so the splash does not shift when they reappear.
            int uiOptions =
                    View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
    
    @Override protected void onDestroy() {
        super.onDestroy();
        advertiseDrawable = null;
        // Cancelling stops a pending jump when the screen closes within the 1.5 seconds, e.g.
        // after back is pressed.
        if (timer_jump != null){ timer_jump.cancel();}
        Log.e("FLJ", "21454456467678ghjhgjghj");
    }
}
