package camera;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 
 * The one thread all camera tasks run on, started on first use and quit by CloseCameraTask when
 * the last user closes.
 * 
 *
 */
public final class CameraThread {

	private static final CameraThread INSTANCE = new CameraThread();

	/**
	 * This guards thread, handler and openCount together.
	 */
	public final Object lock = new Object();
	public int openCount;
	public HandlerThread thread;
	public Handler handler;

	public static CameraThread getInstance() {
		return INSTANCE;
	}

	public void enqueue(Runnable task) {
		synchronized (lock) {
			// The thread is made on the first task, or whenever it is null again, so there is a
			// running thread before the post.
			if (thread == null) {
				thread = new HandlerThread("CameraThread");
				thread.start();
				// The handler is bound to the new thread's looper, so every posted task runs there
				// in the order it was posted.
				handler = new Handler(thread.getLooper());
			}
			handler.post(task);
		}
	}

	/**
	 * Runs an open task, counting one more user of the thread.
	 */
	public void enqueueOpen(Runnable task) {
		synchronized (lock) {
			// The count and the post happen under one lock. enqueue takes the lock again, which
			// Java allows because a monitor is reentrant.
			openCount++;
			enqueue(task);
		}
	}

}
