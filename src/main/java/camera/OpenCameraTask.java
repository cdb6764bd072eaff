/*
 * Opens the host's camera through its CameraManager; success posts nothing, while a failure is
 * logged and posted as zxing_camera_error with the exception to readyHandler when one is set.
 */
package camera;

import android.os.Handler;
import android.util.Log;

import id.kubuku.kbk26735c8.R;

/**
 * 
 * Task that opens the camera.
 * 
 *
 */
public final class OpenCameraTask implements Runnable {

	private static final String TAG = "CameraHost";
	public final CameraHost cameraHandler;

	public OpenCameraTask(CameraHost cameraHandler) {
		this.cameraHandler = cameraHandler;
	}

	@Override
	public final void run() {
		try {
			Log.d(TAG, "Opening camera");
			cameraHandler.cameraManager.open();
			
		} catch (Exception e) {
			Handler handler = cameraHandler.readyHandler;
			if (handler != null) {
				handler.obtainMessage(R.id.zxing_camera_error, e)
						.sendToTarget();
			}
			Log.e(TAG, "Failed to open camera",e);
		}
	}

}
