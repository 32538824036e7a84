package com.seldelix.dict.library.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.seldelix.dict.library.R;

/**
 * Licence error dialog. Its button opens the store link.
 */
public class LicenceErrorDialog extends SherlockDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // get the application context
        Context applicationContext = getActivity().getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // we cannot close it pressing outside of it
        setCancelable(false);

        // get the layout inflator of the app
        LayoutInflater inflater = (LayoutInflater) applicationContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate the dialog box from our xml file
        View view = inflater.inflate(R.layout.not_licenced_dialog, null);

        // get the button in our dialog with which we should go to the google play
        ImageButton googlePlayImageButton = (ImageButton) view
                .findViewById(R.id.goToGPButton);
        googlePlayImageButton.setOnClickListener(new GooglePlayClickListener(this));

        // add a title to a dialog
        builder.setView(view);
        builder.setTitle(applicationContext.getString(R.string.licence_error));
        return builder.create();
    }
}
