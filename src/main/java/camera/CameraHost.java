/*
 * Turns open, configure, startPreview and close into tasks posted on the shared camera thread,
 * which runs them one at a time in the order they were posted, so callers must make these calls in
 * that order. Only open counts a new user, through enqueueOpen, and clears cameraClosed.
 */
package camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

/**
 * 
 * Drives one camera through the shared camera thread; each step reports to readyHandler.
 * 
 *
 */
public final class CameraHost {

	public final CameraManager cameraManager = new CameraManager();
	public final CameraThread cameraThread = CameraThread.getInstance();
	public Handler readyHandler;
	public boolean cameraClosed = true;
	public SurfaceHolder surface;

	public CameraHost(Handler readyHandler) {
		this.readyHandler = readyHandler;
	}

	public static Camera.Size getPreviewSize(CameraHost host) {
		return host.cameraManager.previewSize;
	}

	public void open() {
		cameraClosed = false;
		cameraThread.enqueueOpen(new OpenCameraTask(this));
	}

	public void configure() {
		cameraThread.enqueue(new ConfigureCameraTask(this));
	}

	public void startPreview(SurfaceHolder surface) {
		// surface is stored on the host before the task is posted, because the task is given only
		// the host.
		this.surface = surface;
		cameraThread.enqueue(new StartPreviewTask(this));
	}

	public void close() {
		cameraThread.enqueue(new CloseCameraTask(this));
	}

}
