/*
 * Forwards each newly selected tab's position to TransactionList.showStatus. Unselecting a tab or
 * selecting the current tab again does nothing, so the fragment already shown stays in place.
 */
package id.kubuku.kbk26735c8.main;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the transactions of the status tab chosen in TransactionList.
 */
public final class StatusTabListener implements TabLayout.OnTabSelectedListener {
    public final TransactionList list;

    public StatusTabListener(TransactionList list) {
        this.list = list;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position indexes TransactionList.TYPES, so the tabs must be added in the same order
        // as LABELS.
        list.showStatus(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
