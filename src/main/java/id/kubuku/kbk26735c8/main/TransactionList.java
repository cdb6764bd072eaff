/*
 * Builds one tab for each entry of LABELS. Whenever a tab is selected, StatusTabListener calls
 * showStatus, which swaps a TransactionsFragment into the container with the status code in TYPES
 * at the same index.
 */
package id.kubuku.kbk26735c8.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import app.home.TransactionsFragment;
import id.kubuku.kbk26735c8.R;

/**
 * The user's transactions, one tab per status.
 */
public class TransactionList extends AppCompatActivity {
    /**
     * TYPES[i] belongs to LABELS[i], so both arrays must keep the same length and order; for
     * example, position 0 (tab_all) passes -1.
     */
    public static final int[] TYPES = {-1, 0, 1, 2, 9};
    public static final int[] LABELS = {R.string.tab_all, R.string.tab_pending, R.string.tab_process, R.string.tab_success, R.string.cancelled};
    public TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_list);
        tabLayout = findViewById(R.id.tabLayout);
        // Added before the tabs, so selecting the first one shows it
        tabLayout.addOnTabSelectedListener(new StatusTabListener(this));
        for (int label : LABELS) {
            tabLayout.addTab(tabLayout.newTab().setText(label));
        }
    }

    public void showStatus(int position) {
        // replace removes the previous status's fragment, so the container holds one list at a
        // time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, TransactionsFragment.newInstance(TYPES[position])).commit();
    }
}
