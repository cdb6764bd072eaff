/*
 * Opens the About activity when the view is tapped, building the intent from the owning
 * ProfileFragment's stored context and starting it through that fragment.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26735c8.main.About;

public final class AboutClickListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public AboutClickListener(ProfileFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment fragment = this.owner;
        Context context = fragment.context;
        fragment.startActivity(new Intent(context, About.class));
    }
}
