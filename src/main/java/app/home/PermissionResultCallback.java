/*
 * Converts the launcher's map from permission to granted flag into the two parallel arrays that
 * onRequestPermissionsResult takes, so the fragment handles both kinds of answer through one
 * method.
 */
package app.home;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

/**
 * Hands the photo permissions' answers to ProfileFragment.onRequestPermissionsResult as request
 * 101.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final ProfileFragment fragment;

    public PermissionResultCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        String[] permissions = result.keySet().toArray(new String[0]);
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Each true becomes PERMISSION_GRANTED and each false PERMISSION_DENIED, with index i
            // naming the same permission in both arrays; for example, a map holding CAMERA as
            // false gives [CAMERA] and [PERMISSION_DENIED].
            grantResults[i] = result.get(permissions[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        fragment.onRequestPermissionsResult(101, permissions, grantResults);
    }
}
