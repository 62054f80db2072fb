// Stand-in for the io.github.japskiddin screen recorder library (not served; screen capture is a
// device): ScreenRecorder, the app side of the recorder. It holds the context, the receiver that
// ScreenRecorderService reports to (handed to the service as EXTRA_BUNDLED_LISTENER) and the
// app's listener, to which the receiver passes start, completion (with the video path) and errors
// on the main looper.
package io.github.japskiddin.screenrecorder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import io.github.japskiddin.screenrecorder.service.ScreenRecorderService;

public class ScreenRecorder {

    /** What the app is told about a recording. */
    public interface ScreenRecorderListener {
        void recorderOnStart();

        void recorderOnComplete(String filepath);

        void recorderOnError(int errorMessage);
    }

    public final Context context;
    public final ResultReceiver listener;
    public ScreenRecorderListener callback;

    public ScreenRecorder(Context context) {
        this.context = context;
        this.listener = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                ScreenRecorderListener callback = ScreenRecorder.this.callback;
                if (callback == null) {
                    return;
                }
                switch (resultCode) {
                    case ScreenRecorderService.ON_START:
                        callback.recorderOnStart();
                        break;
                    case ScreenRecorderService.ON_COMPLETE:
                        callback.recorderOnComplete(resultData.getString(ScreenRecorderService.EXTRA_FILE_PATH));
                        break;
                    default:
                        callback.recorderOnError(resultData != null
                                ? resultData.getInt(ScreenRecorderService.EXTRA_ERROR_REASON) : 0);
                        break;
                }
            }
        };
    }

    /** True while the recorder service records. */
    public boolean isRecording() {
        return ScreenRecorderService.isRecording();
    }
}
