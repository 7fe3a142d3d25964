/*
 * Loads a url passed as an extra into a WebView. The toolbar title follows the title the page
 * reports, and Back walks through the page history before it leaves the screen.
 */
package com.mivavia.project.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.mivavia.project.R;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.WebViewUtil;

/**
 * 应用内网页：文章、分享邀请页
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;

    public static Intent getIntent(Context context, String url, int id) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("put_key_value", url);
        intent.putExtra("put_key_id", id);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        // The title starts empty until the page reports one.
        setToolBar(R.id.mToolbar, "");
        WebViewUtil.initWebView(mContext, webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called again for each page loaded, so the toolbar always shows the current
                // page's title.
                setToolBar(R.id.mToolbar, title);
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("put_key_value"));
    }

    @Override
    public void onBackPressedSupport() {
        // Back first steps to the previous page in the WebView's history; only when there is none
        // left does the activity handle Back itself.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }
}
