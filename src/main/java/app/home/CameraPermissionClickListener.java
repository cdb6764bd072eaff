/*
 * Click handler for the camera choice in the profile image dialog. It closes the dialog first,
 * then either launches the camera with an output file or asks for the camera permission.
 */
package app.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;


public final class CameraPermissionClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public CameraPermissionClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.imageChooserDialog.dismiss();

        // With the permission granted, a new file from the session is exposed through the
        // FileProvider authority as a content URI, so the camera app can write into it.
        if (ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = fragment.session.createImageFile();
                Uri contentUri = FileProvider.getUriForFile(fragment.context, "id.kubuku.kbk26735c8.fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                // The photo lands in the file, which CameraResultCallback uploads.
                fragment.cameraLauncher.launch(intent);
            } catch (Exception e) {
                // If creating the file or URI fails, the error is only printed and the camera is
                // not launched.
                e.printStackTrace();
            }
        } else {
            // Without the permission, only the permission request is launched here; the camera
            // does not start in this call.
            fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }
}
