/*
 * Receiver for Getui push callbacks. Most callbacks only write a log line; onReceiveMessageData
 * does the real work. It touches shared process state: the AntSellerApplication singleton's
 * new-message flag and the static notifierUtils.
 */
package com.ant.seller.customservice;

import android.content.Context;

import com.ant.seller.AntSellerApplication;
import com.ant.seller.customservice.model.PushMessage;
import com.ant.seller.util.LogUtils;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.Charset;

/**
 * 个推的消息接收服务（AntSellerApplication 中 registerPushIntentService 注册）。
 * 透传消息的 payload 是 PushMessage 的 json，收到后记为新的系统消息并发通知
 */
public class IntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.i("个推 onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is only logged here; nothing stores it.
        LogUtils.i("个推 onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // A message without a payload is ignored, so neither the flag nor the notification
        // changes.
        if (payload == null) {
            return;
        }
        String data = new String(payload, Charset.forName("UTF-8"));
        LogUtils.i("个推透传消息 -> " + data);
        // Gson throws on malformed JSON, so a bad payload stops here before the flag is set.
        PushMessage pushMessage = new Gson().fromJson(data, PushMessage.class);
        //首页消息中心的红点
        AntSellerApplication.getInstance().setIsNewSystemMsg(true);
        // The flag is set first, then the notification is posted. notifierUtils is a static field
        // on the application class, so it is shared across the process.
        AntSellerApplication.notifierUtils.onNewMsg(pushMessage);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.i("个推 onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.i("个推 onReceiveCommandResult -> action = " + cmdMessage.getAction());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        LogUtils.i("个推通知到达 -> " + msg.getTitle());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        LogUtils.i("个推通知点击 -> " + msg.getTitle());
    }
}
