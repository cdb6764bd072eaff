/*
 * Opens the TransactionList screen from the profile's transaction row, which ProfileFragment shows
 * only when session.transactionEnabled is true.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26735c8.main.TransactionList;

public final class TransactionListClickListener implements View.OnClickListener {
    public final ProfileFragment profileFragment;

    public TransactionListClickListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View view) {
        Context context = profileFragment.context;
        // The activity is started through the fragment, using the context it stored in onCreate.
        profileFragment.startActivity(new Intent(context, TransactionList.class));
    }
}
