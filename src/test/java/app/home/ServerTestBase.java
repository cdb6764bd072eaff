package app.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;
import id.kubuku.kbk26735c8.R;
import id.kubuku.kbk26735c8.main.Main;
import stubs.ApiServer;

/**
 * Starts the stand-in server, points the app at it and signs in its user Ana, as a finished
 * sign-in would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    public ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh server on a free port, so what one test changes never reaches the
        // next.
        server = ApiServer.start();
        AppConfig.serverUrl = server.url();
        // Written with commit() before any activity is built, so every test starts signed in with
        // transactions enabled.
        signIn("1", "tok-ana", "A11.2020.00001", "ana@library.example");
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that no later code keeps the stopped server's address.
        AppConfig.serverUrl = null;
    }

    public static void signIn(String uid, String token, String nim, String username) {
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("UID", uid).putString("TOKEN", token).putString("NIM", nim)
                .putString("USERNAME", username).putBoolean("TRANSACTION_ENABLED", true).commit();
    }

    /**
     * Runs the main thread until the condition holds, while the replies arrive from the server.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the main looper's clock by 20 ms, then sleeps 20 ms so server
        // threads can answer. 500 rounds give about 20 s before the final assert fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    public static Main launch() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Runs what setup() posted to the main thread before the test touches the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Chooses a tab of Main, as a user does, and returns the screen it shows.
     */
    public static Fragment showTab(Main main, int tab) {
        main.tabLayout.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Lays the list out and returns its row at the position.
     */
    public static View row(RecyclerView list, int position) {
        // Views are not laid out on their own here. Without this measure and layout,
        // findViewByPosition gives null. The 4000 px height lets several rows be bound at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
