/*
 * Checked exception with a message, thrown when the navigation history cannot answer a request.
 */
package com.seldelix.dict.library.webview;

public class HistoryException
        extends Exception {
    public HistoryException(String message) {
        super(message);
    }
}
