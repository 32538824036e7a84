/*
 * Builds the app rating dialog from a custom layout with three buttons. Each button gets its own
 * listener that is given this fragment and the dialog, so the listener can act and then dismiss.
 * openLink is the helper EvaluateClickListener uses to open a URL held in a string resource with
 * an ACTION_VIEW intent.
 */
package com.seldelix.dict.library.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.seldelix.dict.library.R;

public class RateDialogFragment extends SherlockDialogFragment {

    final void openLink(int link_id) {
        // The string must hold a full URI. Uri.parse does not check it, and startActivity throws
        // ActivityNotFoundException when no app can view it.
        String link = getResources().getString(link_id);
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getSherlockActivity().getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The title is colored with an HTML font tag that Html.fromHtml turns into styled text.
        builder.setTitle(Html.fromHtml("<font color='#ff0099cc'>" + getString(R.string.evaluation_of_app) + "</font>"));
        View dialog_layout = inflater.inflate(R.layout.mark_google_play_dialog, null);
        builder.setView(dialog_layout);
        // The dialog is created before the listeners are attached so that each listener can hold
        // it and dismiss it.
        Dialog dialog = builder.create();

        Button evaluate_link = (Button) dialog_layout.findViewById(R.id.evaluate_of_app_button);
        evaluate_link.setOnClickListener(new EvaluateClickListener(this, dialog));

        Button remind_link = (Button) dialog_layout.findViewById(R.id.remind_later_button);
        remind_link.setOnClickListener(new RemindLaterClickListener(this, dialog));

        Button no_thanks_link = (Button) dialog_layout.findViewById(R.id.no_thanks_button);
        no_thanks_link.setOnClickListener(new NoThanksClickListener(this, dialog));

        return dialog;
    }
}
