/*
 * Minimal service with no logic of its own. onStartCommand returns START_STICKY and onBind returns
 * null, so it can be started but not bound.
 */
package com.ant.seller.customservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推的推送服务（PushManager.initialize 时传入），清单里运行在 :pushservice 进程，
 * 推送连接由个推在这个进程里维持；被系统回收后重新拉起
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
