/*
 * Turns a PushMessage into a status-bar notification and then, separately, vibrates and plays the
 * default notification sound. init must run first, because it stores the context and the
 * notification, audio and vibrator services that both steps use. Across calls the instance keeps
 * the time of the last alert and a cached Ringtone, which the 1-second throttle and the playing
 * check rely on.
 */
package com.ant.seller.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v7.app.NotificationCompat;

import com.ant.seller.R;
import com.ant.seller.customservice.model.PushMessage;
import com.ant.seller.message.MessageCenterActivity;

public class NotifierUtils {
    private Context appContext;
    private NotificationManager notificationManager;
    protected long lastNotifiyTime;
    protected AudioManager audioManager;
    protected Vibrator vibrator;
    Ringtone ringtone = null;

    public void init(Context context){
        appContext = context;
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Being synchronized serialises pushes that arrive through this method on the shared throttle
     * time and ringtone. Direct calls to viberateAndPlayTone are not covered by the lock.
     */
    public synchronized void onNewMsg(PushMessage message) {
        sendNotification(message, false);
        viberateAndPlayTone(message);
    }

    protected void sendNotification(PushMessage pushMessage, boolean isForeground) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext);
        //标题
        mBuilder.setContentTitle(pushMessage.getTitle());
        //内容
        mBuilder.setContentText(pushMessage.getContent());
        //图标
        mBuilder.setSmallIcon(R.mipmap.icon_ant);
        //大图标
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.icon_ant));
        //声音、震动
        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        //不常驻
        mBuilder.setOngoing(false);
        //点击后取消
        mBuilder.setAutoCancel(true);
        //设置优先级
        mBuilder.setPriority(Notification.PRIORITY_HIGH);

        Intent intent = new Intent(appContext, MessageCenterActivity.class);
        // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent across notifications,
        // and tapping any of them opens MessageCenterActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //点击跳转
        mBuilder.setContentIntent(pendingIntent);

        // The id is always 1, so each new notification replaces the previous one instead of adding
        // another.
        notificationManager.notify(1, mBuilder.build());
    }

    public void viberateAndPlayTone(PushMessage message) {
        // lastNotifiyTime starts at 0, so the first call always passes. For example, if a message
        // arrives at 5000 ms and another at 5600 ms, the second skips vibration and sound, while
        // one at 6100 ms would alert again.
        if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
            // received new messages within 1 second, skip play ringtone
            return;
        }

        try {
            // The time is recorded before the silent-mode check, so a call made in silent mode
            // still starts a new 1-second window.
            lastNotifiyTime = System.currentTimeMillis();

            // 判断是否处于静音模式
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
                return;
            }
            // The pattern waits 0 ms, vibrates for 180 ms, pauses for 80 ms, then vibrates for 120
            // ms. A repeat index of -1 plays it once.
            long[] pattern = new long[] { 0, 180, 80, 120 };
            vibrator.vibrate(pattern, -1);

            // The ringtone is looked up lazily and cached. If the lookup returns null, the method
            // returns after vibrating, and the lookup is tried again on the next call.
            if (ringtone == null) {
                Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                ringtone = RingtoneManager.getRingtone(appContext, notificationSound);
                if(ringtone == null){
                    return;
                }
            }

            // A tone that is still playing is left alone rather than restarted.
            if (!ringtone.isPlaying()) {
                String vendor = Build.MANUFACTURER;

                ringtone.play();
                // on samsung devices, stop the ringtone after 3s if it is still playing
                if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                    // On Samsung devices, a background thread stops the tone after 3000 ms if it
                    // is still playing, and it ignores any exception.
                    Thread ctlThread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                if (ringtone.isPlaying()) {
                                    ringtone.stop();
                                }
                            } catch (Exception e) {
                            }
                        }
                    };
                    ctlThread.start();
                }
            }
        } catch (Exception e) {
            // Any failure while vibrating or playing is logged and swallowed, so it cannot
            // propagate to onNewMsg after the notification has been posted.
            e.printStackTrace();
        }
    }
}
