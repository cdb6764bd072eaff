/*
 * First step of the home screen load. It reads the favorites reply and stores whether any
 * favorites exist along with their data, then posts the initial-data request, whose reply
 * HomeDataCallback handles. A non-200 code shows the server message in the warning layout. An
 * unauthorized reply shows an error snackbar and sends the local logout broadcast.
 */
package app.home;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26735c8.R;

import okhttp3.FormBody;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.BroadcastUtil;
import util.ApiCallback;

public final class InitialDataCallback implements ApiCallback {
    public final HomeFragment fragment;


    public InitialDataCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            int code = response.getInt("code");
            if (code == 200) {
                // When total is 0, favorites is left as it was, so it may still hold an earlier
                // array; showFavorites tells whether to use it.
                fragment.showFavorites = response.getInt("total") > 0;
                if (fragment.showFavorites) {
                    fragment.favorites = response.getJSONArray("data");
                }
                // The progress view stays up through the second request, which posts an empty form
                // body and passes no dialog.
                fragment.progressLayout.setVisibility(View.VISIBLE);
                fragment.progressText.setText(fragment.getString(R.string.please_wait));
                fragment.api.post("https://library.example/api/wl/initialData", new FormBody.Builder().build(), new HomeDataCallback(fragment), null);
            } else {
                fragment.progressLayout.setVisibility(View.GONE);
                fragment.warningLayout.setVisibility(View.VISIBLE);
                fragment.warningText.setText(response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnauthorized(JSONObject message) {
        Snackbar.make(fragment.swipeRefresh, fragment.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment.context));
    }
}
