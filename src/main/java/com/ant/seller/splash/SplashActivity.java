/*
 * Shows a full-screen splash for two seconds, then opens the main screen if the saved isLogin flag
 * is true, or the login screen otherwise, and closes itself.
 */
package com.ant.seller.splash;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.ant.seller.MainActivity;
import com.ant.seller.R;
import com.ant.seller.login.LoginActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PreferencesUtils;
import com.ant.seller.util.StatusUtils;

/**
 * 闪屏页面
 */
public class SplashActivity extends AppCompatActivity {

    private ActivityUtils mActivityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);

        // The Handler is created on the main thread, so the Runnable runs there after 2000 ms and
        // can start activities directly.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (PreferencesUtils.getBoolean(SplashActivity.this, "isLogin")) {
                    mActivityUtils.startActivity(MainActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    mActivityUtils.startActivity(LoginActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                }
                // Finishing removes the splash from the back stack, so back on the next screen
                // does not return here.
                finish();
            }
        }, 2000);

    }

    /**
     * Skips the superclass handler, so keys Activity would act on, back included, do nothing
     * during the splash.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
