package com.seldelix.dict.library.fragments;

import android.app.Dialog;
import android.view.View;

import com.seldelix.dict.library.util.PreferenceStore;

/**
 * Handles "no thanks" by storing 0 under DATE_OF_REMIND. SearchFragment shows the rate dialog
 * only for values above 0.
 */
class NoThanksClickListener implements View.OnClickListener {
    final RateDialogFragment owner;
    final Dialog dialog;

    NoThanksClickListener(RateDialogFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PreferenceStore.put(owner.getSherlockActivity().getApplicationContext(), "DATE_OF_REMIND", 0L);
        dialog.dismiss();
    }
}
