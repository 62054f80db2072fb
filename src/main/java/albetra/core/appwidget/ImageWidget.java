/*
 * Builds and refreshes a home-screen widget that shows an avatar made of layered PNG parts from
 * the assets "parts" folder. Each update reloads those parts into a fresh list and picks one part
 * per layer: the ".1.png" part by default, or a random one after a tap. It then adds any linked
 * part named after an underscore, reorders and pads the list with insertGaps, and renders it.
 * Tapping the image opens MainActivity with the chosen part names. Tapping the random icon sends
 * ACTION_RANDOM with the widget id back to this provider, and onReceive answers by drawing a new
 * random set.
 */
package albetra.core.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import albetra.core.activity.MainActivity;
import albetra.core.model.ImageItem;
import albetra.core.model.ImagePart;
import albetra.hackers_geeks.avatarsmaker.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.PurchaseState;
import unnamed.ImageHelper;

public class ImageWidget extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Every widget id gets the default set of parts, since null parts are passed.
        int count = appWidgetIds.length;

        for(int index = 0; index < count; ++index) {
            int appWidgetId = appWidgetIds[index];
            updateWidget(context, appWidgetManager, appWidgetId, null);
        }

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions go straight to super.onReceive, which dispatches the standard widget
        // broadcasts such as updates.
        if(intent.getAction() != null && intent.getAction().equals("ACTION_RANDOM")) {
            int appWidgetId;
            // A missing extra reads as 0, and then nothing is redrawn.
            if((appWidgetId = intent.getIntExtra("appWidgetId", 0)) != 0) {
                ArrayList<ImageItem> imageItems = new ArrayList<>();
                loadItems(context, imageItems);
                ArrayList<ImagePart> parts = new ArrayList<>();
                int size = imageItems.size();
                for(int index = 0; index < size; ++index) {
                    ImageItem imageItem = imageItems.get(index);
                    Random r = new Random();
                    var store = PurchaseState.cache;
                    ArrayList unlockedParts = (ArrayList) store.getInstance().unlockedParts;
                    List items;
                    // For a non-premium user, a layer with 10 or more parts is limited to its
                    // unlocked parts when any parts are unlocked. With no unlocked parts, with
                    // premium active, or with fewer than 10 parts, every part of the layer is a
                    // candidate.
                    if(!store.getInstance().premiumActive && imageItem.getItems().size() >= 10) {
                        if(!unlockedParts.isEmpty()) {
                            // Only unlocked parts of the same layer count for locked items.
                            ArrayList<String> matching = new ArrayList<>();
                            int unlockedCount = unlockedParts.size();
                            for(int j = 0; j < unlockedCount; ++j) {
                                String unlocked = (String) unlockedParts.get(j);
                                // Layers match on the text before the first dot: an unlocked
                                // "3.12.png" counts for an item whose preview is "3.0.png", but
                                // "4.2.png" does not.
                                if(unlocked.substring(0, unlocked.indexOf(".")).equals(imageItem.getPreview().substring(0, imageItem.getPreview().indexOf(".")))) {
                                    matching.add(unlocked);
                                }
                            }
                            items = new ArrayList<>(matching);
                        } else {
                            items = new ArrayList<>(imageItem.getItems());
                        }
                    } else {
                        items = new ArrayList<>(imageItem.getItems());
                    }

                    // The part is picked from the candidates, so the unlocked-only restriction above
                    // takes effect.
                    ImagePart part = new ImagePart((String) items.get(r.nextInt(items.size())));
                    parts.add(part);
                    // A name with an underscore brings a second part named by the text after it,
                    // so "5.3_7.2.png" also adds "7.2.png" right after it.
                    if(part.getImageName().contains("_")) {
                        String name = part.getImageName().substring(part.getImageName().indexOf("_") + 1);
                        parts.add(new ImagePart(name));
                    }
                }

                // Gaps are filled after reordering, so the placeholders follow the final order.
                ImageHelper.moveSavedToFront(parts);
                insertGaps(parts);
                // An empty list leaves the widget's current image in place.
                if(!parts.isEmpty()) {
                    updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId, parts);
                }
            }
        }

        super.onReceive(context, intent);
    }

    /**
     * Null parts render the default set; otherwise the given list is shown in its given order.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, ArrayList<ImagePart> parts) {
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        loadItems(context, imageItems);
        ArrayList<ImagePart> list = parts;
        if(parts == null) {
            // Without given parts the widget shows the first part of every layer.
            ArrayList<ImagePart> partsList = new ArrayList<>();
            int size = imageItems.size();
            for(int index = 0; index < size; ++index) {
                for(String name : imageItems.get(index).getItems()) {
                    // The ".1.png" part of each layer serves as that layer's default.
                    if(name.endsWith(".1.png")) {
                        partsList.add(new ImagePart(name));
                        if(name.contains("_")) {
                            String linked = name.substring(name.indexOf("_") + 1);
                            partsList.add(new ImagePart(linked));
                        }
                    }
                }
            }

            ImageHelper.moveSavedToFront(partsList);
            insertGaps(partsList);
            list = partsList;
        }

        // The explicit component and the id extra let onReceive know which widget asked for a new
        // random set.
        Intent intent = new Intent(context, ImageWidget.class);
        intent.setAction("ACTION_RANDOM");
        intent.putExtra("appWidgetId", appWidgetId);
        int randomFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        // From Android 12 every PendingIntent must declare its mutability, so FLAG_MUTABLE is
        // added there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            randomFlags |= PendingIntent.FLAG_MUTABLE;
        }

        // Using the widget id as the request code keeps one PendingIntent per widget. Extras take
        // no part in PendingIntent matching, so with FLAG_UPDATE_CURRENT a later update for the
        // same widget replaces the earlier extras.
        PendingIntent randomPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, randomFlags);
        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.setAction("ACTION_WIDGET_OPEN");
        ArrayList<String> names = new ArrayList<>();
        int count = list.size();
        for(int index = 0; index < count; ++index) {
            names.add(list.get(index).getImageName());
        }
        // A tap on the image carries the names of the parts currently shown, in display order.
        openIntent.putStringArrayListExtra("WIDGET_OPEN", new ArrayList<>(names));
        int openFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            openFlags |= PendingIntent.FLAG_MUTABLE;
        }

        PendingIntent openPendingIntent = PendingIntent.getActivity(context, appWidgetId, openIntent, openFlags);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_avatar);
        // The avatar is rendered at 300 by 300 pixels, and the current screen orientation is
        // passed along.
        Bitmap avatar = ImageHelper.renderAvatar(context, list, context.getResources().getConfiguration().orientation, 300, 300);
        views.setImageViewBitmap(R.id.iv_widget_image, avatar);
        Drawable drawable = context.getDrawable(R.drawable.ic_menu_random);
        if(drawable != null) {
            // The icon drawable is drawn into a bitmap of its intrinsic size, which is then set on
            // the remote view.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            views.setImageViewBitmap(R.id.iv_widget_random, bitmap);
        }

        views.setOnClickPendingIntent(R.id.iv_widget_random, randomPendingIntent);
        views.setOnClickPendingIntent(R.id.iv_widget_image, openPendingIntent);
        // Pushes the finished views to the widget host, replacing the earlier views for that id.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Appends to the given list rather than clearing it, and callers pass a fresh list each time.
     * A part attaches only to items already added, so a part listed before its ".0.png" preview is
     * dropped.
     */
    public static void loadItems(Context context, ArrayList<ImageItem> imageItems) {
        AssetManager assetManager = context.getAssets();

        try {
            String[] files = assetManager.list("parts");
            if(files != null) {
                for(String file : files) {
                    // Loading stops at the first file that is not a PNG.
                    if(!file.endsWith(".png")) {
                        break;
                    }

                    // This uses contains, not endsWith, so any name with ".0.png" inside it starts
                    // a new item.
                    if(file.contains(".0.png")) {
                        imageItems.add(new ImageItem(file));
                    } else {
                        int dot = file.indexOf(".");
                        if(dot != -1) {
                            String prefix = file.substring(0, dot);
                            int size = imageItems.size();
                            for(int index = 0; index < size; ++index) {
                                ImageItem item = imageItems.get(index);
                                // Adding the dot to the prefix keeps layer "1" from matching
                                // previews of layer "12".
                                if(item.getPreview().startsWith(prefix + ".")) {
                                    item.addItem(file);
                                }
                            }
                        }
                    }
                }
            }

            // Sorting happens only after every part is attached.
            ImageHelper.sortItems(imageItems);
        } catch (IOException e) {
            // Without the parts folder the list stays as it is.
        }

    }

    // Inserts an empty part between neighbours whose layer numbers are more than one apart.
    public static void insertGaps(ArrayList<ImagePart> parts) {
        // A part's layer is the number before its first dot minus one, and any name containing
        // "saved" counts as layer 0. For example, "2.1.png" followed by "5.1.png" gives layers 1
        // and 4, so one placeholder goes between them.
        int i = 0;

        while(i < parts.size()) {
            ImagePart imagePart = parts.get(i);
            // Advancing before the comparison leaves i on the next part, which is where a
            // placeholder is inserted.
            i++;
            if(i < parts.size()) {
                ImagePart nextImagePart = parts.get(i);
                if(imagePart.getImageName() != null && nextImagePart.getImageName() != null) {
                    int index = imagePart.getImageName().contains("saved") ? 0
                            : Integer.parseInt(imagePart.getImageName().substring(0, imagePart.getImageName().indexOf("."))) - 1;
                    int nextIndex = nextImagePart.getImageName().contains("saved") ? 0
                            : Integer.parseInt(nextImagePart.getImageName().substring(0, nextImagePart.getImageName().indexOf("."))) - 1;

                    // Equal or descending layers insert nothing.
                    if(nextIndex - index > 1) {
                        // On the next round the placeholder is the current part, and its null name
                        // skips the check, so a gap never gets more than one placeholder whatever
                        // its size.
                        parts.add(i, new ImagePart(null));
                    }
                }
            }
        }

    }
}
