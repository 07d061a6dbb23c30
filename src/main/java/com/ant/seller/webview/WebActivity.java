package com.ant.seller.webview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebSettings;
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
 * 网页：加载传入的地址(web_url)，标题为传入的title
 */
public class WebActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.web_view)
    WebView webView;

    private String web_url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding comes first, because every @BindView field is null before it.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        // The settings go in before getDataFromIntent loads the page, so the first page already
        // gets JavaScript and opens its links in this WebView.
        initWebView();
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        // The extra keys "web_url" and "title" have to match what the starting screen puts in.
        web_url = getIntent().getStringExtra("web_url");
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleName.setText(title);
        }
        // Without a url the page stays blank. Without a title the layout's text stays.
        if (!TextUtils.isEmpty(web_url)) {
            webView.loadUrl(web_url);
        }
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // NARROW_COLUMNS fits text columns to the screen. Overview mode starts zoomed out to the
        // page width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //页面内的链接在本页打开
        webView.setWebViewClient(new WebViewClient());
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        // Only the title arrow is handled here. It leaves the screen at once instead of going back
        // in the page history.
        finish();
    }
}
