/*
 * Passes a delete-all confirmation back to whichever fragment opened the dialog, by calling its
 * onActivityResult with the dialog's target request code and the CONFIRM_DELETION result code.
 */
package com.seldelix.dict.library.fragments;

import android.content.DialogInterface;

import com.seldelix.dict.library.util.DeletionChoice;

/**
 * Reaction on confirmation to delete all items
 */
class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
    final DeleteAllDialogFragment deleteAllDialog;

    DeleteAllConfirmListener(DeleteAllDialogFragment deleteAllDialog) {
        this.deleteAllDialog = deleteAllDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteAllDialog.getTargetFragment().onActivityResult(deleteAllDialog.getTargetRequestCode(), DeletionChoice.CONFIRM_DELETION.getCode(), null);
    }
}
