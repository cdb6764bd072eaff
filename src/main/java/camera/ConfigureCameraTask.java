/*
 * Configures an opened camera and reports to the host's readyHandler: success posts
 * zxing_prewiew_size_ready carrying the host's preview size, failure posts zxing_camera_error
 * carrying the exception.
 */
package camera;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import id.kubuku.kbk26735c8.R;

/**
 * 
 * Task that configures the camera upon initialization.
 * 
 *
 */
public final class ConfigureCameraTask implements Runnable {

	private static final String TAG = "CameraHost";
	public final CameraHost cameraHandler;

	public ConfigureCameraTask(CameraHost cameraHandler) {
		this.cameraHandler = cameraHandler;
	}

	@Override
	public final void run() {
		try {
			Log.d(TAG, "Configuring camera");
			cameraHandler.cameraManager.configure();
			Handler handler = cameraHandler.readyHandler;
			// With no readyHandler the success goes unreported and a failure is only logged.
			if (handler != null) {
				// The preview size is read after configure, so the message carries the size as
				// configured.
				Message message = handler.obtainMessage(
						R.id.zxing_prewiew_size_ready,
						CameraHost.getPreviewSize(cameraHandler));
				message.sendToTarget();
			}
		} catch (Exception e) {
			Handler handler = cameraHandler.readyHandler;
			if (handler != null) {
				handler.obtainMessage(R.id.zxing_camera_error, e)
						.sendToTarget();
			}
			Log.e(TAG, "Failed to configure camera",e);
		}
	}

}
