/*
 * Receives an activity result as an untyped Object, casts it to ActivityResult and reads its
 * result code; any other result type would throw ClassCastException.
 */
package app.home;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback {

    public ActivityResultHandler(ProfileFragment fragment) {
    }

    @Override
    public final void onActivityResult(Object result) {
        ((ActivityResult) result).getResultCode();
    }
}
