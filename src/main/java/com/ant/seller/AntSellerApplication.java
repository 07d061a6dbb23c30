/*
 * Sets up the seller app process. Only in the main process, it starts the chat UI library, the
 * dialog helper, the notifier, the push service and crash reporting, and then registers the chat
 * listeners. Login state and the two unread-message flags live in shared preferences: each getter
 * rereads the stored value, and each setter writes it before caching it in a field. An incoming
 * chat message sets the user-message flag and raises a notification whose tap target depends on
 * the stored login flag. A disconnect with code 206 relaunches MainActivity with a conflict extra.
 */
package com.ant.seller;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.multidex.MultiDex;

import com.ant.seller.customservice.IntentService;
import com.ant.seller.login.LoginActivity;
import com.ant.seller.message.MessageCenterActivity;
import com.ant.seller.util.NotifierUtils;
import com.ant.seller.util.PreferencesUtils;
import com.hss01248.dialog.StyledDialog;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.exceptions.HyphenateException;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class AntSellerApplication extends Application {

    /**
     * Application context stored in onCreate and kept static so that getContext and the preference
     * calls in this class can reach it; it is null until onCreate runs.
     */
    private static Context mContext;
    private static AntSellerApplication mApplication;
    private boolean isLogin;
    private boolean isNewSystemMsg;
    private boolean isNewUserMsg;

    /**
     * Built once when the class loads from the external storage root and ends in a separator, so a
     * caller can append a file name directly, giving root/CircleDemo/Images/name.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator
            + "CircleDemo" + File.separator +  "Images" + File.separator;
    /**
     * Created and initialized in onCreate only for the main process, so it stays null in any other
     * process of the app.
     */
    public static NotifierUtils notifierUtils;

    private EMConnectionListener connectionListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the process check because both the check and the library setup below read it.
        mContext = getApplicationContext();

        // 获取当前进程号
        int pid = android.os.Process.myPid();
        // 获取当前进程名
        String processAppName = getAppName(pid);
        // 只在主进程中初始化各个库
        if (processAppName != null && processAppName.equalsIgnoreCase(mContext.getPackageName())) {
            // 初始化easeui
            EaseUI.getInstance().init(mContext, null);
            StyledDialog.init(getApplicationContext());

            // Static, so a single instance per main process is shared by any caller through the
            // class.
            notifierUtils = new NotifierUtils();
            notifierUtils.init(mContext);

            // 注册个推的 IntentService 并开启推送
            PushManager.getInstance().registerPushIntentService(getApplicationContext(), IntentService.class);
            // Called after the IntentService is registered, so that service is already the target
            // when push is switched on.
            PushManager.getInstance().turnOnPush(getApplicationContext());
            // Registered after EaseUI is initialized above, because the listeners go through
            // EMClient and EaseUI's notifier.
            registerEventListener();

            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mContext);
            String currentProcessName = processAppName;
            if (currentProcessName != null && !currentProcessName.equalsIgnoreCase(mContext.getPackageName())) {
            }
            // Crash reporting starts last, with the user strategy built from the app context.
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
        }
    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate runs and before classes from
        // secondary dex files are loaded.
        MultiDex.install(base);
    }

    /**
     * 获取全局的 {@link Context} 的对象
     */
    public static Context getContext() {
        return mContext;
    }

    //这里是实现这个类为单例
    public static AntSellerApplication getInstance() {
        // The first call builds an instance with new, separate from the one Android created;
        // isLogin and the flag methods only use static mContext, so they read the same preferences
        // either way.
        if (mApplication == null) {
            mApplication = new AntSellerApplication();
        }

        return mApplication;
    }

    /**
     * check the application process name if process name is not qualified, then we think it is a service process and we will not init libs
     */
    private String getAppName(int pID) {
        // Walks this app's running processes and returns the name of the one whose pid matches;
        // with no match it returns null, and onCreate then skips all library setup.
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    public boolean isLogin() {
        // Rereads the stored flag on every call, with false as the default, so a value written by
        // setLogin through any instance is seen.
        isLogin = PreferencesUtils.getBoolean(mContext, "isLogin", false);
        return isLogin;
    }

    public void setLogin(boolean login) {
        // Written to preferences first so the value survives restarts; the field is only a cache.
        PreferencesUtils.putBoolean(mContext, "isLogin", login);
        isLogin = login;
    }

    public boolean isNewSystemMsg() {
        // No default is passed here, unlike isLogin, so the two-argument PreferencesUtils overload
        // decides the result for a missing key.
        isNewSystemMsg = PreferencesUtils.getBoolean(mContext, "isNewSystemMsg");
        return isNewSystemMsg;
    }

    public void setIsNewSystemMsg(boolean isNewSystemMsg) {
        PreferencesUtils.putBoolean(mContext, "isNewSystemMsg", isNewSystemMsg);
        this.isNewSystemMsg = isNewSystemMsg;
    }

    public void setIsNewUserMsg(boolean newUserMsg) {
        // Also called with true for every chat message received in registerEventListener.
        PreferencesUtils.putBoolean(mContext, "isNewUserMsg", newUserMsg);
        isNewUserMsg = newUserMsg;
    }

    public boolean isNewUserMsg() {
        isNewUserMsg = PreferencesUtils.getBoolean(mContext, "isNewUserMsg");
        return isNewUserMsg;
    }


    public EaseNotifier getNotifier() {
        return EaseUI.getInstance().getNotifier();
    }

    /**
     * Assigned in registerEventListener and added to the chat manager; it stays null in non-main
     * processes.
     */
    protected EMMessageListener messageListener = null;

    /**
     * register message event listener
     */
    private void registerEventListener() {
        messageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Runs once per message: it sets the flag, replaces the notification provider and
                // calls onNewMsg, so a batch of three messages gives three onNewMsg calls.
                for (EMMessage message : messages) {
                    setIsNewUserMsg(true);
                    //change the notification info
                    EaseNotifier notifier = getNotifier();
                    // A new provider replaces the previous one for each message; its methods read
                    // the message they are handed, not the loop variable.
                    notifier.setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

                        @Override
                        public String getTitle(EMMessage message) {
                            String usernick = null;
                            try {
                                // The title is the message's username attribute; if reading it
                                // throws, a fixed chat-message title is used instead.
                                usernick = message.getStringAttribute("username");
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                                usernick = "聊天消息";
                            }

                            return usernick;
                        }

                        @Override
                        public int getSmallIcon(EMMessage message) {
                            return 0;
                        }

                        @Override
                        public String getDisplayedText(EMMessage message) {
                            return "您有一条新的消息";
                        }

                        @Override
                        public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                            return "您有一条新的消息";
                        }

                        @Override
                        public Intent getLaunchIntent(EMMessage message) {
                            Intent intent = null;
                            // The login flag is read when the tap intent is built, not when the
                            // message arrived: logged-in users go to MessageCenterActivity and
                            // everyone else to LoginActivity.
                            if (PreferencesUtils.getBoolean(mContext, "isLogin")) {
                                intent = new Intent(mContext, MessageCenterActivity.class);
                            } else {
                                intent = new Intent(mContext, LoginActivity.class);
                            }
                            return intent;
                        }
                    });

                    // Hands the message to EaseUI's notifier, which uses the provider just set for
                    // the title, the text and the launch intent.
                    notifier.onNewMsg(message);
                }
            }

            // Command messages, read receipts, delivery receipts and message changes are all
            // ignored.
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {

            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object change) {

            }
        };

        connectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected(int i) {
                // 206: 账号在其他设备登录
                if (i == 206) {
                    // Only this code leads to the conflict screen; every other disconnect code
                    // does nothing.
                    onConnectionConflict();
                }
            }
        };
        // Both listeners are added once per main-process start, and nothing in this class removes
        // them.
        EMClient.getInstance().addConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void onConnectionConflict() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // Needed because the activity is started from the application context rather than an
        // activity; the conflict extra set to true tells MainActivity why it was opened.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("conflict", true);
        mContext.startActivity(intent);
    }
}
