/*
 * Handles the rate button in the rating dialog. It opens the link held in the link_to_google_play
 * string, overwrites the stored DATE_OF_REMIND value with 0, and then dismisses the dialog.
 */
package com.seldelix.dict.library.fragments;

import android.app.Dialog;
import android.view.View;

import com.seldelix.dict.library.R;
import com.seldelix.dict.library.util.PreferenceStore;

class EvaluateClickListener implements View.OnClickListener {

    final RateDialogFragment fragment;
    final Dialog dialog;

    EvaluateClickListener(RateDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        fragment.openLink(R.string.link_to_google_play);
        // This is the same key that RemindLaterClickListener sets to a time one day ahead, so here
        // any stored reminder time is replaced with 0.
        PreferenceStore.putLong(fragment.getSherlockActivity().getApplicationContext(), "DATE_OF_REMIND", 0L);
        dialog.dismiss();
    }
}
