/*
 * Describes media as a sequence of windows, each covering a contiguous range of periods.
 * Subclasses supply the counts and fill caller-owned TimelineWindow and TimelinePeriod objects.
 * The navigation helpers step through windows under a repeat mode and through periods across
 * window boundaries, returning -1 when there is no next or previous item. equals and hashCode
 * compare content, including the shuffled window order, rather than identity.
 */
package unnamed;

import android.util.Pair;

public abstract class Timeline {
    public static final DefaultTimeline DEFAULT = new DefaultTimeline();

    public abstract int getWindowCount();

    public abstract int getPeriodCount();

    public abstract TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs);

    public abstract TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIdentifiers);

    public abstract int getIndexOfPeriod(Object uid);

    /**
     * Always compares against the unshuffled first index, so shuffle mode does not affect this
     * step.
     */
    public int getPreviousWindowIndex(int windowIndex) {
        return windowIndex == getFirstWindowIndex(false) ? -1 : windowIndex - 1;
    }

    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // Repeat mode 0 stops at the last window, 1 stays on the same window, and 2 wraps to the
        // first. With 3 windows and index 2, these give -1, 2 and 0. Any other mode calls
        // Fail.unexpected and then returns 0.
        switch (repeatMode) {
            case 0:
                return windowIndex == getLastWindowIndex(shuffleModeEnabled) ? -1 : windowIndex + 1;
            case 1:
                return windowIndex;
            case 2:
                return windowIndex == getLastWindowIndex(shuffleModeEnabled) ? getFirstWindowIndex(shuffleModeEnabled) : windowIndex + 1;
            default:
                Fail.unexpected();
                return 0;
        }
    }

    /**
     * The base order ignores the shuffle flag, and an empty timeline reports -1 for both first and
     * last.
     */
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : 0;
    }

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    public abstract Object getUidOfPeriod(int periodIndex);

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    /**
     * Overwrites period and window. If the period is not its window's last, the next index follows
     * directly. Otherwise the result is the first period of the next window under the repeat mode,
     * or -1 when there is none.
     */
    public final int getNextPeriodIndex(int periodIndex, TimelinePeriod period, TimelineWindow window, int repeatMode, boolean shuffleModeEnabled) {
        int windowIndex = getPeriod(periodIndex, period, false).windowIndex;
        if (getWindow(windowIndex, window, 0L).lastPeriodIndex != periodIndex) {
            return periodIndex + 1;
        }
        int nextWindowIndex = getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
        if (nextWindowIndex == -1) {
            return -1;
        }
        return getWindow(nextWindowIndex, window, 0L).firstPeriodIndex;
    }

    public final Pair<Object, Long> getPeriodPosition(TimelineWindow window, TimelinePeriod period, int windowIndex, long windowPositionUs) {
        Pair<Object, Long> periodPositionUs = getPeriodPositionUs(window, period, windowIndex, windowPositionUs, 0L);
        periodPositionUs.getClass();
        return periodPositionUs;
    }

    public final Pair<Object, Long> getPeriodPositionUs(TimelineWindow window, TimelinePeriod period, int windowIndex, long windowPositionUs, long defaultPositionProjectionUs) {
        // Fails for a window index outside 0 to getWindowCount() - 1.
        Checks.checkIndex(windowIndex, getWindowCount());
        getWindow(windowIndex, window, defaultPositionProjectionUs);
        // An unset position, marked by this sentinel, is treated as the start of the window.
        if (windowPositionUs == -9223372036854775807L) {
            windowPositionUs = 0L;
        }
        int periodIndex = window.firstPeriodIndex;
        getPeriod(periodIndex, period, false);
        while (periodIndex < window.lastPeriodIndex) {
            if (windowPositionUs == 0L) {
                break;
            }
            int nextPeriodIndex = periodIndex + 1;
            getPeriod(nextPeriodIndex, period, false);
            if (windowPositionUs < 0L) {
                break;
            }
            periodIndex = nextPeriodIndex;
        }
        // Re-reads the chosen period with identifiers set, so that its uid is filled.
        getPeriod(periodIndex, period, true);
        long durationUs = period.durationUs;
        // When the duration is known, the position is capped at durationUs - 1 and then floored at
        // 0; with a duration of 1000, 1500 becomes 999 and -5 becomes 0. An unknown duration is
        // only floored at 0.
        long positionUs = Math.max(0L, durationUs != -9223372036854775807L ? Math.min(windowPositionUs, durationUs - 1L) : windowPositionUs);
        Object uid = period.uid;
        uid.getClass();
        return Pair.create(uid, positionUs);
    }

    public TimelinePeriod getPeriodByUid(Object periodUid, TimelinePeriod period) {
        return getPeriod(getIndexOfPeriod(periodUid), period, true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Timeline)) {
            return false;
        }
        Timeline timeline = (Timeline) obj;
        // The cheap count checks run first. Then every window and period is compared by value,
        // using scratch objects.
        if (timeline.getWindowCount() != getWindowCount() || timeline.getPeriodCount() != getPeriodCount()) {
            return false;
        }
        TimelineWindow window = new TimelineWindow();
        TimelinePeriod period = new TimelinePeriod();
        TimelineWindow window2 = new TimelineWindow();
        TimelinePeriod period2 = new TimelinePeriod();
        for (int i = 0; i < getWindowCount(); i++) {
            if (!getWindow(i, window, 0L).equals(timeline.getWindow(i, window2, 0L))) {
                return false;
            }
        }
        for (int i2 = 0; i2 < getPeriodCount(); i2++) {
            if (!getPeriod(i2, period, true).equals(timeline.getPeriod(i2, period2, true))) {
                return false;
            }
        }
        int firstWindowIndex = getFirstWindowIndex(true);
        if (firstWindowIndex != timeline.getFirstWindowIndex(true)) {
            return false;
        }
        int lastWindowIndex = getLastWindowIndex(true);
        if (lastWindowIndex != timeline.getLastWindowIndex(true)) {
            return false;
        }
        // Walks the shuffled order from first to last with repeat mode 0, requiring both timelines
        // to pick the same next window at each step.
        while (firstWindowIndex != lastWindowIndex) {
            int nextWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true);
            if (nextWindowIndex != timeline.getNextWindowIndex(firstWindowIndex, 0, true)) {
                return false;
            }
            firstWindowIndex = nextWindowIndex;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        TimelineWindow window = new TimelineWindow();
        TimelinePeriod period = new TimelinePeriod();
        // Starts at 217 plus the window count, then folds in each window, each period and every
        // index of the shuffled order with multiplier 31. An empty timeline gives 217 * 31 = 6727.
        int windowCount = getWindowCount() + 217;
        for (int i = 0; i < getWindowCount(); i++) {
            windowCount = (windowCount * 31) + getWindow(i, window, 0L).hashCode();
        }
        int periodCount = getPeriodCount() + (windowCount * 31);
        for (int i2 = 0; i2 < getPeriodCount(); i2++) {
            periodCount = (periodCount * 31) + getPeriod(i2, period, true).hashCode();
        }
        int firstWindowIndex = getFirstWindowIndex(true);
        while (true) {
            int i3 = firstWindowIndex;
            if (i3 == -1) {
                return periodCount;
            }
            // The loop ends when getNextWindowIndex returns -1 after the last window, because
            // repeat mode 0 does not wrap.
            firstWindowIndex = getNextWindowIndex(i3, 0, true);
            periodCount = (periodCount * 31) + i3;
        }
    }

    static {
        String tag = LogTag.TAG;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
    }
}
