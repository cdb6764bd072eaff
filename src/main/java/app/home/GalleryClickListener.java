/*
 * Closes the image chooser dialog, then launches a request for any content of an image type
 * through the fragment's galleryLauncher.
 */
package app.home;

import android.content.Intent;
import android.view.View;

/**
 * The chooser's gallery button: picks an image for the profile photo.
 */
public final class GalleryClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public GalleryClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.imageChooserDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.galleryLauncher.launch(intent);
    }
}
