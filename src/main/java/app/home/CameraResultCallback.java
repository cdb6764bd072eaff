/*
 * Receives the camera's result and, only on RESULT_OK, uploads the file kept in the fragment's
 * session; any other result code uploads nothing.
 */
package app.home;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Uploads the photo the camera wrote into the file createImageFile made.
 */
public final class CameraResultCallback implements ActivityResultCallback<ActivityResult> {
    public final ProfileFragment fragment;

    public CameraResultCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only the result code is checked; the result's intent is not read, since the photo is
        // taken from session.imageFile.
        if (result.getResultCode() == Activity.RESULT_OK) {
            fragment.uploadProfilePhoto(fragment.session.imageFile);
        }
    }
}
