/*
 * Opens a web page in the app. Both extras are read only in onCreate, so the starting intent must
 * carry "title" and "url".
 */
package com.dravetix.yizhiniu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;

/**
 * Shows the page of the "url" extra under a title bar with the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        new TitleBar(activity).setTitle(getIntent().getStringExtra("title")).back();
        WebView webView = findViewById(R.id.web_view);
        // Without its own client a WebView hands link clicks to an outside browser; the default
        // client keeps navigation in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
