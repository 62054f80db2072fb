package unnamed;

public final class ScheduledTask implements Comparable {
    public final Runnable runnable;
    public final long time;

    public ScheduledTask(long j, Runnable runnable) {
        this.runnable = runnable;
        this.time = j;
    }

    public final int compareTo(Object obj) {
        return Long.compare(this.time, ((ScheduledTask) obj).time);
    }
}
