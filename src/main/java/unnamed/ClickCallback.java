/*
 * Routes each button's click to MainActivity by its kind. Screen switches go through
 * setDataScreen, and profile, store and editor first store currentScreen in their own field, which
 * BackPressedCallback reads for profile and store. Share and editor draw the current avatar into a
 * cache file through renderAvatarFile. Random and reset rebuild activity.selectedParts and then
 * redraw the preview.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import albetra.core.App;
import albetra.core.activity.MainActivity;
import albetra.core.model.ImageItem;
import albetra.core.model.ImagePart;
import albetra.hackers_geeks.avatarsmaker.R;
import albetra.image_editor.widget.image_editor.ImageEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Buttons of the creator and editor screens, by kind: 0 editor record, 1 share, 2 profile, 3 main record,
 * 4 main menu expand, 5 secondary menu expand, 6 save, 7 settings, 8 gallery, 9 random, 10 reset, 11 store,
 * 12 editor, 13 colour panel close; from the Settings screen 15 rate the app, 16 share the app.
 */
public final class ClickCallback implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ClickCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = this.activity;
        // Read for every kind, though only the menu toggles and the default case use it.
        MainScreenBinding mainScreen = (MainScreenBinding) activity.screenBinding.mainScreen;
        switch (kind) {
            case 0:
            case 3:
                activity.toggleScreenRecording();
                return;
            case 1:
                shareAvatar();
                return;
            case 2:
                // BackPressedCallback returns to this screen when the profile screen is left.
                activity.profileFromScreen = activity.currentScreen;
                activity.setDataScreen(5);
                return;
            case 4:
                toggle(((MenuBinding) mainScreen.mainMenu).root);
                return;
            case 5:
                toggle(((MenuBinding) mainScreen.secondaryMenu).root);
                return;
            case 6:
                activity.saveToEmptySlot();
                return;
            case 7:
                activity.setDataScreen(2);
                return;
            case 8:
                activity.setDataScreen(3);
                return;
            case 9:
                randomAvatar();
                return;
            case 10:
                // The parts are rebuilt before drawing, so the preview shows the rebuilt list.
                activity.rebuildSelectedParts();
                activity.renderPreview();
                return;
            case 11:
                activity.storeFromScreen = activity.currentScreen;
                activity.setDataScreen(7);
                return;
            case 12:
                openEditor();
                return;
            case 15:
                // Settings: rate the app
                ImageHelper.openMarketPage(activity);
                return;
            case 16:
                // Settings: share the app
                shareApp();
                return;
            // Reached by kind 13 and by any kind not listed above.
            default:
                // the colour panel closes, the parts panel comes back
                ((LinearLayout) ((ColorPanelBinding) mainScreen.colorPanel).root).setVisibility(View.GONE);
                ((LinearLayout) ((PartsPanelBinding) mainScreen.partsPanel).panel).setVisibility(View.VISIBLE);
        }
    }

    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, activity.getString(R.string.app_tag),
                activity.getString(R.string.developer_tag),
                "https://play.google.com/store/apps/details?id=albetra.hackers_geeks.avatarsmaker"));
        try {
            // Plain text goes through a chooser; when no app can take it, a toast is shown
            // instead.
            activity.startActivity(Intent.createChooser(shareIntent, null));
        } catch (ActivityNotFoundException e) {
            FieldTypeUtil.showToast(activity, R.string.err_activity_not_found, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Flips between VISIBLE and GONE, so an INVISIBLE menu becomes VISIBLE.
     */
    private static void toggle(View menu) {
        menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Draws the current avatar into a file of the cache (null when that fails).
     */
    private File renderAvatarFile(String dirName, String fileName) {
        // The image is a square of the smaller screen side: on a 1080 by 2340 screen it is 1080 by
        // 1080.
        int size = Math.min(PopupHelper.getScreenWidth(), PopupHelper.getScreenHeight());
        Bitmap avatar = ImageHelper.renderAvatar(activity, activity.selectedParts, 1, size, size);
        File dir = new File(activity.getCacheDir(), dirName);
        // The directory is made when missing, and a failed render or mkdirs gives null.
        if (avatar == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        // The file name is the same each time, so a new render overwrites the previous one.
        File file = new File(dir, fileName);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            avatar.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    private void shareAvatar() {
        File file = renderAvatarFile("shared", "shared_avatar.png");
        if (file == null) {
            FieldTypeUtil.showToast(activity, R.string.err_saving_image, Toast.LENGTH_SHORT);
            return;
        }
        // Shared as a content URI with a read grant, so the receiving app can open a file from the
        // app's cache.
        Uri uri = FileProvider.getUriForFile(activity, ImageHelper.FILE_PROVIDER_AUTHORITY, file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, activity.getString(R.string.app_tag),
                activity.getString(R.string.developer_tag),
                "https://play.google.com/store/apps/details?id=albetra.hackers_geeks.avatarsmaker"));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            FieldTypeUtil.showToast(activity, R.string.err_activity_not_found, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Picks a random part of every category, from the unlocked ones unless premium is active (as the widget does).
     */
    private void randomAvatar() {
        PurchaseState state = PurchaseState.cache.getInstance();
        Random random = new Random();
        ArrayList<ImagePart> parts = new ArrayList<>();
        for (Object item : App.imageItems) {
            List<String> items = new ArrayList<>(((ImageItem) item).getItems());
            // Filtering works on a copy of the category list, so the category itself is left
            // unchanged.
            if (!state.premiumActive && !state.debugParts) {
                items.retainAll((ArrayList) state.unlockedParts);
            }
            // A category with no allowed parts gets no part at all.
            if (items.isEmpty()) {
                continue;
            }
            String name = items.get(random.nextInt(items.size()));
            parts.add(new ImagePart(name));
            // A name holding an underscore adds a second part named by the text after its first
            // underscore: "x_y_z" adds "x_y_z" and "y_z".
            if (name.contains("_")) {
                parts.add(new ImagePart(name.substring(name.indexOf("_") + 1)));
            }
        }
        // The list is ordered and filled in before it replaces selectedParts, which is then saved
        // and redrawn.
        ImageHelper.moveSavedToFront(parts);
        ImageHelper.insertPlaceholders(parts);
        activity.selectedParts.clear();
        activity.selectedParts.addAll(parts);
        state.saveState(activity.selectedParts);
        activity.renderPreview();
    }

    /**
     * Opens the editor with the current avatar as a new image (no gallery slot).
     */
    private void openEditor() {
        // The screen switches before the render, so when rendering fails the editor is shown with
        // nothing new loaded.
        activity.editorFromScreen = activity.currentScreen;
        activity.setDataScreen(8);
        File file = renderAvatarFile("photos", "editor_avatar.png");
        if (file == null) {
            return;
        }
        ImageEditor imageEditor = (ImageEditor) ((EditorScreenBinding) activity.screenBinding.editorScreen).imageEditor;
        // The editor is reset first, then given the new file path and galleryIndex -1 before the
        // worker starts.
        imageEditor.reset();
        imageEditor.galleryIndex = -1;
        imageEditor.pendingPath = file.getAbsolutePath();
        // A load that is still running is interrupted before a new EditorWorker of kind 0 replaces
        // it in loadThread.
        if (imageEditor.loadThread != null && imageEditor.loadThread.isAlive()) {
            imageEditor.loadThread.interrupt();
        }
        imageEditor.loadThread = new EditorWorker(imageEditor, 0);
        imageEditor.loadThread.start();
    }
}
