/*
 * Handles the yes button of the buy dialog by opening the purchase link, read from the string
 * resource link_to_buy_app, in whatever activity handles ACTION_VIEW for that URI.
 */
package com.seldelix.dict.library.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.seldelix.dict.library.R;

/**
 * Reaction on confirmation in Buy app window
 */
class BuyAppConfirmListener implements DialogInterface.OnClickListener {
    final BuyAppDialogFragment buyDialog;

    BuyAppConfirmListener(BuyAppDialogFragment buyDialog) {
        this.buyDialog = buyDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The string is read through the dialog fragment, so the fragment must still be attached
        // when the button is pressed.
        Uri uri = Uri.parse(buyDialog.getString(R.string.link_to_buy_app));
        Intent openBuyAppPage = new Intent(Intent.ACTION_VIEW, uri);
        buyDialog.startActivity(openBuyAppPage);
    }
}
