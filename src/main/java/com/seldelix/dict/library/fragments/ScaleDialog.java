/*
 * Dialog for choosing the article font size as a percentage. It reads "SAVED_SCALE" (default 100),
 * puts it on a seek bar whose ScaleSeekListener resizes the web view live, and offers cancel
 * (RestoreScaleListener) and apply (ScaleConfirmListener) buttons.
 */
package com.seldelix.dict.library.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.seldelix.dict.library.R;
import com.seldelix.dict.library.util.PreferenceStore;
import com.seldelix.dict.library.webview.WebViewWithHistory;

public class ScaleDialog extends SherlockDialogFragment {

    /**
     * Seek bar progress is the percent minus 50, so a saved 100% sets progress 50.
     * ScaleSeekListener adds the same offset back.
     */
    final int scaleOffset = 50;

    /**
     * Wires the seek bar to the percent label and the web view before the saved value is set, so
     * setting that value already updates both.
     */
    private SeekBar createSeekBar(View view, WebViewWithHistory w) {
        TextView tv = (TextView) view.findViewById(R.id.scaleValueTV);
        SeekBar sb = (SeekBar) view.findViewById(R.id.scaleSeekBar);
        sb.setOnSeekBarChangeListener(new ScaleSeekListener(this, tv, w));
        return sb;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Context ac = getSherlockActivity().getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final LayoutInflater inflater = (LayoutInflater) ac
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // the dialog title comes from the string resources
        String title = ac.getString(R.string.scale_title);
        builder.setTitle(title);

        // Not cancelable, so only the two buttons close the dialog, and backing out always goes
        // through the restore path.
        this.setCancelable(false);

        View view = inflater.inflate(R.layout.choose_scale_dialog, null);
        builder.setView(view);

        // Takes the activity's article web view; the dialog expects to be opened over an
        // ArticleFragment's view.
        final WebViewWithHistory w = (WebViewWithHistory) getSherlockActivity()
                .findViewById(R.id.webview);

        // get the scale that was saved and set the value in the seekbar
        final int savedScale = PreferenceStore.get(
                getSherlockActivity().getApplicationContext(),
                "SAVED_SCALE", 100);

        SeekBar sb = createSeekBar(view, w);
        // For example, a saved 120% gives progress 70. If that differs from the bar's current
        // progress, the listener applies it to the web view at once.
        sb.setProgress(savedScale - scaleOffset);

        // The scale read at opening time is captured here, so cancel restores exactly that value.
        builder.setNegativeButton(R.string.cancel,
                new RestoreScaleListener(this, w, savedScale));

        builder.setPositiveButton(R.string.apply, new ScaleConfirmListener(this));

        return builder.create();
    }
}
