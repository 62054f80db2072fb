package albetra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import io.github.japskiddin.screenrecorder.service.ScreenRecorderService;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * J26: the record button asks for the notification permission, then for screen capture; the consent starts the
 * recorder service (the stand-in of stubs/), the recording UI turns on on every screen; a record button stops it
 * and the finished video is offered for saving or sharing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRecordingTest extends AppTestCase {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j26_recordStopAndOfferTheVideo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View record = activity.findViewById(R.id.btn_record_main);
        record.performClick();
        idle();

        // the notification permission is asked for (API 33+) and the user grants it
        ShadowActivity shadowActivity = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadowActivity.getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();

        // the system's consent screen answers OK
        Intent consent = shadowActivity.getNextStartedActivityForResult().intent;
        assertNotNull(consent);
        shadowActivity.receiveResult(consent, Activity.RESULT_OK, new Intent());
        idle();

        // the recorder service is started with the consent; the system runs it
        Intent serviceIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScreenRecorderService.class.getName(), serviceIntent.getComponent().getClassName());
        ServiceController<ScreenRecorderService> service =
                Robolectric.buildService(ScreenRecorderService.class, serviceIntent).create().startCommand(0, 1);
        idle();
        assertTrue(activity.mScreenRecorder.isRecording());
        assertTrue(record.isSelected());
        // the record buttons of the editor and of an overlay screen are shown too; the settings one stops it
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_screen_record_editor).getVisibility());
        activity.findViewById(R.id.btn_menu_settings).performClick();
        View settingsRecord = activity.findScreenView("SCREEN_SETTINGS").findViewById(R.id.btn_screen_record_settings);
        assertEquals(View.VISIBLE, settingsRecord.getVisibility());

        // stop: the service is stopped, and the system destroys it
        settingsRecord.performClick();
        idle();
        assertFalse(record.isSelected());
        assertEquals(View.GONE, settingsRecord.getVisibility());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        service.destroy();
        idle();

        assertNotNull(activity.lastVideoPath);
        assertTrue(new File(activity.lastVideoPath).length() > 0);
        // the video is offered for saving
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        ListView items = offer.getListView();
        assertEquals(activity.getString(R.string.save_video), items.getAdapter().getItem(0));
        // "save" asks for a folder
        shadowOf(items).performItemClick(0);
        idle();
        Intent pickFolder = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pickFolder.getAction());
    }
}
