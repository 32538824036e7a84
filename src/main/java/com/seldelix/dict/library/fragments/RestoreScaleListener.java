/*
 * Cancel handler for the scale dialog. It puts the font size back to the percentage read from
 * preferences when the dialog opened, undoing the live previews applied by ScaleSeekListener.
 */
package com.seldelix.dict.library.fragments;

import android.content.DialogInterface;

import com.seldelix.dict.library.webview.WebViewWithHistory;

class RestoreScaleListener implements DialogInterface.OnClickListener {
    final ScaleDialog owner;
    final WebViewWithHistory webView;
    final int savedScale;

    RestoreScaleListener(ScaleDialog owner, WebViewWithHistory webView, int savedScale) {
        this.owner = owner;
        this.webView = webView;
        this.savedScale = savedScale;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        webView.setFontSizeByPercent(savedScale);
    }
}
