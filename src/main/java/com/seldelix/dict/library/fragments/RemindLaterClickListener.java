/*
 * Handles the remind-later button: it stores under DATE_OF_REMIND the time one day from now, in
 * milliseconds since the epoch, and then dismisses the rating dialog.
 */
package com.seldelix.dict.library.fragments;

import android.app.Dialog;
import android.view.View;

import com.seldelix.dict.library.util.PreferenceStore;

import java.util.Calendar;
import java.util.Date;

class RemindLaterClickListener implements View.OnClickListener {

    final RateDialogFragment fragment;
    final Dialog dialog;

    RemindLaterClickListener(RateDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Calendar date = Calendar.getInstance();
        // Calendar.add carries over into the month and year, so the last day of a year moves to
        // the first day of the next.
        date.add(Calendar.DAY_OF_YEAR, 1);
        Date target_date = date.getTime();

        PreferenceStore.putLong(fragment.getSherlockActivity().getApplicationContext(), "DATE_OF_REMIND", target_date.getTime());
        dialog.dismiss();
    }
}
