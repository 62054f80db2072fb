package albetra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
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
public class ImageWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager widgets = shadowOf(manager);

    private static Bitmap bitmapOf(View widget, int id) {
        ImageView view = widget.findViewById(id);
        assertNotNull(view.getDrawable());
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Taps the avatar and returns the part names handed to MainActivity. */
    private ArrayList<String> tapAvatar(View widget) {
        widget.findViewById(R.id.iv_widget_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull("the avatar tap starts MainActivity", open);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ACTION_WIDGET_OPEN", open.getAction());
        return open.getStringArrayListExtra("WIDGET_OPEN");
    }

    @Before
    public void freshState() {
        // the singleton of an earlier test holds that test's SharedPreferences
        PurchaseState.instance = null;
    }

    @Test
    public void updateShowsTheDefaultAvatarAndTheRandomButton() {
        int id = widgets.createWidget(ImageWidget.class, R.layout.widget_avatar);
        // the system's update broadcast
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});
        new ImageWidget().onReceive(app, update);

        View widget = widgets.getViewFor(id);
        Bitmap avatar = bitmapOf(widget, R.id.iv_widget_image);
        assertEquals(300, avatar.getWidth());
        assertEquals(300, avatar.getHeight());
        assertEquals(0xFFFFE0E0, avatar.getPixel(5, 150));   // background part 1.1.png
        assertEquals(48, bitmapOf(widget, R.id.iv_widget_random).getWidth());
        // default avatar: the .1 part of every category, the split part's companion, no gap
        assertEquals(Arrays.asList("1.1.png", "2.1.png", "3.1_5.1.png", "4.1.png", "5.1.png", "6.1.png"),
                tapAvatar(widget));
    }

    private List<String> savedUnlocked;
    private boolean savedPremium;

    /** PurchaseState is a process-wide singleton: give the next test the parts it had. */
    @After
    public void restoreUnlockedParts() {
        if (savedUnlocked != null) {
            unlockedParts().clear();
            unlockedParts().addAll(savedUnlocked);
            PurchaseState.cache.getInstance().premiumActive = savedPremium;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> unlockedParts() {
        return (List<String>) PurchaseState.cache.getInstance().unlockedParts;
    }

    /** A non-premium user with just these parts unlocked. */
    private void unlockOnly(String... parts) {
        PurchaseState state = PurchaseState.cache.getInstance();
        savedPremium = state.premiumActive;
        state.premiumActive = false;
        List<String> unlocked = unlockedParts();
        savedUnlocked = new ArrayList<>(unlocked);
        unlocked.clear();
        unlocked.addAll(Arrays.asList(parts));
    }

    @Test
    public void randomPicksOnlyUnlockedPartsOfALockedCategory() {
        unlockOnly("1.5.png", "1.7.png", "2.2.png");

        int id = widgets.createWidget(ImageWidget.class, R.layout.widget_avatar);
        Set<String> backgrounds = new HashSet<>();
        Set<String> faces = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            // the random button's broadcast
            widgets.getViewFor(id).findViewById(R.id.iv_widget_random).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ArrayList<String> names = tapAvatar(widgets.getViewFor(id));
            backgrounds.add(names.get(0));
            faces.add(names.get(1));
            assertEquals(6, names.size());
        }
        // layer 1 has 12 parts (locked): only the unlocked ones; layer 2 has 2 parts: all of them
        assertEquals(new HashSet<>(Arrays.asList("1.5.png", "1.7.png")), backgrounds);
        assertEquals(new HashSet<>(Arrays.asList("2.1.png", "2.2.png")), faces);
        Bitmap avatar = bitmapOf(widgets.getViewFor(id), R.id.iv_widget_image);
        int corner = avatar.getPixel(5, 150);
        assertTrue(Integer.toHexString(corner), corner == 0xFFC0FFFF || corner == 0xFFF0D0B0);
    }

    @Test
    public void tapOpensMainActivityWithTheWidgetsParts() throws Exception {
        unlockOnly("1.5.png"); // so the random avatar differs from the default one
        int id = widgets.createWidget(ImageWidget.class, R.layout.widget_avatar);
        widgets.getViewFor(id).findViewById(R.id.iv_widget_random).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        widgets.getViewFor(id).findViewById(R.id.iv_widget_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        ArrayList<String> shown = open.getStringArrayListExtra("WIDGET_OPEN");
        assertEquals("1.5.png", shown.get(0));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<String> avatar = new ArrayList<>();
        for (ImagePart part : activity.selectedParts) {
            avatar.add(part.getImageName());
        }
        assertEquals(shown, avatar);
        // and saved as the current avatar
        String saved = app.getSharedPreferences("MainPrefs", Context.MODE_PRIVATE).getString("PREF_SAVED_STATE", "");
        List<String> savedNames = new ArrayList<>();
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)))) {
            for (Object part : (List<?>) in.readObject()) {
                savedNames.add(((ImagePart) part).getImageName());
            }
        }
        assertEquals(shown, savedNames);
    }
}
