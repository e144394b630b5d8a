/*
 * Starts the app's launcher activity under Robolectric and follows the chain of activities it
 * starts, stopping after ten screens. launch finds the MAIN/LAUNCHER entry, builds each activity
 * from its intent, lets the clock run, records the screen with print, and then asks nextStarted
 * for the following intent. Only one controller is held at a time: before the next screen is
 * built, the previous one is paused, and it is torn down only if it finished itself. nextStarted
 * and the loop both read the application's shared queue of started intents, which Robolectric
 * fills.
 */
package com.cytedor.qzhitou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cytedor.qzhitou.testing.TestEnv;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Android would, under Robolectric (run with {@code mvn test -Dtest=AppLauncher}): the
 * stand-in backend on a local port with the app's server setting pointed at it, the manifest's
 * Application, then the MAIN/LAUNCHER activity and each activity the shown screen starts. Time passes on
 * the main looper's clock so timed steps run; nothing is clicked. Each screen's activity and visible texts
 * are printed and a PNG of it is written under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /** How long a screen may stay without starting another before the launcher stops. */
    private static final long QUIET_MS = 6000;

    @BeforeClass
    public static void startBackend() {
        // Calling TestEnv.backend() here brings the backend up once, before any screen is
        // launched; the URL is printed only for reference.
        System.out.println("Stand-in backend: " + TestEnv.backend().url());
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match, so get(0) throws if the package declares no launcher activity.
        ActivityInfo launcher = app.getPackageManager().queryIntentActivities(next, 0).get(0).activityInfo;
        next.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ActivityController<? extends Activity> shown = null;
        // The loop ends when nextStarted returns null, or after 10 screens, so screens that keep
        // starting each other cannot loop forever.
        for (int screen = 1; next != null && screen <= 10; screen++) {
            if (shown != null) {
                // The outgoing screen is always paused, but it is only stopped and destroyed if it
                // called finish; otherwise it stays paused, as an activity kept in the back stack
                // would.
                shown.pause();
                if (shown.get().isFinishing()) {
                    shown.stop().destroy();
                }
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives create, start, postCreate, resume and makes the window visible.
            shown = Robolectric.buildActivity(type, next).setup();
            // 500 ms on the main looper clock lets posted work run before the screen is printed
            // and drawn.
            TestEnv.advance(500);
            print(screen, shown.get());
            next = nextStarted(app, shown.get());
        }
        // A non-null next here means the 10-screen cap ended the loop, not the app.
        System.out.println(next == null ? "No further screen started; the launcher stops." : "Stopped after 10 screens.");
    }

    /** Lets time pass until the app starts an activity, or the shown one finishes, or QUIET_MS pass. */
    private static Intent nextStarted(Application app, Activity activity) {
        // Polls in 100 ms steps, at most 60 checks for 6000 ms; an intent started during setup is
        // found on the first check without advancing time.
        for (long t = 0; t < QUIET_MS; t += 100) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            // A screen that finishes without starting another ends the chain.
            if (activity.isFinishing()) {
                System.out.println(activity.getClass().getSimpleName() + " finished.");
                return null;
            }
            TestEnv.advance(100);
        }
        return null;
    }

    private static void print(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + screen + ": " + activity.getClass().getName());
        for (String text : TestEnv.visibleTexts(root)) {
            System.out.println("   " + text.replace("\n", "\n   "));
        }
        // The two-digit prefix keeps files in launch order, e.g. screen 3 showing MainActivity
        // becomes 03-MainActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        // The size comes from the laid-out decor view; the w360dp-h640dp-xhdpi qualifiers give
        // 720x1280 pixels at the 2x xhdpi density.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [" + file.getPath() + "]");
    }
}
