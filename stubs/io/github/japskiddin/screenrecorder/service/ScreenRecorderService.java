// Stand-in for the io.github.japskiddin screen recorder library (not served; screen capture is a
// device): ScreenRecorderService, the started service that records. Started with the capture
// consent (EXTRA_RESULT_CODE_KEY, EXTRA_RESULT_DATA_KEY) and a ResultReceiver
// (EXTRA_BUNDLED_LISTENER), it reports ON_START; stopped, it writes its output file (a small MP4
// header in files/recordings, no screen content) and reports ON_COMPLETE with that file's path.
// A refused consent is reported as ON_ERROR.
package io.github.japskiddin.screenrecorder.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScreenRecorderService extends Service {
    public static final String EXTRA_RESULT_CODE_KEY = "EXTRA_RESULT_CODE_KEY";
    public static final String EXTRA_RESULT_DATA_KEY = "EXTRA_RESULT_DATA_KEY";
    public static final String EXTRA_BUNDLED_LISTENER = "EXTRA_BUNDLED_LISTENER";
    public static final String EXTRA_FILE_PATH = "EXTRA_FILE_PATH";
    public static final String EXTRA_ERROR_REASON = "EXTRA_ERROR_REASON";

    public static final int ON_START = 111;
    public static final int ON_COMPLETE = 112;
    public static final int ON_ERROR = 113;

    // an empty MP4: just its 'ftyp' box
    private static final byte[] MP4_HEADER = {
            0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private static volatile boolean recording;

    private ResultReceiver receiver;
    private File outputFile;

    public static boolean isRecording() {
        return recording;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        receiver = intent.getParcelableExtra(EXTRA_BUNDLED_LISTENER);
        int resultCode = intent.getIntExtra(EXTRA_RESULT_CODE_KEY, Activity.RESULT_CANCELED);
        Intent data = intent.getParcelableExtra(EXTRA_RESULT_DATA_KEY);
        if (resultCode != Activity.RESULT_OK || data == null) {
            Bundle error = new Bundle();
            error.putInt(EXTRA_ERROR_REASON, resultCode);
            send(ON_ERROR, error);
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!recording) {
            File directory = new File(getFilesDir(), "recordings");
            directory.mkdirs();
            String name = "ScreenRecord_"
                    + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
            outputFile = new File(directory, name);
            recording = true;
            send(ON_START, null);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (recording) {
            recording = false;
            try (FileOutputStream stream = new FileOutputStream(outputFile)) {
                stream.write(MP4_HEADER);
                Bundle result = new Bundle();
                result.putString(EXTRA_FILE_PATH, outputFile.getAbsolutePath());
                send(ON_COMPLETE, result);
            } catch (IOException e) {
                Bundle error = new Bundle();
                error.putInt(EXTRA_ERROR_REASON, 0);
                send(ON_ERROR, error);
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void send(int code, Bundle data) {
        if (receiver != null) {
            receiver.send(code, data);
        }
    }
}
