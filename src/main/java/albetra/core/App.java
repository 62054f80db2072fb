package albetra.core;

import android.app.Application;

import albetra.core.model.ImageItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AppExecutors;
import unnamed.CryptoTransformation;
import unnamed.CryptoHelper;
import unnamed.FlipTransformation;
import unnamed.ImageHelper;
import unnamed.PoolTransformation;
import unnamed.ShadowTransformation;
import unnamed.Transformation;
import unnamed.TransformationPool;

/**
 * Loads the part list from the asset folder "parts" into static lists shared by the whole app.
 */
public final class App extends Application {
    
    public static App instance;
    
    public static final AppExecutors executors = new AppExecutors(16);
    
    public static final ArrayList<ImageItem> imageItems = new ArrayList<>();
    
    public static final ArrayList<Integer> uncategorizedPartIndices = new ArrayList<>();
    
    public App() {
        instance = this;
    }
    
    // Adds the part to every item whose preview starts with the prefix and a dot; when none matches, its number is remembered.
    public static void registerPart(String prefix, String filePath) {
        ArrayList<ImageItem> items = imageItems;
        int size = items.size();
        boolean matched = false;
        
        for (int index = 0; index < size; ++index) {
            ImageItem item = items.get(index);
            String preview = item.getPreview();
            if (preview.startsWith(prefix + ".")) {
                item.addItem(filePath);
                matched = true;
            }
        }
        if (!matched) {
            // A non-numeric text before the cut position makes parseInt throw. The value kept is
            // that number minus one, and it is stored only once.
            int number = Integer.parseInt(filePath.substring(0, filePath.indexOf("."))) - 1;
            if (!uncategorizedPartIndices.contains(number))
                uncategorizedPartIndices.add(number);
        }
    }
    
    /**
     * Each call builds new transformation instances, so none are shared between calls.
     */
    public static List createTransformations() {
        TransformationPool pool = new TransformationPool(3);
        PoolTransformation poolTransformation = new PoolTransformation(pool);
        CryptoHelper helper = new CryptoHelper();
        return Arrays.asList(new Transformation[] {poolTransformation, new CryptoTransformation(helper), new FlipTransformation(), new ShadowTransformation()});
    }
    
    @Override
    public final void onCreate() {
        super.onCreate();
        
        try {
            String[] files = this.getAssets().list("parts");
            ArrayList<ImageItem> items = imageItems;

            if (files != null) {
                for (String file : files) {
                    // Loading stops at the first file that is not a PNG.
                    if (!file.endsWith(".png")) {
                        break;
                    }
                    if (file.endsWith(".0.png")) {
                        items.add(new ImageItem(file));
                    } else {
                        int index = file.indexOf(".");
                        if (index != -1) {
                            // A part is attached only to items already added. A part file listed
                            // before its .0.png preview therefore ends up in
                            // uncategorizedPartIndices instead.
                            registerPart(file.substring(0, index), file);
                        }
                    }
                }
            }

            ImageHelper.sortItems(items);
            // These numbers are kept in ascending order. A list with one entry or none needs no
            // sort.
            if (uncategorizedPartIndices.size() > 1) {
                Collections.sort(uncategorizedPartIndices);
            }
        } catch (IOException e) {
            // Without the parts folder there is nothing to load.
        }
    }
}
