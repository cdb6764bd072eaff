/*
 * Opens AccountDetails with the fragment's gender and mobile phone as extras, launching through
 * accountDetailsLauncher instead of startActivity so the screen's result comes back to the
 * registered callback.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26735c8.main.AccountDetails;

public final class OpenAccountDetailsListener implements View.OnClickListener {
    public final ProfileFragment owner;

    public OpenAccountDetailsListener(ProfileFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment fragment = this.owner;
        Intent intent = new Intent(fragment.context, AccountDetails.class);
        intent.putExtra("gender", fragment.gender);
        intent.putExtra("mobile_phone", fragment.mobilePhone);
        fragment.accountDetailsLauncher.launch(intent);
    }
}
