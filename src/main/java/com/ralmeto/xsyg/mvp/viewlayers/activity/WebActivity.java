/*
 * Loads the url extra into a WebView with JavaScript on and shows the title extra in the header.
 * The WebViewClient keeps navigation inside the view, except for one exact url. That url replaces
 * this screen with the merchant application screen.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.net.Api;

/**
 * Shows a web page under the given title. Links open inside the same view, but for the seller
 * page's apply link.
 */
public class WebActivity extends XActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the seller page's apply link opens the merchant application in the app
                if (!url.equals(Api.SELLER + "/apply")) {
                    // Returning false lets the WebView load the link itself rather than passing it
                    // to a browser.
                    return false;
                }
                ApplyBeMerchantActivity.launch(context);
                // Finishing after the launch means going back from the application skips this web
                // page.
                finish();
                return true;
            }
        });
        // The page is loaded after the client is set, so links on the first page are already
        // intercepted.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public Object newP() {
        return null;
    }

    public static void launch(Activity activity, String url, String title) {
        // Both extras are read in initData; the url is passed to loadUrl as given.
        Router.newIntent(activity)
                .to(WebActivity.class)
                .putString("url", url)
                .putString("title", title)
                .launch();
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        finish();
    }
}
