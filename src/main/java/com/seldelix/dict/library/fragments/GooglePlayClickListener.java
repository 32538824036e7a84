/*
 * Click handler on the licence dialog's store button. It parses the store link from the string
 * resources and starts an ACTION_VIEW intent through the dialog fragment, so the button works only
 * while that fragment is attached.
 */
package com.seldelix.dict.library.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.seldelix.dict.library.R;

class GooglePlayClickListener implements View.OnClickListener {
    final LicenceErrorDialog licenceDialog;

    GooglePlayClickListener(LicenceErrorDialog licenceDialog) {
        this.licenceDialog = licenceDialog;
    }

    @Override
    public void onClick(View view) {
        // we open google play with the specified link
        Uri uri = Uri
                .parse(licenceDialog.getResources().getString(
                        R.string.link_to_google_play));
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        licenceDialog.startActivity(goToMarket);
    }
}
