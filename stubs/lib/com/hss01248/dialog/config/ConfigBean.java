package com.hss01248.dialog.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.List;

/**
 * Stand-in for the hss01248 DialogUtil library, which the registry doesn't serve: the chainable
 * description of one dialog; show() builds and shows it.
 * Alert buttons: the first text is the left (negative) button and calls onFirst, the second the
 * right (positive) button and calls onSecond; a null or empty second text gives one button.
 */
public class ConfigBean {

    public static final int TYPE_LOADING = 1;
    public static final int TYPE_ALERT = 2;
    public static final int TYPE_BOTTOM_ITEMS = 3;

    public final int type;
    public CharSequence title;
    public CharSequence msg;
    public MyDialogListener listener;
    public MyItemDialogListener itemListener;
    public List<? extends CharSequence> words;
    public CharSequence bottomTxt;
    public CharSequence text1 = "取消";
    public CharSequence text2 = "确定";
    public Activity activity;
    public boolean cancelable = true;
    public boolean outsideTouchable = true;
    public Dialog dialog;

    public ConfigBean(int type) {
        this.type = type;
    }

    public ConfigBean setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ConfigBean setBtnText(CharSequence first, CharSequence second) {
        this.text1 = first;
        this.text2 = second;
        return this;
    }

    public ConfigBean setCancelable(boolean cancelable, boolean outsideTouchable) {
        this.cancelable = cancelable;
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public Dialog show() {
        Context context = activity != null ? activity : StyledDialog.getContext();
        if (context == null) {
            throw new IllegalStateException("StyledDialog.init(Context) was not called and no activity was set");
        }
        if (type == TYPE_LOADING) {
            ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage(msg);
            progress.setIndeterminate(true);
            dialog = progress;
        } else if (type == TYPE_ALERT) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
            builder.setNegativeButton(text1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) listener.onFirst();
                }
            });
            if (!TextUtils.isEmpty(text2)) {
                builder.setPositiveButton(text2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onSecond();
                    }
                });
            }
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (listener != null) listener.onCancle();
                }
            });
            dialog = builder.create();
            if (listener != null) listener.dialog = dialog;
        } else {
            final CharSequence[] items = words == null ? new CharSequence[0] : words.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (itemListener != null) itemListener.onItemClick(items[which], which);
                }
            });
            if (!TextUtils.isEmpty(bottomTxt)) {
                builder.setNegativeButton(bottomTxt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (itemListener != null) itemListener.onBottomBtnClick();
                    }
                });
            }
            dialog = builder.create();
            Window w = dialog.getWindow();
            if (w != null) w.setGravity(Gravity.BOTTOM);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && outsideTouchable);
        if (activity == null && dialog.getWindow() != null) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
        StyledDialog.onShown(this, dialog);
        return dialog;
    }
}
