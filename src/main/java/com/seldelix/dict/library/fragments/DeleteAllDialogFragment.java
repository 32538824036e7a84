/*
 * Builds the yes/no dialog that confirms deleting every entry. The target request code set by the
 * opening fragment decides whether the message speaks of favourites or of history, and the yes
 * button reports back to that target fragment through DeleteAllConfirmListener.
 */
package com.seldelix.dict.library.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.seldelix.dict.library.R;
import com.seldelix.dict.library.util.DeleteAllCode;

/**
 * Instantiate the dialog window for delete from favourites or history
 */
public class DeleteAllDialogFragment extends SherlockDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stays 0 when the request code matches neither delete-all code, so the target fragment
        // and its code must be set before the dialog is created.
        int message = 0;
        int choice = getTargetRequestCode();
        if (choice == DeleteAllCode.DELETE_ALL_FROM_FAVORITES_CODE.getCode()) {
            message = R.string.delete_all_favorites_message;
        } else if (choice == DeleteAllCode.DELETE_ALL_FROM_HISTORY_CODE.getCode()) {
            message = R.string.delete_all_history_message;
        }
        AlertDialog.Builder deleteAllDialog = new AlertDialog.Builder(getSherlockActivity());
        deleteAllDialog.setTitle(Html.fromHtml("<font color='#ff0099cc'>" + getString(R.string.delete_all_confirm) + "</font>"));
        deleteAllDialog.setMessage(message);
        deleteAllDialog.setNegativeButton(R.string.no, new DeleteAllCancelListener(this));
        deleteAllDialog.setPositiveButton(R.string.yes, new DeleteAllConfirmListener(this));
        return deleteAllDialog.create();
    }
}
