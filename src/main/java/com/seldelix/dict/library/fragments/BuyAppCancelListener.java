package com.seldelix.dict.library.fragments;

import android.content.DialogInterface;

/**
 * Reaction on cancellation in Buy app window
 */
class BuyAppCancelListener implements DialogInterface.OnClickListener {
    final BuyAppDialogFragment buyDialog;

    BuyAppCancelListener(BuyAppDialogFragment buyDialog) {
        this.buyDialog = buyDialog;
    }

    /**
     * AlertDialog dismisses itself after the click, so no code is needed.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        //No actions. Just dismiss the dialog
    }
}
