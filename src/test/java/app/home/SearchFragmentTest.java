/*
 * Runs searches through Main's search box and checks SearchFragment on tabs 2 and 3 against the
 * test server. The tests cover paging on scroll, the detail and read buttons, and sentence mode
 * opening the reader at the matched page. They also check that a new keyword replaces the fragment
 * and that an unmatched keyword shows the not-found warning.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import id.kubuku.kbk26735c8.R;
import id.kubuku.kbk26735c8.main.ContentReader;
import id.kubuku.kbk26735c8.main.DetailBook;
import id.kubuku.kbk26735c8.main.Main;

public class SearchFragmentTest extends ServerTestBase {

    /**
     * Submits the keyword as the keyboard's search action, selects the tab (2 or 3 in these
     * tests), and waits until loading ends.
     */
    private static SearchFragment search(Main main, String keyword, int tab) throws Exception {
        main.searchInput.setText(keyword);
        main.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchFragment search = (SearchFragment) showTab(main, tab);
        waitFor(() -> !search.loading);
        return search;
    }

    @Test
    public void genericSearchPagesOnScrollAndReads() throws Exception {
        Main main = launch();
        SearchFragment search = search(main, "nusantara", 2);
        // The first page holds 50 results.
        assertEquals(50, search.results.size());
        View first = row(search.recyclerView, 0);
        assertEquals("Stock: 0/3", text(first, R.id.stock));
        search.recyclerView.scrollBy(0, 500);
        // Scrolling down must fetch the next page, bringing the total to 56.
        waitFor(() -> search.results.size() == 56);

        first.findViewById(R.id.btnDetails).performClick();
        assertEquals("101", shadowOf(main).getNextStartedActivity().getStringExtra("id_konten"));
        // Read shows a dialog while the content request runs. ApiRequest.run dismisses it before
        // the callback, so its closing marks the point where the reader is started.
        first.findViewById(R.id.btnRead).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentReader.class.getName(), reader.getComponent().getClassName());
        // The reader gets read_mode true and the content as JSON text in data.
        assertTrue(reader.getBooleanExtra("read_mode", false));
        assertEquals("Island Tales", new JSONObject(reader.getStringExtra("data")).getString("judul"));
    }

    @Test
    public void sentenceSearchReadsFromTheMatchingPage() throws Exception {
        Main main = launch();
        SearchFragment search = search(main, "river", 3);
        // On tab 3 the fragment runs in SENTENCE mode, whose rows show a page number and the
        // matching text.
        assertEquals("SENTENCE", search.mode);
        View first = row(search.recyclerView, 0);
        String pageIndex = search.results.get(0).get("hal_idx");
        assertEquals("Page: " + search.results.get(0).get("halaman"), text(first, R.id.pageIdx));
        assertTrue(text(first, R.id.pageText).toLowerCase().contains("river"));

        first.findViewById(R.id.btnDetails).performClick();
        assertEquals(search.results.get(0).get("id"), shadowOf(main).getNextStartedActivity().getStringExtra("id_konten"));
        first.findViewById(R.id.btnRead).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        JSONObject data = new JSONObject(shadowOf(main).getNextStartedActivity().getStringExtra("data"));
        // The reader opens at the matched page: page_goto equals the row's hal_idx, and keyword
        // carries the search term.
        assertEquals(Integer.parseInt(pageIndex), data.getInt("page_goto"));
        assertEquals("river", data.getString("keyword"));

        // A new search while this tab is shown puts a different fragment in the container, so the
        // wait is for that new fragment and not for a reload of this one.
        main.searchInput.setText("kapuas");
        main.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != search);
        SearchFragment again = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitFor(() -> !again.loading);
        row(again.recyclerView, 0).findViewById(R.id.btnRead).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        data = new JSONObject(shadowOf(main).getNextStartedActivity().getStringExtra("data"));
        assertEquals("kapuas", data.getString("keyword"));
        // For this keyword, the first match is expected at page index 1.
        assertEquals(1, data.getInt("page_goto"));
    }

    @Test
    public void keywordWithoutMatchesSaysNotFound() throws Exception {
        // For a keyword the server has no match for, the warning shows the search_not_found text.
        SearchFragment search = search(launch(), "zebrafish", 2);
        assertTrue(shown(search.warningLayout));
        assertEquals(search.getString(R.string.search_not_found), search.warningText.getText().toString());
    }
}
