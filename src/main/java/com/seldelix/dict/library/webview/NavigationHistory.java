package com.seldelix.dict.library.webview;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of visited URLs with a cursor. index is -1 while nothing has been pushed.
 */
public class NavigationHistory {
    List urls = new ArrayList();
    int index = -1;

    public String getCurrentUrl() throws HistoryException {
        if (urls == null || urls.isEmpty() || index == -1 || index >= urls.size())
            throw new HistoryException("Can't get current url from the history.");

        return (String) urls.get(index);
    }

    /**
     * Null or empty URLs are ignored. Otherwise the entries after the cursor are dropped, as
     * following a link after going back leaves the forward ones behind, the URL is appended at
     * the end and the cursor moves one step, onto it.
     */
    public void push(String url) {
        if (url == null || url.length() < 1) return;

        urls.subList(index + 1, urls.size()).clear();
        urls.add(url);
        index++;
    }

    public boolean canGoBack() {
        return urls != null && index >= 1 && //current element is not first
                urls.size() >= 2 && //there's more than one item
                index <= urls.size();
    }

    public boolean canGoForward() {
        return urls != null && urls.size() >= 2 && //there're at least two items
                index != urls.size() - 1;
    }

    /**
     * Only peeks. Callers move the cursor afterwards with moveBack or moveForward.
     */
    public String getBackUrl() throws HistoryException {
        if (!canGoBack())
            throw new HistoryException("Can't get back url from the history.");

        return (String) urls.get(index - 1);
    }

    public String getForwardUrl() throws HistoryException {
        if (!canGoForward())
            throw new HistoryException("Can't get forward url from the history.");

        return (String) urls.get(index + 1);
    }

    /**
     * Returns the live list, so changes made by a caller alter the history.
     */
    public List getUrls() {
        return urls;
    }

    public void moveBack() {
        if (index > 0)
            index--;
    }

    public void moveForward() {
        if (index < urls.size() - 1)
            index++;
    }

    public boolean isOnFirstUrl() {
        return (urls != null && urls.size() > 0 && index == 0);
    }


}
