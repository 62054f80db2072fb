package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import albetra.core.activity.MainActivity;
import albetra.hackers_geeks.avatarsmaker.R;

import io.github.japskiddin.screenrecorder.ScreenRecorder;

import java.util.ArrayList;

/**
 * Screen recorder events of the main activity: a started recording turns the recording UI on, a
 * finished one keeps the video's path (lastVideoPath) and offers to save or share the video, an
 * error turns the UI off with a toast. Also the host of the Gallery screen (its activity).
 */
public final class RecorderListener implements ScreenRecorder.ScreenRecorderListener {
   // share targets of the recorded video (the apps ImageHelper.shareVideo names), offered when installed
   private static final String[] SHARE_PACKAGES = {
           "com.google.android.youtube", "com.zhiliaoapp.musically", "com.facebook.katana"};
   private static final int[] SHARE_LABELS = {
           R.string.share_video_youtube, R.string.share_video_tiktok, R.string.share_video_facebook};

   public final MainActivity activity;

   public RecorderListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void recorderOnStart() {
      if (activity.screenBinding != null && !activity.isFinishing()) {
         activity.startRecordingUi();
      }
   }

   @Override
   public final void recorderOnComplete(String filepath) {
      activity.lastVideoPath = filepath;
      if (activity.screenBinding == null || activity.isFinishing()) {
         return;
      }
      activity.stopRecordingUi();
      // Save (ActivityActionRunnable 3: folder picker, or the permission path below API 29) or
      // share with one of the installed apps
      ArrayList<String> labels = new ArrayList<>();
      ArrayList<String> packages = new ArrayList<>();
      labels.add(activity.getString(R.string.save_video));
      packages.add(null);
      for (int i = 0; i < SHARE_PACKAGES.length; i++) {
         if (ImageHelper.isPackageInstalled(activity, SHARE_PACKAGES[i])) {
            labels.add(activity.getString(SHARE_LABELS[i]));
            packages.add(SHARE_PACKAGES[i]);
         }
      }
      new AlertDialog.Builder(activity)
              .setTitle(R.string.video_recorded)
              .setItems(labels.toArray(new String[0]), new VideoActionListener(activity, filepath, packages))
              .show();
   }

   @Override
   public final void recorderOnError(int errorMessage) {
      if (activity.screenBinding != null && !activity.isFinishing()) {
         activity.stopRecordingUi();
         Toast.makeText(activity.getApplicationContext(), R.string.err_screen_record, Toast.LENGTH_SHORT).show();
      }
   }

   private static final class VideoActionListener implements DialogInterface.OnClickListener {
      private final MainActivity activity;
      private final String filepath;
      private final ArrayList<String> packages;

      VideoActionListener(MainActivity activity, String filepath, ArrayList<String> packages) {
         this.activity = activity;
         this.filepath = filepath;
         this.packages = packages;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
         String packageName = packages.get(which);
         if (packageName == null) {
            new ActivityActionRunnable(activity, 3).run();
         } else {
            ImageHelper.shareVideo(activity, filepath, packageName);
         }
      }
   }
}
