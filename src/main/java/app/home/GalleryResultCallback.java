/*
 * Copies the bytes behind a gallery pick's content URI into a new file from the session's
 * createImageFile, then passes that file to uploadProfilePhoto. A cancelled pick or a result
 * without a URI returns before any file is made. A failure in creating, opening or copying is
 * logged under [APP], and then nothing is uploaded.
 */
package app.home;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import common.BroadcastUtil;

/**
 * Copies the picked image into a file of the app's and uploads it as the profile photo.
 */
public final class GalleryResultCallback implements ActivityResultCallback<ActivityResult> {
    public final ProfileFragment fragment;

    public GalleryResultCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        try {
            File file = fragment.session.createImageFile();
            try (InputStream in = fragment.context.getContentResolver().openInputStream(result.getData().getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // n bytes just read, for example 3000 of the 8192.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
            fragment.uploadProfilePhoto(file);
        } catch (Exception e) {
            BroadcastUtil.logError(e, "[APP]");
        }
    }
}
