/*
 * Sets the shelf fragment's info container to GONE, so the box stops taking layout space; nothing
 * here shows it again.
 */
package app.home;

import android.view.View;

/**
 * Hides the shelf's info box.
 */
public final class CloseInfoClickListener implements View.OnClickListener {
    public final ShelfFragment fragment;

    public CloseInfoClickListener(ShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.infoContainer.setVisibility(View.GONE);
    }
}
