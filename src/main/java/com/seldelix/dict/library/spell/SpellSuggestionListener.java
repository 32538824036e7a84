/*
 * Flattens the suggestions a spell-checker session returns into one list of strings and posts it
 * to the given Handler. Both callbacks walk every SuggestionsInfo in order, appending each
 * suggestion through collectSuggestions, and send a single message whose obj is that list. The
 * message's what is whatever setMessageWhat last stored, and it is 0 until that is called. Calling
 * it before results arrive lets the receiver tell this listener's replies apart.
 */
package com.seldelix.dict.library.spell;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;

import java.util.LinkedList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SpellSuggestionListener implements SpellCheckerSession.SpellCheckerSessionListener {

    private int messageWhat;
    private Handler handler;

    public SpellSuggestionListener(Handler mainHandler) {
        handler = mainHandler;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void collectSentenceSuggestions(List<String> accumulator,
            SentenceSuggestionsInfo ssi) {
        List<String> buffer = accumulator;

        // The callbacks always pass a list, and suggestions land in the caller's list only through
        // that list.
        if (buffer == null) {
            buffer = new LinkedList<String>();
        }

        int sicount = ssi.getSuggestionsCount();
        for (int i = 0; i < sicount; i++) {
            SuggestionsInfo si = ssi.getSuggestionsInfoAt(i);
            collectSuggestions(buffer, si);
        }
    }

    private void collectSuggestions(List<String> accumulator, SuggestionsInfo si) {
        List<String> buffer = accumulator;

        if (buffer == null) {
            buffer = new LinkedList<String>();
        }

        // Suggestions are appended in the order the spell checker ranked them.
        int scount = si.getSuggestionsCount();
        for (int j = 0; j < scount; j++) {
            buffer.add(si.getSuggestionAt(j));
        }
    }

    public void setMessageWhat(int messageWhat) {
        this.messageWhat = messageWhat;
    }

    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] ssi) {
        // Sentence-level results are gathered across every sentence into one reply, the same shape
        // onGetSuggestions produces.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            List<String> reply = new LinkedList<String>();

            int sslen = ssi.length;
            for (int i = 0; i < sslen; i++) {
                SentenceSuggestionsInfo sentinfo = ssi[i];
                collectSentenceSuggestions(reply, sentinfo);
            }
            Message msgObj = handler.obtainMessage(messageWhat, reply);
            handler.sendMessage(msgObj);
        }
    }

    @Override
    public void onGetSuggestions(SuggestionsInfo[] si) {
        List<String> reply = new LinkedList<String>();

        int silen = si.length;
        for (int i = 0; i < silen; i++) {
            SuggestionsInfo ss = si[i];
            collectSuggestions(reply, ss);
        }
        // The list is posted even when empty, so the receiver always gets one message per
        // callback.
        Message msgObj = handler.obtainMessage(messageWhat, reply);
        handler.sendMessage(msgObj);
    }
}
