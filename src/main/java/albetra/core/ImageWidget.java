/*
 * Home-screen widget provider that draws an avatar from layered image parts in the assets folder
 * parts, and lets the user reroll it or open the app with it. loadImageItems groups asset names
 * into items, the chosen part names become an ordered list of ImagePart layers, insertPlaceholders
 * pads gaps between layers, and updateWidget renders that list into RemoteViews. onUpdate draws
 * each widget from every item's parts ending in .1.png, while the ACTION_RANDOM broadcast sent by
 * the reroll button comes back to onReceive, which picks one random part per item. Tapping the
 * avatar passes the same image names to MainActivity.
 */
package albetra.core;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.widget.RemoteViews;

import albetra.core.model.ImageItem;
import albetra.core.model.ImagePart;
import albetra.hackers_geeks.avatarsmaker.R;

import drawables.CompatVectorDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import helpers.AvatarImages;
import helpers.PreferenceHelper;

public class ImageWidget extends AppWidgetProvider {

    // Inserts an empty part wherever the layer numbers of two neighbouring parts leave a gap.
    public static void insertPlaceholders(ArrayList<ImagePart> localParts) {
        int p = 0;

        while (p < localParts.size()) {
            ImagePart part = localParts.get(p);

            // p is advanced before the neighbour is read, so a placeholder inserted at p lands
            // between part and part2; on the next pass the placeholder is part, and its null name
            // skips the comparison, so a gap gets one placeholder however wide it is.
            p = p + 1;

            if (p < localParts.size()) {
                ImagePart part2 = localParts.get(p);

                // Placeholders and other null-named parts are never compared.
                if (part.getImageName() != null && part2.getImageName() != null) {
                    // A layer is the number before the first dot minus one, and any name
                    // containing saved counts as layer 0; other names must start with digits and a
                    // dot or substring/parseInt throw. E.g. 2.1.png and 5.1.png give 1 and 4, a
                    // difference of 3, so one empty part goes between them.
                    int zIndex1 = 0;
                    if (!part.getImageName().contains("saved")) {
                        int dotIndex1 = part.getImageName().indexOf(".");
                        zIndex1 = Integer.parseInt(part.getImageName().substring(0, dotIndex1)) - 1;
                    }

                    int zIndex2 = 0;
                    if (!part2.getImageName().contains("saved")) {
                        int dotIndex2 = part2.getImageName().indexOf(".");
                        zIndex2 = Integer.parseInt(part2.getImageName().substring(0, dotIndex2)) - 1;
                    }

                    if (zIndex2 - zIndex1 > 1) {
                        localParts.add(p, new ImagePart(null));
                    }
                }
            }
        }
    }

    /**
     * Appends to the caller's list. A name containing .0.png starts a new item; any other name is
     * added to each item already in the list whose preview begins with the name's prefix up to the
     * first dot, so a part attaches only if its preview was listed before it. On IOException the
     * trace is printed and the list stays as filled so far, unsorted.
     */
    public static void loadImageItems(Context context, ArrayList<ImageItem> localItems) {
        String itemName;
        AssetManager am = context.getAssets();
        try {
            String[] files = am.list("parts");
            if (files != null)
                for (String localFileName : files) {
                    if (!localFileName.endsWith(".png")) {
                        break;
                    }
                    if (localFileName.contains(".0.png")) {
                        localItems.add(new ImageItem(localFileName));
                    } else {
                        itemName = localFileName;
                        int n = localFileName.indexOf(".");
                        if (n != -1) {
                            // Keeping the dot in the prefix means 4.2.png matches the preview
                            // 4.0.png but not 40.0.png.
                            String cleanItemName = localFileName.substring(0, n + 1);
                            for (ImageItem item : localItems)
                                if (item.preview.startsWith(cleanItemName))
                                    item.addItem(itemName);
                        }
                    }
                }
            AvatarImages.sortItems(localItems);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * When localParts is null a default set is built here; otherwise the given layers are drawn as
     * they are. The widget id keys both PendingIntents and the final updateAppWidget call.
     */
    public static void updateWidget(Context context, AppWidgetManager manager, int id, ArrayList<ImagePart> localParts) {

        ArrayList<ImageItem> localItems = new ArrayList<>();
        loadImageItems(context, localItems);

        if (localParts == null) {
            localParts = new ArrayList<>();

            for (ImageItem item : localItems) {

                for (String part : item.items) {
                    // Each item contributes its parts ending in .1.png; a name with an underscore
                    // also adds a second part named by the text after the first underscore.
                    if (part.endsWith(".1.png")) {
                        localParts.add(new ImagePart(part));

                        if (part.contains("_")) {
                            int n2 = part.indexOf("_") + 1;
                            String itemName = part.substring(n2);
                            localParts.add(new ImagePart(itemName));
                        }
                    }
                }

            }

            // insertPlaceholders only compares neighbouring entries, so it runs after sortParts
            // has fixed their order.
            AvatarImages.sortParts(localParts);
            insertPlaceholders(localParts);
        }

        // The reroll click is broadcast back to this provider, and onReceive reads the widget id
        // extra to know which instance to redraw.
        Intent intent = new Intent(context, ImageWidget.class);
        intent.setAction("ACTION_RANDOM");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);

        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        // From Android 12 (API 31) a PendingIntent must declare FLAG_MUTABLE or FLAG_IMMUTABLE, so
        // the flag is added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        }

        // Using the widget id as request code gives each widget its own PendingIntent;
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the same id.
        PendingIntent pendingRandom = PendingIntent.getBroadcast(context,
                id, intent,
                flag);

        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.setAction("WIDGET_OPEN");
        // Placeholders add null here, so the list keeps the same positions as localParts.
        ArrayList<String> items = new ArrayList<>();
        for (ImagePart part : localParts)
            items.add(part.getImageName());
        openIntent.putStringArrayListExtra("WIDGET_OPEN", new ArrayList<>(items));

        int flagOpen = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flagOpen = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        }

        PendingIntent pendingOpen = PendingIntent.getActivity(context,
                id, openIntent,
                flagOpen);

        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        view.setImageViewBitmap(R.id.iv_widget_image, AvatarImages.renderAvatar(context, localParts, 300, 300, 0));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setImageViewResource(R.id.iv_widget_random, R.drawable.ic_random);
        } else {
            // Older versions cannot load the vector resource directly, so it is drawn into a bitmap.
            CompatVectorDrawable vectorDrawable = CompatVectorDrawable.create(context.getResources(), R.drawable.ic_random, context.getTheme());
            // If the drawable cannot be created, no image is set on the reroll button.
            if (vectorDrawable != null) {
                Bitmap bitmap = Bitmap.createBitmap(
                        vectorDrawable.getIntrinsicWidth(),
                        vectorDrawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Bounds cover the whole canvas, which is sized from the drawable's intrinsic
                // size, so the icon fills the bitmap.
                vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                vectorDrawable.draw(canvas);
                view.setImageViewBitmap(R.id.iv_widget_random, bitmap);
            }
        }

        view.setOnClickPendingIntent(R.id.iv_widget_random, pendingRandom);
        view.setOnClickPendingIntent(R.id.iv_widget_image, pendingOpen);
        manager.updateAppWidget(id, view);
    }

