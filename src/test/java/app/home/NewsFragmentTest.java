/*
 * Opens NewsFragment on tab 1 and waits for four news items. It then checks that the first row
 * uses the highlight view type with a cloud-coloured title. Clicking a row's cover or container
 * must start NewsDetail with that item's title and author.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import id.kubuku.kbk26735c8.R;
import id.kubuku.kbk26735c8.main.Main;
import id.kubuku.kbk26735c8.main.NewsDetail;

public class NewsFragmentTest extends ServerTestBase {

    @Test
    public void listsTheNewsAndOpensItsItems() throws Exception {
        Main main = launch();
        NewsFragment news = (NewsFragment) showTab(main, 1);
        waitFor(() -> news.newsList.size() == 4);
        View highlight = row(news.recyclerView, 0);
        // View type 1 is the highlight layout used for row 0.
        assertEquals(1, news.recyclerView.getChildViewHolder(highlight).getItemViewType());
        assertEquals(main.getColor(R.color.cloud), ((android.widget.TextView) highlight.findViewById(R.id.newsTitle)).getCurrentTextColor());
        highlight.findViewById(R.id.newsCover).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("Library opens a new reading room", detail.getStringExtra("title"));
        assertEquals("Admin", detail.getStringExtra("nama"));

        // Row 1 is an ordinary row, opened through its container rather than its cover.
        row(news.recyclerView, 1).findViewById(R.id.container).performClick();
        assertEquals("Book donation drive this month", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
    }
}
