/*
 * Exercises Main's shelf tab, which lists the signed-in user's current loans, through the
 * fragment's public fields. Each test opens tab index 4 with the shelf helper. It then clicks a
 * row button or sends a broadcast and checks the items list, the progress and empty layouts, the
 * started intents and the toasts. The expected titles, ids, row counts and messages are fixed
 * values of the test data, so changing that data means changing these asserts.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.kubuku.kbk26735c8.R;
import id.kubuku.kbk26735c8.main.ContentReader;
import id.kubuku.kbk26735c8.main.Main;
import id.kubuku.kbk26735c8.utilities.BatchDownloader;
import util.ApiClient;

public class ShelfFragmentTest extends ServerTestBase {

    /**
     * Opens tab 4 and returns the fragment once its progress layout is hidden and exactly `rows`
     * items are loaded. Requiring both keeps a test from acting on a half-loaded list. Callers
     * pass 3 for the default user and 0 for a user with no loans.
     */
    private static ShelfFragment shelf(Main main, int rows) throws Exception {
        ShelfFragment shelf = (ShelfFragment) showTab(main, 4);
        waitFor(() -> !shown(shelf.progressLayout) && shelf.items.size() == rows);
        return shelf;
    }

    @Test
    public void listsTheLoansAndReadsOne() throws Exception {
        Main main = launch();
        ShelfFragment shelf = shelf(main, 3);
        // Loading the shelf is expected to have started the BatchDownloader service. It is read as
        // the next started service, so no earlier check may consume that start first.
        assertEquals(BatchDownloader.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // The shelf reply is kept in ApiClient's preferences under BOOKSHELF. The loan id 501
        // appears there in quotes, that is, as a JSON string value.
        assertTrue(ApiClient.getInstance(main).preferences.getString("BOOKSHELF", "").contains("\"501\""));
        assertEquals("The River Keeper", text(row(shelf.recyclerView, 0), R.id.title));

        // Read first shows a dialog, and the reader intent is only looked for after that dialog
        // stops showing.
        row(shelf.recyclerView, 0).findViewById(R.id.btnRead).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentReader.class.getName(), reader.getComponent().getClassName());
        // The fallback passed is true, so this only passes when the intent carries read_mode
        // explicitly set to false.
        assertFalse(reader.getBooleanExtra("read_mode", true));
        // The data extra holds the clicked row as JSON, so its id is the first row's 501.
        assertEquals("501", new JSONObject(reader.getStringExtra("data")).getString("id"));
    }

    @Test
    public void expiredLoanIsRefused() throws Exception {
        Main main = launch();
        ShelfFragment shelf = shelf(main, 3);
        // Row 2 is the expired loan in the test data. Its Read click must end in a toast and start
        // no activity.
        row(shelf.recyclerView, 2).findViewById(R.id.btnRead).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The date inside the message is that loan's due date, so this text changes if the data's
        // due date does.
        assertEquals("The loan period ended on 2020-01-31", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void returnedBookLeavesTheShelf() throws Exception {
        Main main = launch();
        ShelfFragment shelf = shelf(main, 3);
        // After Return on the first row (id 501), two items must remain with 502 now first. This
        // shows the returned row is gone and the remaining rows kept their order.
        row(shelf.recyclerView, 0).findViewById(R.id.btnReturn).performClick();
        waitFor(() -> shelf.items.size() == 2 && !shown(shelf.progressLayout));
        assertEquals("502", shelf.items.get(0).get("id"));
    }

    @Test
    public void reloadsDoNotDoubleTheRows() throws Exception {
        Main main = launch();
        ShelfFragment shelf = shelf(main, 3);
        // Both BROADCAST_SHELF and the warning button reload the shelf. The count staying at 3
        // after each one catches a reload that appends to the existing items instead of replacing
        // them.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("BROADCAST_SHELF"));
        waitFor(() -> !shown(shelf.progressLayout));
        assertEquals(3, shelf.items.size());
        shelf.btnWarning.performClick();
        waitFor(() -> !shown(shelf.progressLayout));
        assertEquals(3, shelf.items.size());
    }

    @Test
    public void userWithoutLoansSeesTheEmptyShelf() throws Exception {
        // A second user with no loans is signed in before launch, so the shelf settles at zero
        // rows and must show the empty layout with the empty_shelf text.
        signIn("2", "tok-budi", "B11.2021.00002", "budi@library.example");
        ShelfFragment shelf = shelf(launch(), 0);
        assertTrue(shown(shelf.emptyLayout));
        assertEquals(shelf.getString(R.string.empty_shelf), shelf.emptyText.getText().toString());
    }
}
