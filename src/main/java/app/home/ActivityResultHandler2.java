/*
 * Receives an activity result for the profile screen and reads its result code without acting on
 * it; the fragment argument is not stored.
 */
package app.home;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler2 implements ActivityResultCallback<ActivityResult> {
    public ActivityResultHandler2(ProfileFragment profileFragment) {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        result.getResultCode();
    }
}
