/*
 * Passes the field's text to Main.search on every editor action, whatever the action id, and
 * returns true so the event counts as handled.
 */
package id.kubuku.kbk26735c8.main;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Submitting the search field searches for its text.
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final Main main;

    public SearchActionListener(Main main) {
        this.main = main;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        main.search(view.getText().toString());
        return true;
    }
}
