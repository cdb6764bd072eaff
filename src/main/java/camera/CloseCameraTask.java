/*
 * Closes a CameraHost's camera: stops the preview, releases the Camera and clears its reference,
 * then marks the host closed, notifies readyHandler with zxing_camera_closed and decrements the
 * shared CameraThread's open count under its lock.
 */
package camera;

import android.hardware.Camera;
import android.util.Log;

import id.kubuku.kbk26735c8.R;

/**
 * 
 * Task that closes the camera.
 * 
 *
 */
public final class CloseCameraTask implements Runnable {

	public final CameraHost cameraHandler;
	private static final String TAG = "CameraHost";

	public CloseCameraTask(CameraHost cameraHandler) {
		this.cameraHandler = cameraHandler;
	}

	@Override
	public final void run() {

		try {
			Log.d(TAG, "Closing camera");
			this.cameraHandler.cameraManager.stopPreview();
			CameraManager cameraManager = this.cameraHandler.cameraManager;
			Camera camera = cameraManager.camera;
			if (camera != null) {
				camera.release();
				// Clearing the field after release makes a repeated close skip the release.
				cameraManager.camera = null;
			}

		} catch (Exception e) {
			Log.e(TAG, "Failed to close camera", e);
		}
		
		// Reached even when closing threw, so the host is marked closed and notified in both
		// cases.
		cameraHandler.cameraClosed = true;
		cameraHandler.readyHandler
				.sendEmptyMessage(R.id.zxing_camera_closed);
		// Quit the camera thread once the last instance using it is closed
		CameraThread cameraThread = this.cameraHandler.cameraThread;
		synchronized (cameraThread.lock) {
			// Example: with two hosts open the count is 2; the first close leaves 1 and keeps the
			// thread, the second reaches 0, quits it and drops the thread and handler references.
			if (--cameraThread.openCount == 0) {
				cameraThread.thread.quit();
				cameraThread.thread = null;
				cameraThread.handler = null;
			}
		}

	}

}
