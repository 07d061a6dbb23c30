/*
 * Shows a web page under a title bar. The title and address come from the launching Intent's
 * extras, and the back key steps back through the page history before it closes the screen.
 */
package com.ant.seller.goodsmanagement.sell_product.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.util.StatusUtils;

/**
 * 在 WebView 中打开商品的 H5 页面,标题和地址由 extras "title"、"url" 传入。
 */
public class LoadH5Activity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_h5);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        // Both values are read from this Bundle, so the caller must supply extras that hold
        // "title" and "url".
        Bundle bundle = getIntent().getExtras();
        titleName.setText(bundle.getString("title"));
        // JavaScript is turned on so that script-driven pages render and respond.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // 页面内的链接仍在本界面打开
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(bundle.getString("url"));
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    /**
     * The hardware back key pops one page of WebView history at a time and closes the activity
     * only when no earlier page is left. The title bar's back icon finishes at once instead.
     */
    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
