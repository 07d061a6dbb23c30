package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the EaseUI kit of the Hyphenate chat SDK (a source module, not served): posts a
 * real notification for a new chat message. Title, ticker, text, small icon and the intent a tap
 * opens come from the EaseNotificationInfoProvider (title falls back to the app name, the icon to
 * the app icon when the provider gives 0, the intent to the app's launch intent). Messages keep
 * coming into one notification; its text counts messages and senders since the last init.
 */
public class EaseNotifier {

    private static final int NOTIFY_ID = 0x0E45;
    private static final String CHANNEL_ID = "ease_chat";

    protected Context appContext;
    protected NotificationManager notificationManager;
    protected EaseNotificationInfoProvider notificationInfoProvider;
    private final Set<String> fromUsers = new HashSet<>();
    private int notifyCount;

    public void init(Context context) {
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_HIGH));
        }
        fromUsers.clear();
        notifyCount = 0;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.notificationInfoProvider = provider;
    }

    public synchronized void onNewMsg(EMMessage message) {
        if (appContext == null || message == null) return;
        notifyCount++;
        if (message.getFrom() != null) fromUsers.add(message.getFrom());
        ApplicationInfo info = appContext.getApplicationInfo();
        String appName = String.valueOf(appContext.getPackageManager().getApplicationLabel(info));

        String title = null;
        String ticker = null;
        String text = null;
        int smallIcon = 0;
        Intent launch = null;
        if (notificationInfoProvider != null) {
            title = notificationInfoProvider.getTitle(message);
            ticker = notificationInfoProvider.getDisplayedText(message);
            text = notificationInfoProvider.getLatestText(message, fromUsers.size(), notifyCount);
            smallIcon = notificationInfoProvider.getSmallIcon(message);
            launch = notificationInfoProvider.getLaunchIntent(message);
        }
        if (title == null) title = appName;
        if (text == null) {
            text = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage()
                    : fromUsers.size() + "个联系人发来" + notifyCount + "条消息";
        }
        if (ticker == null) ticker = text;
        if (smallIcon == 0) smallIcon = info.icon;
        if (launch == null) launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launch == null) launch = new Intent();
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pending = PendingIntent.getActivity(appContext, NOTIFY_ID, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(appContext, CHANNEL_ID)
                : new Notification.Builder(appContext);
        builder.setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pending);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }
}
