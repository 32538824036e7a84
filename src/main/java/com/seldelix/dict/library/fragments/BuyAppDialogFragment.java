/*
 * Builds the buy-app alert dialog: a coloured title, a fixed message, and yes/no buttons whose
 * listeners hold this fragment so that the yes handler can open the purchase page through it.
 */
package com.seldelix.dict.library.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.seldelix.dict.library.R;

/**
 * Class that instantiate the Buy app window
 */
public class BuyAppDialogFragment extends SherlockDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder buyDialog = new AlertDialog.Builder(getSherlockActivity());
        // The title text is wrapped in a font tag and parsed by Html.fromHtml so it shows in that
        // colour.
        buyDialog.setTitle(Html.fromHtml("<font color='#ff0099cc'>" + getString(R.string.buy_app_title) + "</font>"));
        buyDialog.setMessage(R.string.buy_app_message);
        buyDialog.setNegativeButton(R.string.no, new BuyAppCancelListener(this));
        buyDialog.setPositiveButton(R.string.yes, new BuyAppConfirmListener(this));
        return buyDialog.create();
    }
}
