package id.kubuku.kbk26735c8.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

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
        waitFor(() -> home.adapter != null);
        View first = row(home.recyclerView, 0);
        assertEquals("Banners", text(first, R.id.sectionTitle));
    }
}
