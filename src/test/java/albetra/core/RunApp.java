package albetra.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start of the app: mvn -B -q test -Dtest=RunApp
 * Launches the manifest's MAIN/LAUNCHER activity under Robolectric with App as the Application,
 * prints what the screen shows (the view tree) and writes target/screenshots/app.png.
 * Not part of the normal test run (excluded in the pom).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // the lists are attached 100 ms after onCreate; the avatar and thumbnails are drawn on the
        // shared background executor (App.executors) and handed back to the main thread
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofMillis(200));
        ThreadPoolExecutor background = (ThreadPoolExecutor) App.executors.executorHolder.executor;
        for (int i = 0; i < 250; i++) {
            Thread.sleep(20);
            main.idle();
            if (i >= 5 && background.getActiveCount() == 0 && background.getQueue().isEmpty()) {
                break;
            }
        }
        main.idle();

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Launched:    " + launch.getComponent().flattenToShortString()
                + "  title=\"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView(), "  ");
        File png = Screenshots.capture(activity, "app");
        System.out.println("Screenshot:  " + png);
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() == View.GONE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : " #" + name(v);
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0
                ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id
                + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
