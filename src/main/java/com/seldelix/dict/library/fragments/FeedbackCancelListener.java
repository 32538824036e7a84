package com.seldelix.dict.library.fragments;

import android.content.DialogInterface;

/**
 * Reaction on cancellation in feedback window
 */
class FeedbackCancelListener implements DialogInterface.OnClickListener {
    final FeedbackDialogFragment feedbackDialog;

    FeedbackCancelListener(FeedbackDialogFragment feedbackDialog) {
        this.feedbackDialog = feedbackDialog;
    }

    /**
     * AlertDialog dismisses itself after any button click, so an empty body is enough.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // No action needed. Just dismiss the dialog
    }
}