    /**
     * Only ACTION_RANDOM with a valid widget id is handled here; every broadcast, that one
     * included, still reaches super at the end.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {

        String linkedName;
        int linkedStart;

        if (intent.getAction() != null) {

            if (intent.getAction().equals("ACTION_RANDOM")) {
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                // A missing id extra gives INVALID_APPWIDGET_ID, and the broadcast then only goes
                // to super.
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {

                    ArrayList<ImageItem> localItems = new ArrayList<>();
                    loadImageItems(context, localItems);

                    // PreferenceHelper.instance is read right below, so init must come first.
                    PreferenceHelper.init(context);
                    ArrayList<ImagePart> localParts = new ArrayList<>();
                    ArrayList<String> recent = PreferenceHelper.instance.getRecentParts();

                    for (int i = 0; i < localItems.size(); i++) {

                        ImageItem item = localItems.get(i);
                        // True only when neither PREF_AD_REMOVED nor PREF_UNLOCKED_PACKS is set
                        // and the item has at least 10 parts, e.g. a 12-part item on an install
                        // with neither flag.
                        boolean isBase = !PreferenceHelper.instance.getBoolean("PREF_AD_REMOVED", false) && !PreferenceHelper.instance.getBoolean("PREF_UNLOCKED_PACKS", false) && item.items.size() >= 10;

                        Random random = new Random();


                        List<String> availableParts = new ArrayList<>();

                        // Without a purchase, large items only offer the parts from the stored list.
                        if (!isBase) {
                            availableParts = new ArrayList<>(item.items);
                        } else {
                            // An empty stored list lets restricted items draw from all their parts
                            // as well.
                            if (recent.size() > 0) {
                                List<String> potentionalRecentParts = new ArrayList<>();
                                for (String recentItemPart : recent) {
                                    // A stored part belongs to this item when the text before the
                                    // first dot matches, e.g. 12.3.png and the preview 12.0.png
                                    // both give 12.
                                    String recentItem = recentItemPart.substring(0, recentItemPart.indexOf("."));
                                    String availableItem = item.preview.substring(0, item.preview.indexOf("."));

                                    if (recentItem.equals(availableItem)) {
                                        potentionalRecentParts.add(recentItemPart);
                                    }
                                }

                                availableParts = new ArrayList<>(potentionalRecentParts);
                            } else {
                                availableParts = new ArrayList<>(item.items);
                            }
                        }

                        ImagePart part = new ImagePart(availableParts.get(random.nextInt(availableParts.size())));
                        localParts.add(part);

                        // As in updateWidget, an underscore in the chosen name pulls in the part
                        // named after it.
                        if (part.getImageName().contains("_")) {
                            linkedStart = part.getImageName().indexOf("_") + 1;
                            linkedName = part.getImageName().substring(linkedStart);
                            localParts.add(new ImagePart(linkedName));
                        }


                    }

                    AvatarImages.sortParts(localParts);
                    insertPlaceholders(localParts);

                    // An empty list (no items loaded) leaves the widget as it was.
                    if (localParts.size() > 0)
                        updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId, localParts);
                }
            }
        }
        // AppWidgetProvider.onReceive dispatches the standard widget broadcasts, such as
        // APPWIDGET_UPDATE to onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Passing null makes updateWidget build the default set for each widget.
        for (int id : appWidgetIds) {
            updateWidget(context, appWidgetManager, id, null);
        }
    }
}
