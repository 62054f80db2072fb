package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import albetra.core.model.ImagePart;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Renders the avatar preview from its parts on the app's background executor and hands the bitmap to its
 * callback on the main thread, unless the task was cancelled meanwhile.
 */
public final class RenderTask implements Runnable {
    public final AppExecutors taskHost;
    public volatile boolean cancelled;
    public volatile ResultCallback callback;
    /** renders not yet run */
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RenderTask(AppExecutors taskHost, ResultCallback callback) {
        this.taskHost = taskHost;
        this.callback = callback;
    }

    public void start(Context context, ArrayList<ImagePart> parts, int width, int height, int orientation) {
        Context appContext = context.getApplicationContext();
        // a copy: the parts may change while the render runs
        ArrayList<ImagePart> renderedParts = new ArrayList<>(parts);
        queue.add(() -> {
            Bitmap bitmap = ImageHelper.renderAvatar(appContext, renderedParts, orientation, width, height);
            handler.post(() -> {
                ResultCallback resultCallback = callback;
                if (!cancelled && resultCallback != null) {
                    resultCallback.onResult(bitmap);
                }
            });
        });
        taskHost.executorHolder.executor.execute(this);
    }

    @Override
    public void run() {
        Runnable render;
        while ((render = queue.poll()) != null) {
            if (!cancelled) {
                render.run();
            }
        }
    }
}
