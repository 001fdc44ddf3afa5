/*
 * Shows a web page from the intent's "url" in a WebView, with the intent's title. The right-side
 * label appears only when "function" is non-empty. A progress bar tracks loading and hides at 100.
 * Both the back button and the back key walk the page history before popping the panel.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import me.jingbin.progress.WebProgress;

/**
 * 网页页：extras "title"、"url"，可选 "function"（标题栏右侧文字）
 */
public class H5Activity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        String function = getIntent().getStringExtra("function");
        TextView tv_function = findViewById(R.id.tv_function);
        if (!TextUtils.isEmpty(function)) {
            tv_function.setText(function);
            tv_function.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        final WebProgress progress = findViewById(R.id.progress);
        webView = findViewById(R.id.webView);
        // Scripts and DOM storage are enabled so pages that rely on them work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setWebProgress(newProgress);
                if (newProgress == 100) {
                    progress.hide();
                }
            }
        });
        // Shown before loadUrl so it is visible from the start; onProgressChanged hides it.
        progress.show();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Back steps through the page history first, then leaves the screen. */
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            PanelManage.getInstance().PopView(null);
        }
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true consumes the back key, so it isn't handled a second time.
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_H5;
    }
}
