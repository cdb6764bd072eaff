/*
 * Starts the camera preview on the host's surface, reporting a failure as zxing_camera_error with
 * the exception to readyHandler, when set, and to the log.
 */
package camera;

import android.os.Handler;
import android.util.Log;

import id.kubuku.kbk26735c8.R;

/**
 * 
 * Task that starts the preview.
 * 
 *
 */
public final class StartPreviewTask implements Runnable {

	public final CameraHost cameraHandler;
	private static final String TAG = "CameraHost";

	public StartPreviewTask(CameraHost cameraHandler) {
		this.cameraHandler = cameraHandler;
	}

	@Override
	public final void run() {
		try {
			Log.d(TAG, "Starting preview");
			// The surface is attached before startPreview so the preview has a target to draw on;
			// an error here skips starting the preview.
			cameraHandler.cameraManager
					.setPreviewDisplay(cameraHandler.surface);
			cameraHandler.cameraManager.startPreview();

		} catch (Exception e) {
			Handler handler = cameraHandler.readyHandler;
			if (handler != null) {
				handler.obtainMessage(R.id.zxing_camera_error, e)
						.sendToTarget();
			}
			Log.e(TAG, "Failed to start preview", e);
		}
	}

}
