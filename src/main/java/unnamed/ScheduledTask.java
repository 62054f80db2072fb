/*
 * Pairs a runnable with a time; compareTo orders tasks by time ascending and expects another
 * ScheduledTask.
 */
package unnamed;

public final class ScheduledTask implements Comparable {
    public final Runnable runnable;
    public final long time;

    public ScheduledTask(long time, Runnable runnable) {
        this.runnable = runnable;
        this.time = time;
    }

    public final int compareTo(Object obj) {
        return Long.compare(this.time, ((ScheduledTask) obj).time);
    }
}
