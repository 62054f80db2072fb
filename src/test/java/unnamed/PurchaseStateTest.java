/*
 * Checks that PurchaseState writes its values to SharedPreferences through its PrefsStore, so that
 * a PurchaseState constructed afterwards reads them back. It also checks that an unreadable stored
 * gallery falls back to an empty gallery. Both tests change the cached instance first and then
 * construct a fresh one. The second test shows that findEmptySlot returns -1 until initGallery has
 * written four empty slots.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.util.Base64;

import albetra.core.AppTestCase;
import albetra.core.model.ImagePart;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What PurchaseState keeps in "MainPrefs" is read back by a new instance; every holder returns one singleton. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseStateTest extends AppTestCase {

    @Test
    public void storedStateSurvivesANewInstance() throws Exception {
        // getInstance on the cache returns the same object each time, and a CrashUploadFactory
        // built with 0 returns that same object.
        PurchaseState state = PurchaseState.cache.getInstance();
        assertSame(state, PurchaseState.cache.getInstance());
        assertSame(state, new CrashUploadFactory(0).getInstance());

        // unlocked parts: added once each, a removed one stays removed
        state.addUnlockedParts(new ArrayList<>(Arrays.asList("1.1.png", "1.2.png", "color")));
        // 1.2.png is added twice but kept once, and removing color afterwards leaves three parts
        // in the order they were first added.
        state.addUnlockedParts(new ArrayList<>(Arrays.asList("1.2.png", "2.1.png")));
        state.removeUnlockedPart("color");

        // gallery: four empty slots, the first one filled, then the next free one is 1
        state.initGallery();
        assertEquals(0, state.findEmptySlot());
        state.setGalleryItem(0, "01_02_2024_10_00_00");
        assertEquals(1, state.findEmptySlot());

        // saved avatar, premium, debug flags, bought products, avatar frame, a counter
        ImagePart colored = new ImagePart("2.1.png");
        colored.setColor(0xFF00FF00);
        // saveState serialises the whole list; the second part carries a colour, and the first
        // keeps -1, as the decoding below shows.
        state.saveState(new ArrayList<>(Arrays.asList(new ImagePart("1.1.png"), colored)));
        // The field and the pref are set separately, because the fresh instance reads
        // premiumActive from the pref.
        state.premiumActive = true;
        ((PrefsStore) state.prefs).putBoolean("PREF_PREMIUM_ACTIVE", true);
        ((PrefsStore) state.prefs).putBoolean("PREF_DEBUG_PARTS", true);
        ((PrefsStore) state.prefs).putBoolean("PREF_DEBUG_PURCHASES", true);
        ((ArrayList) state.boughtProducts).add("unlimited_one_time");
        // boughtProducts is changed in place and reaches the prefs only through
        // saveBoughtProducts.
        state.saveBoughtProducts();
        state.setAvatarFrame(5);
        ((PrefsStore) state.prefs).putInt(3, "PREF_APP_STARTED");

        // Direct construction reads every value back from the same prefs.
        PurchaseState fresh = new PurchaseState();
        assertNotSame(state, fresh);
        assertEquals(Arrays.asList("1.1.png", "1.2.png", "2.1.png"), fresh.unlockedParts);
        assertEquals(Arrays.asList("01_02_2024_10_00_00", "", "", ""), fresh.getGalleryItems());
        assertEquals(1, fresh.findEmptySlot());
        assertTrue(fresh.premiumActive);
        assertTrue(fresh.debugParts);
        assertTrue(fresh.debugPurchases);
        assertEquals(Arrays.asList("unlimited_one_time"), fresh.boughtProducts);
        assertEquals(5, fresh.avatarFrame);
        // getIntPref takes the default first: 3 was stored here, so 0 is ignored, while
        // PREF_SPAN_COUNT was never stored, so its default 4 comes back.
        assertEquals(3, fresh.getIntPref(0, "PREF_APP_STARTED"));
        assertEquals(4, fresh.getIntPref(4, "PREF_SPAN_COUNT"));
        // PREF_PLAY_SOUNDS reads as true although this test never writes it.
        assertTrue(fresh.getBooleanPref("PREF_PLAY_SOUNDS"));

        // initGallery leaves a stored gallery as it is
        fresh.initGallery();
        assertEquals(4, fresh.getGalleryItems().size());
        // gallery is a map keyed by slot index.
        assertEquals("01_02_2024_10_00_00", ((Map) fresh.gallery).get(0));

        // PREF_SAVED_STATE holds the parts list as Java serialisation encoded in Base64; decoding
        // it by hand checks the stored form itself.
        SharedPreferences prefs = (SharedPreferences) ((PrefsStore) fresh.prefs).value;
        byte[] bytes = Base64.decode(prefs.getString("PREF_SAVED_STATE", ""), Base64.DEFAULT);
        List<?> parts;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            parts = (List<?>) in.readObject();
        }
        assertEquals(2, parts.size());
        assertEquals("1.1.png", ((ImagePart) parts.get(0)).getImageName());
        assertEquals(-1, ((ImagePart) parts.get(0)).getColor());
        assertEquals("2.1.png", ((ImagePart) parts.get(1)).getImageName());
        assertEquals(0xFF00FF00, ((ImagePart) parts.get(1)).getColor());
    }

    @Test
    public void unreadableGalleryGivesAnEmptyGalleryInsteadOfNoState() {
        PurchaseState state = PurchaseState.cache.getInstance();
        ((PrefsStore) state.prefs).putString("PREF_GALLERY_LIST", "not a serialized map");

        // The gallery string cannot be deserialised, yet the constructor succeeds, leaving an
        // empty gallery with no free slot.
        PurchaseState fresh = new PurchaseState();
        assertTrue(fresh.getGalleryItems().isEmpty());
        assertEquals(-1, fresh.findEmptySlot());
        // initGallery treats the unreadable gallery as missing and writes four empty slots.
        fresh.initGallery();
        assertEquals(Arrays.asList("", "", "", ""), fresh.getGalleryItems());
        assertEquals(0, fresh.findEmptySlot());
    }
}
