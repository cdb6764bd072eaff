/*
 * Checks three things about Main. It starts on the home feed. Search text submitted from its input
 * switches to the search tab and then updates that same tab in place. The logout broadcast removes
 * the stored token and finishes the activity.
 */
package id.kubuku.kbk26735c8.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;

import app.home.HomeFragment;
import app.home.SearchFragment;
import app.home.ServerTestBase;
import id.kubuku.kbk26735c8.R;
import util.ApiClient;

public class MainTest extends ServerTestBase {

    @Test
    public void startsOnHomeShowingTheFeed() throws Exception {
        Main main = launch();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Waiting for the adapter before reading row 0 avoids looking for a row that is not yet
        // bound. Row 0 is expected to be the Banners section.
        waitFor(() -> home.adapter != null);
        assertEquals("Banners", text(row(home.recyclerView, 0), R.id.sectionTitle));
    }

    @Test
    public void submittedTextReachesTheSearchTab() throws Exception {
        Main main = launch();
        main.searchInput.setText("nusantara");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as pressing the keyboard's search
        // key. The test expects this to select SEARCH_TAB.
        main.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SearchFragment);
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals(Main.SEARCH_TAB, main.tabLayout.getSelectedTabPosition());
        // 50 results for "nusantara" is a property of the test data; the second query narrows the
        // results to one title.
        waitFor(() -> search.results.size() == 50);
        // With the search tab showing, the new text goes to the same screen
        main.searchInput.setText("river keeper");
        main.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The reference from the first search is still used here. If a new fragment had replaced
        // it, this count would not change and the wait would fail.
        waitFor(() -> search.results.size() == 1);
        assertEquals("The River Keeper", text(row(search.recyclerView, 0), R.id.title));
    }

    @Test
    public void logoutBroadcastClearsTheSessionAndFinishes() throws Exception {
        Main main = launch();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("BROADCAST_LOGOUT"));
        // Once the activity is finishing, TOKEN must also be gone from ApiClient's preferences.
        waitFor(main::isFinishing);
        assertFalse(ApiClient.getInstance(main).preferences.contains("TOKEN"));
    }
}
