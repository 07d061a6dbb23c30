package com.hss01248.dialog.interfaces;

/**
 * Stand-in for the hss01248 DialogUtil library, which the registry doesn't serve: the listener
 * of a bottom item list (StyledDialog.buildBottomItemDialog).
 */
public abstract class MyItemDialogListener {

    /** An item was tapped; position is its index in the list passed to the builder. */
    public abstract void onItemClick(CharSequence text, int position);

    /**
     * The bottom button was tapped. The dialog closes itself; override to react as well.
     */
    public void onBottomBtnClick() {
        // optional hook: nothing else to do by default
    }
}
