package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK, which can't be had here (its push cloud is outside this app).
 * initialize starts the app's push service and reports the service pid and this install's client
 * id (made once, kept in preferences) to the registered intent service; turnOnPush/turnOffPush
 * decide whether pushes are delivered; bindAlias records the alias.
 *
 * Stand-in only: {@link #deliverTransmitPayload(Context, byte[])} is how a test or a try hands in
 * a pass-through payload "from the push cloud".
 */
public class PushManager {

    private static final String PREFS = "getui_standin";
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;
    private boolean pushOn = true;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class pushServiceClass) {
        Context app = context.getApplicationContext();
        if (pushServiceClass != null) app.startService(new Intent(app, pushServiceClass));
        send(app, new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_PID)
                .putExtra(GTIntentService.EXTRA_VALUE, Process.myPid()));
        send(app, new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_VALUE, getClientid(app)));
    }

    @SuppressWarnings("unchecked")
    public void registerPushIntentService(Context context, Class intentServiceClass) {
        intentService = (Class<? extends GTIntentService>) intentServiceClass;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    /** This install's client id, made on first use and kept. */
    public String getClientid(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = sp.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", cid).apply();
        }
        return cid;
    }

    /** Records the alias under which the push cloud would address this client id. */
    public boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.isEmpty()) return false;
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString("alias", alias).apply();
        return true;
    }

    /**
     * Stand-in only (the push cloud is outside this app): delivers a pass-through payload the way
     * the cloud would. Starts the registered intent service with it, whose onReceiveMessageData
     * gets a GTTransmitMessage with these bytes, and returns that start intent; null (nothing
     * sent) when no intent service is registered or push is turned off. Under Robolectric a start
     * is only recorded: run it with Robolectric.buildService(cls, intent).create().startCommand(0, 1).
     */
    public Intent deliverTransmitPayload(Context context, byte[] payload) {
        if (intentService == null || !pushOn) return null;
        Context app = context.getApplicationContext();
        GTTransmitMessage msg = new GTTransmitMessage(payload);
        return send(app, new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_MESSAGE_DATA)
                .putExtra(GTIntentService.EXTRA_MESSAGE, msg));
    }

    private Intent send(Context app, Intent intent) {
        if (intentService == null) return null;
        intent.setClass(app, intentService);
        app.startService(intent);
        return intent;
    }
}
