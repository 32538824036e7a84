/*
 * Apply-button handler for the scale dialog. The click does nothing itself, so the size last
 * previewed by the seek bar stays applied.
 */
package com.seldelix.dict.library.fragments;

import android.content.DialogInterface;

class ScaleConfirmListener implements DialogInterface.OnClickListener {
    final ScaleDialog owner;

    ScaleConfirmListener(ScaleDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
