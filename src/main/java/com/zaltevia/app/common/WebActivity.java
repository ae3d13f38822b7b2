/*
 * Opens a web page with a title bar above it. toWebActivity passes the caller's bundle through as
 * extras. onCreate builds the layout in code and then runs init(), which wires the back icon and
 * the WebView settings before initData reads the extras.
 */
package com.zaltevia.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zaltevia.app.widget.NavView;

/**
 * In-app browser: a nav bar with the "title" extra over a WebView that opens the "data" extra.
 * Links open inside the page; back goes back in the page history first.
 */
public class WebActivity extends BaseActivity {

    private NavView mNavView;
    private WebView mWebView;

    public static void toWebActivity(Context context, Bundle args) {
        Intent intent = new Intent(context, WebActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mNavView = new NavView(this);
        mWebView = new WebView(this);
        root.addView(mNavView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 lets the WebView fill all the space left under the nav bar.
        root.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // init() must come after setContentView and the view creation, since initView and initData
        // use mNavView and mWebView.
        init();
    }

    @Override
    protected void initView() {
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if (type == NavView.NavBtnType.LeftBtnIcon) {
                    onBackPressed();
                }
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        // A missing title leaves the nav bar's title as it is, and an empty or missing URL leaves
        // the page blank.
        if (title != null) {
            mNavView.setNavTitle(title);
        }
        String url = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * The nav back icon and BaseActivity's edge swipe both call this, so they also step back
     * through the page history.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView; it must not be used after this.
        mWebView.destroy();
        super.onDestroy();
    }
}
