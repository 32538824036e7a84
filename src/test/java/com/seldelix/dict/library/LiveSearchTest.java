/*
 * Checks the live search service through the event bus it posts to. A listener is registered on
 * the shared request queue, `search` sends the service an intent and runs it in place, and each
 * test then waits until the listener holds the expected number of word lists. The lists are
 * compared as strings, so both order and content must match. A second test checks the mapping from
 * numeric operation codes to request constants.
 */
package com.seldelix.dict.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.seldelix.dict.library.events.ItemList;
import com.seldelix.dict.library.events.RequestQueueHolder;
import com.seldelix.dict.library.service.LiveSearchService;
import com.seldelix.dict.library.util.RequestCode;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveSearchTest {

    /**
     * Collects every posted word list as its string form. The tests compare entries by index, so
     * the order in which lists arrive matters.
     */
    public static class ListListener {
        final List<String> lists = new ArrayList<String>();

        @Subscribe
        public void onList(ItemList list) {
            lists.add(list.toString());
        }
    }

    /** Sends the service one intent, as a caller of the app does, and runs it as Android would. */
    void search(Integer operation, String word) throws Exception {
        Intent intent = new Intent(AppHost.app(), LiveSearchService.class);
        // Each extra is added only when it is given. This lets a test send an intent with no
        // operation code or no word at all.
        if (operation != null) {
            intent.putExtra("OPERATION_CODE", operation);
        }
        if (word != null) {
            intent.putExtra("WORD_KEY", word);
        }
        AppHost.app().startService(intent);
        // Starting the service only queues the intent. This call runs it, so the service's work
        // has begun when `search` returns.
        AppHost.runStartedService(LiveSearchService.class);
    }

    @Test
    public void searchesPostTheirWordListsAndNothingForAnEmptyQuery() throws Exception {
        AppHost.startSearch();
        final ListListener listener = new ListListener();
        RequestQueueHolder.getRequestQueue().register(listener);
        search(1, "le");
        // The posted list is the sample dictionary in its stored order, starting at the first word
        // that begins with "le". With the articles ordered cat, dog, go, house, leaf, and so on,
        // the list starts at leaf and runs to the end.
        AppHost.await(() -> listener.lists.size() == 1);
        assertEquals("[leaf, leave, mouse, дом, кот, собака]", listener.lists.get(0));

        // no query, an empty one, one that finds nothing: nothing is posted, not even the old list
        search(1, null);
        search(1, "");
        search(1, "яя");
        search(null, null);
        // Four searches are sent here, but the test waits for just one more list and expects it to
        // be the full word list.
        AppHost.await(() -> listener.lists.size() == 2);
        assertEquals("[cat, dog, go, house, leaf, leave, mouse, дом, кот, собака]", listener.lists.get(1));
        // the whole word list, whatever the query
        search(0, "leaf");
        AppHost.await(() -> listener.lists.size() == 3);
        assertEquals("[cat, dog, go, house, leaf, leave, mouse, дом, кот, собака]", listener.lists.get(2));
        RequestQueueHolder.getRequestQueue().unregister(listener);
    }

    @Test
    public void operationCodesMapToTheirRequests() {
        assertEquals(RequestCode.GET_ALL_STATISTICS, RequestCode.fromCode(2));
        assertEquals(RequestCode.CLEAR_FAVORITES, RequestCode.fromCode(8));
        // A code past the last known one maps to null rather than failing.
        assertNull(RequestCode.fromCode(9));
    }
}
