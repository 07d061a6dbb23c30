package com.hss01248.dialog.interfaces;

import android.app.Dialog;

/**
 * Stand-in for the hss01248 DialogUtil library, which the registry doesn't serve: the listener
 * of a two-button alert (StyledDialog.buildIosAlert). onFirst/onSecond are the first/second
 * button texts given to ConfigBean.setBtnText.
 */
public abstract class MyDialogListener {

    /** The dialog this listener was shown with (set by ConfigBean.show). */
    public Dialog dialog;

    public abstract void onFirst();

    public abstract void onSecond();

    /**
     * Called when the dialog is cancelled (back key / touch outside). Callers also call it from a
     * button to mean "just close": it closes the dialog if it is still open.
     */
    public void onCancle() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
