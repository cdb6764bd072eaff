package id.kubuku.kbk26735c8.main;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;

import app.home.DonationWebFragment;
import app.home.HomeFragment;
import app.home.NewsFragment;
import app.home.ProfileFragment;
import app.home.SearchFragment;
import app.home.ShelfFragment;
import id.kubuku.kbk26735c8.R;
import util.ApiClient;

/**
 * The app's start: a search field and one tab per screen, Home first.
 */
public class Main extends AppCompatActivity {
    public static final int[] TABS = {R.string.tab_home, R.string.tab_news, R.string.tab_search, R.string.tab_sentences,
            R.string.tab_shelf, R.string.tab_donation, R.string.tab_profile};
    /**
     * Index of tab_search in TABS. Update it if TABS is reordered.
     */
    public static final int SEARCH_TAB = 2;
    public final LogoutReceiver logoutReceiver = new LogoutReceiver(this);
    public TabLayout tabLayout;
    public EditText searchInput;
    public String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Removed again in onDestroy so the receiver does not outlive this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter("BROADCAST_LOGOUT"));
        searchInput = findViewById(R.id.searchInput);
        searchInput.setOnEditorActionListener(new SearchActionListener(this));
        tabLayout = findViewById(R.id.tabLayout);
        // Added before the tabs, so selecting the first one shows Home
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        for (int label : TABS) {
            tabLayout.addTab(tabLayout.newTab().setText(label));
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    public void showTab(int position) {
        Fragment screen;
        // Positions follow TABS, and anything past 5 shows Profile.
        switch (position) {
            case 0: screen = new HomeFragment(); break;
            case 1: screen = new NewsFragment(); break;
            // Both search screens start with the keyword as it is now.
            case 2: screen = SearchFragment.newInstance("GENERIC", keyword); break;
            case 3: screen = SearchFragment.newInstance("SENTENCE", keyword); break;
            case 4: screen = new ShelfFragment(); break;
            case 5: screen = new DonationWebFragment(); break;
            default: screen = new ProfileFragment(); break;
        }
        // Every selection builds a new screen and replaces the old one, so no screen state carries
        // over.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, screen).commit();
    }

    /**
     * The Search tab, when showing, takes the keyword at once; the Sentences tab is made again with it, as its
     * list keeps the keyword it was made with; otherwise the Search tab opens with it.
     */
    public void search(String text) {
        // Kept so that search screens built later open with the same keyword.
        keyword = text;
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (shown instanceof SearchFragment && "SENTENCE".equals(((SearchFragment) shown).mode)) {
            showTab(tabLayout.getSelectedTabPosition());
        } else if (shown instanceof SearchFragment) {
            ((SearchFragment) shown).setKeyword(text);
        } else {
            // Selecting the tab runs showTab, which builds the Search screen with the keyword
            // stored above.
            tabLayout.getTabAt(SEARCH_TAB).select();
        }
    }

    /**
     * Signed out: the session is forgotten and the app closes (signing in is not part of it).
     */
    public void logout() {
        // Clears every key in the session file, TOKEN included. Later requests then send an empty
        // bearer token.
        ApiClient.getInstance(this).preferences.edit().clear().apply();
        finish();
    }
}
