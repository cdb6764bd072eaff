/*
 * Native graphics mode makes draw() render real pixels into the bitmap, and the fixed
 * w411dp-h820dp-xhdpi qualifiers give the screenshot a set screen size. The test launches Main and
 * waits until the home feed has rows laid out. It then walks the window's view tree to print text
 * and draws the decor view into a bitmap.
 */
package id.kubuku.kbk26735c8.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.home.HomeFragment;
import app.home.ServerTestBase;
import id.kubuku.kbk26735c8.R;

/**
 * The README's start command: the app against the stand-in server, its screen printed and saved as
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xhdpi")
public class Start extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Main main = launch();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Requires at least one child in the recycler, not just an adapter, so the screenshot
        // includes drawn feed rows.
        waitFor(() -> home.adapter != null && home.recyclerView.getChildCount() > 0);
        View screen = main.getWindow().getDecorView();
        print(screen);
        // The bitmap is sized from the laid-out decor view. The quality argument of 100 is ignored
        // for PNG, which is lossless.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative, so the file lands in target under the test's working directory.
        // FileOutputStream throws if that folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/start.png");
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped along with all its children, so
     * hidden branches print nothing, and TextViews with empty text are skipped too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
