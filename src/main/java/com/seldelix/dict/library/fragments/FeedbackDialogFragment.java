/*
 * Builds the feedback request dialog reached from the evaluation dialog's no button. Yes opens the
 * feedback page through FeedbackSendListener, and no just closes the dialog.
 */
package com.seldelix.dict.library.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.seldelix.dict.library.R;

/**
 * The class that implements Feedback dialogue window
 */
public class FeedbackDialogFragment extends SherlockDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder feedbackDialog = new AlertDialog.Builder(getSherlockActivity());
        // The title is wrapped in a font tag and parsed as HTML to colour it like the other
        // dialogs.
        feedbackDialog.setTitle(Html.fromHtml("<font color='#ff0099cc'>" + getString(R.string.feedback_of_app) + "</font>"));
        feedbackDialog.setMessage(R.string.feedback_of_app_message);
        feedbackDialog.setNegativeButton(R.string.no, new FeedbackCancelListener(this));
        feedbackDialog.setPositiveButton(R.string.yes, new FeedbackSendListener(this));
        return feedbackDialog.create();
    }
}
