package com.hyphenate.easeui;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EaseUI kit of the Hyphenate chat SDK (a source module, not served): holds the
 * app context, the notifier for new chat messages and the stack of resumed chat-aware activities
 * (pushActivity puts one on top, popActivity takes it off).
 */
public class EaseUI {

    private static EaseUI instance;
    private Context appContext;
    private EaseNotifier notifier;
    private final List<Activity> activityList = new ArrayList<>();

    public static synchronized EaseUI getInstance() {
        if (instance == null) instance = new EaseUI();
        return instance;
    }

    /** options: the SDK's EMOptions; the stand-in has none to apply (callers pass null). */
    public synchronized boolean init(Context context, Object options) {
        if (context == null) return false;
        appContext = context.getApplicationContext();
        notifier = new EaseNotifier();
        notifier.init(appContext);
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void pushActivity(Activity activity) {
        activityList.remove(activity);
        activityList.add(0, activity);
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }
}
