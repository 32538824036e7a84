/*
 * Answers no in the evaluation dialog by showing a new feedback dialog, tagged
 * sendFeedbackDialogFragment, in a transaction on the activity's fragment manager.
 */
package com.seldelix.dict.library.fragments;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;

/**
 * Reaction on dislike button pushing in evaluation window
 */
class EvaluationNoListener implements DialogInterface.OnClickListener {
    final EvaluationDialogFragment evaluationDialog;

    EvaluationNoListener(EvaluationDialogFragment evaluationDialog) {
        this.evaluationDialog = evaluationDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        FragmentTransaction trans = evaluationDialog.getSherlockActivity().getSupportFragmentManager().beginTransaction();
        FeedbackDialogFragment feedbackDialogFragment = new FeedbackDialogFragment();
        // show adds the new dialog to this transaction and commits it, so no separate commit is
        // needed.
        feedbackDialogFragment.show(trans, "sendFeedbackDialogFragment");
    }
}
