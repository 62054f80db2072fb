package albetra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import albetra.core.model.ImageItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1 (first half): App.onCreate loads the categories and parts of the shipped assets/parts. */
@RunWith(RobolectricTestRunner.class)
public class AppTest extends AppTestCase {

    @Test
    public void loadsCategoriesPartsAndPendingLayersFromAssets() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.instance);

        List<String> previews = new ArrayList<>();
        for (ImageItem item : App.imageItems) {
            previews.add(item.getPreview());
        }
        // one category per L.0.png, in layer order (the listing puts 10.x before 2.x: sorted numerically)
        assertEquals(Arrays.asList("1.0.png", "2.0.png", "3.0.png", "4.0.png", "6.0.png"), previews);
        // parts sorted by their number, so 1.10.png comes after 1.9.png
        assertEquals(Arrays.asList("1.1.png", "1.2.png", "1.3.png", "1.4.png", "1.5.png", "1.6.png",
                "1.7.png", "1.8.png", "1.9.png", "1.10.png", "1.11.png", "1.12.png"),
                App.imageItems.get(0).getItems());
        assertEquals(Arrays.asList("2.1.png", "2.2.png"), App.imageItems.get(1).getItems());
        // the split part belongs to layer 3; its companion 5.1.png is drawn in layer 5
        assertEquals(Arrays.asList("3.1_5.1.png", "3.2.png"), App.imageItems.get(2).getItems());
        assertEquals(Arrays.asList("4.1.png", "4.2.png"), App.imageItems.get(3).getItems());
        assertEquals(Arrays.asList("6.1.png"), App.imageItems.get(4).getItems());
        // layer 5 has parts but no 5.0.png preview: index 4 is an uncategorized (companion-only) layer
        assertEquals(Arrays.asList(4), App.uncategorizedPartIndices);
    }

    @Test
    public void aPartJoinsOnlyTheCategoryOfItsNumber() {
        ImageItem tenth = new ImageItem("10.0.png");
        App.imageItems.add(tenth);
        App.registerPart("1", "1.13.png");
        assertEquals("1.13.png", App.imageItems.get(0).getItems().get(12));
        assertEquals(Arrays.asList(), tenth.getItems());
    }
}
