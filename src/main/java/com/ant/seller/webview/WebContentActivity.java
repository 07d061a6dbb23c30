/*
 * Shows an HTML string passed in the "web_content" intent extra inside a WebView under a title
 * bar, and closes when the back icon is tapped.
 */
package com.ant.seller.webview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.util.StatusUtils;

public class WebContentActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.web_content)
    WebView webContent;

    private String web_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_content);
        // Views must be bound before any of them is used, and the WebView is configured before
        // content is loaded so that the settings apply to it.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        titleName.setText("广告详情");
        initWebView();
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        web_content = getIntent().getStringExtra("web_content");
        // A missing or empty extra leaves the page blank.
        if (!TextUtils.isEmpty(web_content)) {
            // With a null base URL, relative links and resources in the HTML have nothing to
            // resolve against.
            webContent.loadDataWithBaseURL(null, web_content, "text/html", "UTF-8", null);
        }
    }

    private void initWebView() {
        webContent.getSettings().setJavaScriptEnabled(true);
        // Narrow columns with overview mode fit the content to the screen width instead of needing
        // horizontal scrolling.
        webContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webContent.getSettings().setLoadWithOverviewMode(true);
        webContent.setHorizontalScrollBarEnabled(false);
        webContent.setVerticalScrollBarEnabled(false);
        webContent.getSettings().setDefaultTextEncodingName("UTF-8");
        webContent.setFocusable(false);
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
