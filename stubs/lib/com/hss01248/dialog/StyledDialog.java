package com.hss01248.dialog;

import android.app.Dialog;
import android.content.Context;

import com.hss01248.dialog.config.ConfigBean;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.List;

/**
 * Stand-in for the hss01248 DialogUtil library, which the registry doesn't serve: builds real
 * framework dialogs (ProgressDialog for loading, AlertDialog for alerts and item lists).
 * Each build* only describes the dialog; ConfigBean.show() creates and shows it. A dialog shown
 * without setActivity uses the context given to init() and the application-overlay window type
 * (hence the callers' Settings.canDrawOverlays check).
 */
public class StyledDialog {

    static Context appContext;
    static Dialog loadingDialog;
    static Dialog lastDialog;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static ConfigBean buildLoading(CharSequence msg) {
        ConfigBean bean = new ConfigBean(ConfigBean.TYPE_LOADING);
        bean.msg = msg;
        return bean;
    }

    public static ConfigBean buildIosAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        ConfigBean bean = new ConfigBean(ConfigBean.TYPE_ALERT);
        bean.title = title;
        bean.msg = msg;
        bean.listener = listener;
        return bean;
    }

    public static ConfigBean buildBottomItemDialog(List<? extends CharSequence> words, CharSequence bottomTxt,
                                                   MyItemDialogListener listener) {
        ConfigBean bean = new ConfigBean(ConfigBean.TYPE_BOTTOM_ITEMS);
        bean.words = words;
        bean.bottomTxt = bottomTxt;
        bean.itemListener = listener;
        return bean;
    }

    /** Called by ConfigBean.show(): a new loading dialog replaces the one on screen. */
    public static void onShown(ConfigBean bean, Dialog dialog) {
        if (bean.type == ConfigBean.TYPE_LOADING) {
            dismissLoading();
            loadingDialog = dialog;
        } else {
            lastDialog = dialog;
        }
    }

    /** Closes the loading dialog, if one is shown. */
    public static void dismissLoading() {
        close(loadingDialog);
        loadingDialog = null;
    }

    /** Closes the last alert / item dialog shown, if it is still open. */
    public static void dismiss() {
        close(lastDialog);
        lastDialog = null;
    }

    private static void close(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window's activity is already gone
            }
        }
    }
}
