/*
 * Tests CameraHost against Robolectric's camera shadow. Every message its handler receives is
 * recorded by `what`, so tests can wait for ids such as preview-size-ready, camera-closed and
 * camera-error. One test runs open, configure, start preview and close in that order. The other
 * calls configure with no camera open and expects only an error.
 */
package camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import id.kubuku.kbk26735c8.R;

@RunWith(RobolectricTestRunner.class)
public class CameraHostTest {
    /**
     * Keyed by Message.what, so a later message with the same id overwrites the earlier object;
     * tests only check presence and type.
     */
    private final Map<Integer, Object> received = new HashMap<>();
    /**
     * This callback runs on the main looper, so messages only reach the map when that looper is
     * idled, which waitFor does.
     */
    private final CameraHost host = new CameraHost(new Handler(Looper.getMainLooper(), m -> {
        received.put(m.what, m.obj);
        return true;
    }));

    /**
     * Polls up to 250 times, sleeping 20 ms and idling the main looper each round, about five
     * seconds in all. The sleep gives the camera thread time to work, and the idle delivers what
     * it posted. The test fails if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void opensConfiguresPreviewsAndCloses() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing with the shadow so that host.open() has a camera to
        // open.
        ShadowCamera.addCameraInfo(0, back);
        host.open();
        host.configure();
        waitFor(() -> received.containsKey(R.id.zxing_prewiew_size_ready));
        assertTrue(received.get(R.id.zxing_prewiew_size_ready) instanceof Camera.Size);
        // The camera is captured before close() because close sets cameraManager.camera to null,
        // as asserted below.
        Camera camera = host.cameraManager.camera;
        host.startPreview(new SurfaceView(RuntimeEnvironment.getApplication()).getHolder());
        waitFor(() -> shadowOf(camera).isPreviewing());
        host.close();
        waitFor(() -> received.containsKey(R.id.zxing_camera_closed));
        assertTrue(shadowOf(camera).isReleased());
        assertNull(host.cameraManager.camera);
        // The thread is cleared just after the closed message is sent
        waitFor(() -> CameraThread.getInstance().thread == null);
    }

    @Test
    public void configureBeforeOpenReportsAnError() throws Exception {
        // No open() call comes first, so configure has no camera. The failure arrives as an
        // Exception object, and no preview size is reported.
        host.configure();
        waitFor(() -> received.containsKey(R.id.zxing_camera_error));
        assertTrue(received.get(R.id.zxing_camera_error) instanceof Exception);
        assertFalse(received.containsKey(R.id.zxing_prewiew_size_ready));
    }
}
