/*
 * A Robolectric test that walks the chain of screens the launcher intent opens. Each intent is
 * built into a resumed activity, which is drawn into a bitmap and saved, and the intent that
 * activity started becomes the next one. The StubServer runs for the whole walk and is stopped in
 * finally even when an assertion fails. NATIVE graphics mode renders real pixels into the bitmap.
 */
package nz.co.alvorio.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import nz.co.alvorio.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app headless as the launcher does, with the stand-in server running, follows the screens
 * it opens (up to -Dlaunch.screens, default 4) and writes a PNG of each:
 *   mvn -B -q test -Dtest=LaunchScreenshotTest   -> target/screenshots/1-StartActivity.png, 2-...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-xhdpi")
public class LaunchScreenshotTest {

    @Test
    public void screensFromTheLauncher() throws Exception {
        StubServer server = StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
            dir.mkdirs();
            // Integer.getInteger falls back to 4 when the property is missing or is not a number.
            int max = Integer.getInteger("launch.screens", 4);
            // The walk ends early when a screen starts no other activity, because
            // getNextStartedActivity then returns null; a missing launch intent means no iteration
            // runs.
            for (int n = 1; intent != null && n <= max; n++) {
                Class<? extends Activity> cls =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                // Runs the work the activity posted during setup, so that the drawn frame includes
                // it.
                shadowOf(Looper.getMainLooper()).idle();
                View root = activity.getWindow().getDecorView();
                // createBitmap rejects a zero size, so a window that was never laid out fails here
                // with a readable message. At the configured 400 by 720 dp on xhdpi (two pixels
                // per dp), the window is 800 by 1440 pixels.
                assertTrue("window not laid out", root.getWidth() > 0 && root.getHeight() > 0);
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File(dir, n + "-" + cls.getSimpleName() + ".png");
                try (OutputStream out = new FileOutputStream(png)) {
                    assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
                }
                System.out.println("screenshot: " + png.getAbsolutePath());
                // Robolectric records started activities instead of launching them, so the next
                // screen is taken from the application's shadow.
                intent = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }
}
