/*
 * Asks whether the user enjoyed the app, with yes/no buttons. Yes chains to the rating dialog and
 * no chains to the feedback dialog, and each listener opens its follow-up through this fragment's
 * activity.
 */
package com.seldelix.dict.library.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.seldelix.dict.library.R;

/**
 * Class that implements Evaluation window
 */
public class EvaluationDialogFragment extends SherlockDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder evaluationDialog = new AlertDialog.Builder(getSherlockActivity());
        // The title is parsed as HTML so the font tag colours it, as in the other dialogs.
        evaluationDialog.setTitle(Html.fromHtml("<font color='#ff0099cc'>" + getString(R.string.evaluation_of_app) + "</font>"));
        evaluationDialog.setMessage(R.string.enjoyed_app);
        evaluationDialog.setNegativeButton(R.string.no, new EvaluationNoListener(this));
        evaluationDialog.setPositiveButton(R.string.yes, new EvaluationYesListener(this));
        return evaluationDialog.create();
    }

}
