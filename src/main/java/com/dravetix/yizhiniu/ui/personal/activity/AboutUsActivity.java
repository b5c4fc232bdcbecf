/*
 * Shows the about screen: a title bar with a back action and "版本 " followed by the version name
 * from MyApplication in tv_version.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.MyApplication;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;

/**
 * 关于我们: the app's name and its version name.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        new TitleBar(activity).setTitle("关于我们").back();
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + MyApplication.getInstance().getClientVersionName());
    }
}
