/*
 * Opens the ReadingPartner activity when clicked. It uses the owning profile fragment's stored
 * context both to build the intent and to start it.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26735c8.main.ReadingPartner;

public final class ReadingPartnerClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public ReadingPartnerClickListener(ProfileFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment fragment = this.owner;
        Intent readingIntent = new Intent(fragment.context, ReadingPartner.class);
        fragment.context.startActivity(readingIntent);
    }
}
