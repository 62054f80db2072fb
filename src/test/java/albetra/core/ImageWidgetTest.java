/*
 * Exercises ImageWidget by delivering its broadcasts by hand and reading the views that
 * ShadowAppWidgetManager inflates for a widget id. The update broadcast draws the default avatar.
 * A click on the random button reaches the widget through the same inflated view and redraws the
 * avatar from the parts that PurchaseState lists as unlocked. A tap on the avatar starts
 * MainActivity with ACTION_WIDGET_OPEN and the shown part names in WIDGET_OPEN, which the activity
 * must adopt as its selected parts and store under PREF_SAVED_STATE.
 */
package albetra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import albetra.core.activity.MainActivity;
import albetra.core.appwidget.ImageWidget;
import albetra.hackers_geeks.avatarsmaker.R;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import albetra.core.model.ImagePart;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import unnamed.PurchaseState;

/** J27: the widget shows an avatar and a random button; random picks allowed parts; a tap opens the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@SuppressWarnings("unchecked")
public class ImageWidgetTest extends AppTestCase {

    /**
     * JUnit creates a new test instance for each test method, so each test gets these fields anew.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager widgets = shadowOf(manager);

    /**
     * Fails when the view has no drawable. Otherwise the cast expects a bitmap-backed drawable,
     * and any other drawable type throws ClassCastException.
     */
    private static Bitmap bitmapOf(View widget, int id) {
        ImageView view = widget.findViewById(id);
        assertNotNull(view.getDrawable());
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Taps the avatar and returns the intent that opens MainActivity. */
    private Intent tapAvatar(View widget) {
        // The click fires the intent attached to the view. After idling, the started intent is
        // read from the application's shadow.
        widget.findViewById(R.id.iv_widget_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull("the avatar tap starts MainActivity", open);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ACTION_WIDGET_OPEN", open.getAction());
        return open;
    }

    /** The user (not premium) has just this part unlocked. */
    private static void unlockOnly(String part) {
        ((List<String>) PurchaseState.cache.getInstance().unlockedParts).add(part);
    }

    @Test
    public void updateAndRandomSetTheViewsFromUnlockedParts() {
        int id = widgets.createWidget(ImageWidget.class, R.layout.widget_avatar);
        // the system's update broadcast: the default avatar and the random button
        new ImageWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        // getViewFor returns the views as last updated for that id, which is why the test fetches
        // them again after every broadcast.
        View widget = widgets.getViewFor(id);
        Bitmap avatar = bitmapOf(widget, R.id.iv_widget_image);
        // The avatar is 300 pixels wide. The pixel at x 5, y 150, on the left edge halfway down,
        // is sampled to tell which background part was drawn.
        assertEquals(300, avatar.getWidth());
        assertEquals(0xFFFFE0E0, avatar.getPixel(5, 150));   // background part 1.1.png
        assertEquals(48, bitmapOf(widget, R.id.iv_widget_random).getWidth());
        // the .1 part of every category and the split part's companion
        assertEquals(Arrays.asList("1.1.png", "2.1.png", "3.1_5.1.png", "4.1.png", "5.1.png", "6.1.png"),
                tapAvatar(widget).getStringArrayListExtra("WIDGET_OPEN"));

        // the random button's broadcast: layer 1 has 12 parts (locked), so only its unlocked one
        unlockOnly("1.5.png");
        // The random button's click is delivered through the widget view, and idling runs the
        // broadcast that redraws it.
        widget.findViewById(R.id.iv_widget_random).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fetched again because the random broadcast replaced the earlier views.
        widget = widgets.getViewFor(id);
        // With 1.5.png as the only allowed layer 1 part, the random pick is fixed, so both the
        // first name and the sampled pixel are known.
        assertEquals("1.5.png", tapAvatar(widget).getStringArrayListExtra("WIDGET_OPEN").get(0));
        assertEquals(0xFFC0FFFF, bitmapOf(widget, R.id.iv_widget_image).getPixel(5, 150));
    }

    @Test
    public void tapOpensMainActivityWithTheWidgetsParts() throws Exception {
        unlockOnly("1.5.png"); // so the random avatar differs from the default one
        int id = widgets.createWidget(ImageWidget.class, R.layout.widget_avatar);
        // The random broadcast runs before the tap, so the tap intent carries the randomized part
        // list.
        widgets.getViewFor(id).findViewById(R.id.iv_widget_random).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = tapAvatar(widgets.getViewFor(id));
        ArrayList<String> shown = open.getStringArrayListExtra("WIDGET_OPEN");

        // The tap intent becomes the launch intent, and 200 ms of looper time lets the work the
        // activity posts run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<String> avatar = new ArrayList<>();
        // The names are compared with equals, so selectedParts must match WIDGET_OPEN in order as
        // well as in content.
        for (ImagePart part : activity.selectedParts) {
            avatar.add(part.getImageName());
        }
        assertEquals(shown, avatar);
        // and saved as the current avatar
        String saved = app.getSharedPreferences("MainPrefs", Context.MODE_PRIVATE).getString("PREF_SAVED_STATE", "");
        avatar.clear();
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)))) {
            for (Object part : (List<?>) in.readObject()) {
                avatar.add(((ImagePart) part).getImageName());
            }
        }
        assertEquals(shown, avatar);
    }
}
