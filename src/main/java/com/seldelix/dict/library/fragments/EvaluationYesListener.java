/*
 * Answers yes in the evaluation dialog by showing a new rating dialog, tagged googlePlayDialog,
 * through a transaction on the activity's fragment manager.
 */
package com.seldelix.dict.library.fragments;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;

/**
 * Reaction on like button pushing in Evaluation window
 */
class EvaluationYesListener implements DialogInterface.OnClickListener {
    final EvaluationDialogFragment evaluationDialog;

    EvaluationYesListener(EvaluationDialogFragment evaluationDialog) {
        this.evaluationDialog = evaluationDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentTransaction trans = evaluationDialog.getSherlockActivity().getSupportFragmentManager().beginTransaction();
        // A fresh dialog is created on each click; show adds it to the transaction and commits it.
        RateDialogFragment rateDialogFragment = new RateDialogFragment();
        rateDialogFragment.show(trans, "googlePlayDialog");
    }
}
