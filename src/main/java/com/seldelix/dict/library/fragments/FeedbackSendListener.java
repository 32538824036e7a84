/*
 * Opens the feedback page when the feedback dialog is confirmed: the link comes from the
 * link_to_feedback string resource and is handed to any activity that views that URI.
 */
package com.seldelix.dict.library.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.seldelix.dict.library.R;

/**
 * Reaction on confirmation in feedback window
 */
class FeedbackSendListener implements DialogInterface.OnClickListener {
    final FeedbackDialogFragment feedbackDialog;

    FeedbackSendListener(FeedbackDialogFragment feedbackDialog) {
        this.feedbackDialog = feedbackDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Read through the dialog's resources, so the fragment must still be attached when the
        // button is pressed.
        Uri uri = Uri.parse(feedbackDialog.getResources().getString(R.string.link_to_feedback));
        Intent openFeedbackPageIntent = new Intent(Intent.ACTION_VIEW, uri);
        feedbackDialog.startActivity(openFeedbackPageIntent);
    }
}
