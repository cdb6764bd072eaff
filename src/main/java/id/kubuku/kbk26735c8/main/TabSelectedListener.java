/*
 * Passes the position of each newly selected tab in Main's TabLayout to Main.showTab. Leaving a
 * tab or selecting the current tab again does nothing.
 */
package id.kubuku.kbk26735c8.main;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the screen of the tab chosen in Main.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final Main main;

    public TabSelectedListener(Main main) {
        this.main = main;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        main.showTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
