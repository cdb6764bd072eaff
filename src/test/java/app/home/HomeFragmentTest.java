/*
 * Drives HomeFragment on Main's tab 0 against the test server. The tests check the order and text
 * of the feed sections, and that the feed reloads on the refresh broadcast and after the view is
 * rebuilt. They also check the warning on a failed connection and that a refused token finishes
 * Main.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import id.kubuku.kbk26735c8.R;
import id.kubuku.kbk26735c8.main.Main;

public class HomeFragmentTest extends ServerTestBase {

    private static HomeFragment home(Main main) {
        return (HomeFragment) showTab(main, 0);
    }

    @Test
    public void feedIsOrderedBySortWithFavouritesAndAllCategoriesLast() throws Exception {
        HomeFragment home = home(launch());
        waitFor(() -> home.adapter != null);
        ArrayList<String> types = new ArrayList<>();
        for (Object section : home.displayItems) {
            types.add(((HashMap<String, String>) section).get("type"));
        }
        // The section types in display order; two sections share type 2, and nine are expected in
        // all.
        assertEquals("[1, 2, 2, 3, 4, 5, 6, 7, 8]", types.toString());
        assertEquals("New Arrivals", text(row(home.recyclerView, 1), R.id.sectionTitle));
        assertEquals("Children's Reading Corner, Village Library Books", text(row(home.recyclerView, 6), R.id.sectionItems));
        // Row 5 must end its item list with "All categories", after the server's categories.
        assertTrue(text(row(home.recyclerView, 5), R.id.sectionItems).endsWith("Children, All categories"));
    }

    @Test
    public void refreshBroadcastLoadsTheFeedAgain() throws Exception {
        HomeFragment home = home(launch());
        waitFor(() -> home.adapter != null);
        // The list is emptied first, so the wait below passes only once the broadcast has loaded
        // all nine sections again.
        home.displayItems.clear();
        LocalBroadcastManager.getInstance(home.context).sendBroadcast(new Intent("BROADCAST_REFRESH_HOME"));
        waitFor(() -> home.displayItems.size() == 9);
    }

    @Test
    public void recreatedViewShowsTheFeedAgain() throws Exception {
        Main main = launch();
        HomeFragment home = home(main);
        waitFor(() -> home.adapter != null);
        // Detach and attach destroy and rebuild the fragment's view while keeping the same
        // fragment, so the new RecyclerView must get its adapter again with all nine rows.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        waitFor(() -> home.recyclerView.getAdapter() != null && home.recyclerView.getAdapter().getItemCount() == 9);
    }

    @Test
    public void failedConnectionShowsTheWarning() throws Exception {
        // Stopping the server makes the call fail, and ApiRequest turns that into a msg starting
        // with "Connection failed".
        server.stop();
        HomeFragment home = home(launch());
        waitFor(() -> shown(home.warningLayout));
        assertTrue(home.warningText.getText().toString().startsWith("Connection failed"));
    }

    @Test
    public void refusedSessionLogsOut() throws Exception {
        // Replaces the token from the @Before sign-in with one the server refuses, so the reply is
        // a 401 and Main is expected to finish.
        signIn("1", "tok-unknown", "A11.2020.00001", "ana@library.example");
        Main main = launch();
        waitFor(main::isFinishing);
    }
}
