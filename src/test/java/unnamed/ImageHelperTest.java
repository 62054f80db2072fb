package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import albetra.core.AppTestCase;
import albetra.core.activity.MainActivity;
import albetra.core.model.ImagePart;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * ImageHelper draws the avatar from asset parts in layer order and applies a part's colour.
 * The placeholder parts (64x64): 1.N a full square, 2.N a circle round (31.5, 33.5) r 22,
 * 4.N a bar x 18..45, y 26..31.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHelperTest extends AppTestCase {

    private static final int BACKGROUND_1_1 = 0xFFFFE0E0;
    private static final int FACE_2_1 = 0xFFFFD8B0;
    private static final int EYES_4_1 = 0xFFB0D0FF;

    private final Context context = RuntimeEnvironment.getApplication();

    private static ArrayList<ImagePart> parts(String... names) {
        ArrayList<ImagePart> list = new ArrayList<>();
        for (String name : names) {
            list.add(new ImagePart(name));
        }
        return list;
    }

    private static ArrayList<String> names(ArrayList<ImagePart> parts) {
        ArrayList<String> names = new ArrayList<>();
        for (ImagePart part : parts) {
            names.add(part.getImageName());
        }
        return names;
    }

    @Test
    public void rendersPartsInLayerOrderWithTheirColours() {
        ArrayList<ImagePart> parts = parts("4.1.png", "1.1.png", "2.1.png");
        ImageHelper.moveSavedToFront(parts);
        assertEquals(Arrays.asList("1.1.png", "2.1.png", "4.1.png"), names(parts));
        parts.get(2).setColor(0xFFFF0000);

        Bitmap avatar = ImageHelper.renderAvatar(context, parts, 1, 64, 64);
        assertEquals(64, avatar.getWidth());
        assertEquals(BACKGROUND_1_1, avatar.getPixel(2, 2));   // only the background there
        assertEquals(FACE_2_1, avatar.getPixel(32, 45));       // face over the background
        // eyes over the face, multiplied by their colour (LightingColorFilter(color, 1) adds 1 to blue)
        assertEquals(0xFFB00001, avatar.getPixel(32, 28));

        // a part of layer Tags.ids[0] is filled with its colour instead
        parts = parts("1.1.png", "2.1.png", "4.1.png");
        parts.get(1).setColor(0xFF00FF00);
        avatar = ImageHelper.renderAvatar(context, parts, 1, 64, 64);
        assertEquals(0xFF00FF00, avatar.getPixel(32, 45));
        assertEquals(EYES_4_1, avatar.getPixel(32, 28));
    }

    @Test
    public void aLayerGapGetsAnEmptyPartSoEachPartKeepsItsLayerIndex() {
        ArrayList<ImagePart> withGap = parts("1.1.png", "3.1_5.1.png", "5.1.png");
        ImageHelper.insertPlaceholders(withGap);
        assertEquals(Arrays.asList("1.1.png", null, "3.1_5.1.png", null, "5.1.png"), names(withGap));
    }

    /** "Save to a folder" before Android 10 (GallerySelectAction): a copy in "Avatar Creator Factory", opened from the snackbar. */
    @Test
    public void savesAGalleryImageToTheFolderAndTheSnackbarOpensIt() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File image = ParcelUtils.createGalleryFile(activity);
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        ImageHelper.saveImageToGallery(activity.findViewById(android.R.id.content), activity, image.getName());
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Avatar Creator Factory").listFiles();
        assertEquals(1, saved.length);
        assertEquals(3, saved[0].length());

        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content://albetra.hackers_geeks.avatarsmaker.fileprovider/saved/" + saved[0].getName(),
                open.getData().toString());
    }
}
