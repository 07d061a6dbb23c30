package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Stand-in for ShareSDK's one-key share, which can't be had here (the share platforms are outside
 * this app): show(Context) opens a real dialog listing the share platforms. Picking one reports
 * onComplete(platform, 0, the shared fields) to the callback; cancelling (the 取消 button or
 * the back key) reports onCancel(null, 0).
 */
public class OnekeyShare {

    static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"};
    static final String[] PLATFORM_LABELS = {"微信好友", "微信朋友圈", "QQ", "QQ空间", "新浪微博"};

    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;
    private boolean ssoDisabled;

    /** Authorise through the web page instead of the platform's app (single sign-on). */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(PLATFORM_LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback == null) return;
                        HashMap<String, Object> res = new HashMap<>(params);
                        res.put("sso", !ssoDisabled);
                        // Picking a platform reports onComplete at once and shares nothing, unlike
                        // ShareSDK, which sends the share and then reports that platform's
                        // outcome.
                        callback.onComplete(new Platform(PLATFORMS[which]), 0, res);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.onCancel(null, 0);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) callback.onCancel(null, 0);
                    }
                })
                .show();
    }
}
