/*
 * A future tied to an input future and a timer. When it finishes, it forwards cancellation to the
 * input and stops the timer. While it is pending, it describes both.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TimeoutFuture extends BaseFuture {
    public ObservableFuture inputFuture;
    public ScheduledFuture timer;

    @Override
    public final void afterDone() {
        propagateCancellation(inputFuture);
        Future<?> scheduledFuture = timer;
        if (scheduledFuture != null) {
            // Passing false cancels the timer without interrupting a task that is already running.
            scheduledFuture.cancel(false);
        }
        // Clearing both fields drops the references, and pendingToString returns null from then
        // on.
        inputFuture = null;
        timer = null;
    }

    @Override
    public final String pendingToString() {
        // Each field is read once into a local, because afterDone may set it to null.
        ObservableFuture listenableFuture = inputFuture;
        ScheduledFuture scheduledFuture = timer;
        if (listenableFuture == null) {
            return null;
        }
        String string = listenableFuture.toString();
        int length = string.length();
        // Capacity 14 covers "inputFuture=[" (13) plus "]" (1).
        String description = FieldTypeUtil.buildString(new StringBuilder(length + 14), "inputFuture=[", string, "]");
        if (scheduledFuture != null) {
            long timeLeft = scheduledFuture.getDelay(TimeUnit.MILLISECONDS);
            if (timeLeft > 0L) {
                // 19 is the length of ", remaining delay=[" and 4 is the length of " ms]"; a 250
                // ms delay yields "inputFuture=[...], remaining delay=[250 ms]".
                int capacity = String.valueOf(timeLeft).length() + (description.length() + 19);
                return new StringBuilder(capacity + 4).append(description).append(", remaining delay=[").append(timeLeft)
                        .append(" ms]").toString();
            }
        }
        return description;
    }
}
