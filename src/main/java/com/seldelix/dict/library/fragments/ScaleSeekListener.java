/*
 * Seek-bar listener for the scale dialog that turns progress back into a percentage with the
 * dialog's offset. On every change, including changes set by code, it updates the label and
 * resizes the web view. For example, progress 30 shows "80%" and sets the font to 80 percent.
 */
package com.seldelix.dict.library.fragments;

import android.widget.SeekBar;
import android.widget.TextView;

import com.seldelix.dict.library.webview.WebViewWithHistory;

class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ScaleDialog owner;
    final TextView valueText;
    final WebViewWithHistory webView;

    ScaleSeekListener(ScaleDialog owner, TextView valueText, WebViewWithHistory webView) {
        this.owner = owner;
        this.valueText = valueText;
        this.webView = webView;
    }

    @Override
    public void onStartTrackingTouch(SeekBar buttonView) {
        // empty method
    }

    @Override
    public void onStopTrackingTouch(SeekBar buttonView) {
        // empty method
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // show current progress
        valueText.setText((progress + owner.scaleOffset) + "%");
        // and scale ourselves
        webView.setFontSizeByPercent(progress + owner.scaleOffset);
    }
}
