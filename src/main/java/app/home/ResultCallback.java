package app.home;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import id.kubuku.kbk26735c8.R;

/**
 * Camera permission answered: takes the photo as the chooser's camera button does, or says it was
 * refused.
 */
public final class ResultCallback implements ActivityResultCallback<Boolean> {
    public final ProfileFragment fragment;

    public ResultCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (granted) {
            // onClick gets null here, so the camera listener must not use its view argument.
            fragment.cameraClickListener.onClick(null);
        } else {
            // A refusal only shows a toast; nothing is retried.
            Toast.makeText(fragment.context, fragment.getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
    }
}
