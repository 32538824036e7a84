package com.seldelix.dict.library.fragments;

import android.content.DialogInterface;

/**
 * Reaction on cancellation to delete all items
 */
class DeleteAllCancelListener implements DialogInterface.OnClickListener {
    final DeleteAllDialogFragment deleteAllDialog;

    DeleteAllCancelListener(DeleteAllDialogFragment deleteAllDialog) {
        this.deleteAllDialog = deleteAllDialog;
    }

    /**
     * Nothing is reported to the target fragment, so its data stays, and the dialog closes on its
     * own.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        //No actions. Just dismiss the dialog
    }
}
