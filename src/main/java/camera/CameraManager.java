package camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 
 * Holds the device camera and the preview size chosen for it.
 * 
 *
 */
public final class CameraManager {

	public Camera camera;
	public Camera.Size previewSize;

	/**
	 * Opens the back camera, or the first one when none faces back.
	 */
	public void open() {
		// This stays 0 when no camera faces back, so the first camera is used. With no cameras at
		// all, Camera.open(0) fails.
		int chosen = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			// info is reused for each camera, and getCameraInfo overwrites it each time.
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				chosen = i;
				break;
			}
		}
		camera = Camera.open(chosen);
	}

	/**
	 * Sets the largest preview size the camera supports.
	 */
	public void configure() {
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size best = null;
		for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
			// Only a strictly larger area replaces best, so ties keep the earlier size. For
			// example, 1920x1080 (2073600) beats 1280x720 (921600).
			if (best == null || size.width * size.height > best.width * best.height) {
				best = size;
			}
		}
		parameters.setPreviewSize(best.width, best.height);
		camera.setParameters(parameters);
		// This is stored only after setParameters returns, so a failed set leaves the old size.
		previewSize = best;
	}

	public void setPreviewDisplay(SurfaceHolder surface) throws IOException {
		// This must run before startPreview so the frames have a surface to go to.
		camera.setPreviewDisplay(surface);
	}

	public void startPreview() {
		camera.startPreview();
	}

	public void stopPreview() {
		// This does nothing when no camera was opened.
		if (camera != null) {
			camera.stopPreview();
		}
	}

}
