/*
 * Base for a media timeline of windows, each spanning a contiguous range of periods. Subclasses
 * supply counts, lookups that fill caller-given Window and Period objects, and uid mapping, and
 * this class builds navigation on top. The base window order is plain index order with the shuffle
 * flag ignored, under repeat modes 0 off, 1 one window and 2 all. Period navigation crosses window
 * boundaries through getNextWindowIndex. Position lookup maps a window time to a period uid and
 * offset, and equals and hashCode compare content through the same methods.
 */
package unnamed;

import android.util.Pair;

public abstract class Timeline {
    public static final EmptyTimeline EMPTY = new EmptyTimeline();

    static {
        // Evaluated only for their initialization side effects; the values are unused.
        String ignored = MediaUtil.DEFAULT_TEXT;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
    }

    public abstract int getWindowCount();

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }


    public abstract int getPeriodCount();

    /**
     * -1 marks an empty timeline; subclasses can override this to follow a shuffle order.
     */
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : 0;
    }

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    /**
     * On a 3-window timeline, index 2 gives -1 with repeat 0, stays 2 with repeat 1 and wraps to 0
     * with repeat 2.
     */
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        switch (repeatMode) {
            // No repeat.
            case 0:
                if (windowIndex == getLastWindowIndex(shuffleModeEnabled)) {
                    return -1;
                }
                return windowIndex + 1;

            // Repeat the current window.
            case 1:
                return windowIndex;

            // Repeat the whole timeline.
            case 2:
                if (windowIndex == getLastWindowIndex(shuffleModeEnabled)) {
                    return getFirstWindowIndex(shuffleModeEnabled);
                }
                return windowIndex + 1;

            default:
                // Unknown modes go to Failures.unexpectedValue; the 0 matters only if that call
                // returns.
                Failures.unexpectedValue();
                return 0;
        }
    }

    /**
     * Ignores repeat mode; the first window has no predecessor.
     */
    public int getPreviousWindowIndex(int windowIndex) {
        return windowIndex == getFirstWindowIndex(false) ? -1 : windowIndex - 1;
    }

    /**
     * Overwrites the passed period and window. Within a window the next period is index+1; from a
     * window's last period it goes to the next window's first period. With windows [0..1] and
     * [2..4], period 1 leads to 2, while period 4 with repeat off gives -1.
     */
    public final int getNextPeriodIndex(int periodIndex, Period period, Window window, int repeatMode, boolean shuffleModeEnabled) {
        int windowIndex = getPeriod(periodIndex, period, false).windowIndex;
        if (getWindow(windowIndex, window, 0L).lastPeriodIndex == periodIndex) {
            int nextWindowIndex = getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
            if (nextWindowIndex == -1) {
                return -1;
            }
            return getWindow(nextWindowIndex, window, 0L).firstPeriodIndex;
        }
        return periodIndex + 1;
    }

    public abstract Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs);


    public final Pair<Object, Long> getPeriodPosition(
            Window window, Period period, int windowIndex, long windowPositionUs) {
        Pair<Object, Long> periodPositionUs =
                getPeriodPositionUs(window, period, windowIndex, windowPositionUs, 0L);
        // Null check on the computed position.
        periodPositionUs.getClass();
        return periodPositionUs;
    }

    /**
     * Fills window and period as side effects; a windowIndex outside 0..count-1 fails checkIndex.
     */
    public final Pair<Object, Long> getPeriodPositionUs(
            Window window, Period period, int windowIndex, long windowPositionUs, long defaultPositionProjectionUs) {
        MediaAssertions.checkIndex(windowIndex, getWindowCount());
        getWindow(windowIndex, window, defaultPositionProjectionUs);
        // An unset position starts at the beginning of the window.
        if (windowPositionUs == -9223372036854775807L) {
            windowPositionUs = 0L;
        }
        // Example: periods start at 0, 5000 and 9000 and the position is 7000. Period 1 starts at
        // 5000, not past 7000, so the walk moves on. Period 2 starts at 9000, past 7000, so it
        // stops on period 1 with offset 2000.
        int periodIndex = window.firstPeriodIndex;
        getPeriod(periodIndex, period, false);
        // Walks on while the next period starts at or before the position.
        while (periodIndex < window.lastPeriodIndex && period.positionInWindowUs != windowPositionUs) {
            int nextPeriodIndex = periodIndex + 1;
            getPeriod(nextPeriodIndex, period, false);
            if (period.positionInWindowUs > windowPositionUs) {
                break;
            }
            periodIndex = nextPeriodIndex;
        }
        // Fetched again with setIds true so period.uid is filled for the result.
        getPeriod(periodIndex, period, true);
        // The position within the period found.
        windowPositionUs -= period.positionInWindowUs;
        long durationUs = period.durationUs;
        // Ensure we don't return a position larger than the duration of the period.
        long positionUs =
                durationUs != -9223372036854775807L
                        ? Math.min(windowPositionUs, durationUs + -1L)
                        : windowPositionUs;
        // Negative offsets, such as a position before the first period's start, are clamped to 0.
        positionUs = Math.max(0L, positionUs);
        Object periodUid = period.uid;
        // Throws NullPointerException if the subclass left uid null.
        periodUid.getClass();
        return Pair.create(periodUid, positionUs);
    }

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);


    public abstract int getIndexOfPeriod(Object uid);

    /**
     * The index from getIndexOfPeriod is passed on unchecked, so an unknown uid depends on how
     * getPeriod treats that index.
     */
    public Period getPeriodByUid(Object uid, Period period) {
        return getPeriod(getIndexOfPeriod(uid), period, true);
    }

    public abstract Object getUidOfPeriod(int periodIndex);

    /**
     * Compares counts, each window and period by value, the first and last indices, then the
     * no-repeat successor of every window from first to last. Four reused Window and Period
     * objects avoid allocating per index.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Timeline)) {
            return false;
        }
        Timeline other = (Timeline) o;
        if (other.getWindowCount() != getWindowCount()
                || other.getPeriodCount() != getPeriodCount()) {
            return false;
        }
        Window window = new Window();
        Period period = new Period();
        Window otherWindow = new Window();
        Period otherPeriod = new Period();
        for (int i = 0; i < getWindowCount(); i++) {
            if (!getWindow(i, window, 0L).equals(other.getWindow(i, otherWindow, 0L))) {
                return false;
            }
        }
        for (int i = 0; i < getPeriodCount(); i++) {
            if (!getPeriod(i, period, true).equals(other.getPeriod(i, otherPeriod, true))) {
                return false;
            }
        }
        int firstWindowIndex = getFirstWindowIndex(true);
        if (firstWindowIndex != other.getFirstWindowIndex(true)) {
            return false;
        }
        int lastWindowIndex = getLastWindowIndex(true);
        if (lastWindowIndex != other.getLastWindowIndex(true)) {
            return false;
        }
        int windowIndex = firstWindowIndex;
        // An empty timeline has first and last both -1, so this loop is skipped.
        while (windowIndex != lastWindowIndex) {
            int nextWindowIndex = getNextWindowIndex(windowIndex, 0, true);
            if (nextWindowIndex != other.getNextWindowIndex(windowIndex, 0, true)) {
                return false;
            }
            windowIndex = nextWindowIndex;
        }
        return true;
    }

    /** Returns a hash code value for the timeline content. */
    @Override
    public final int hashCode() {
        Window window = new Window();
        Period period = new Period();
        // Starts from 217 (31*7) plus windowCount. Each window, the period count, each period and
        // each window index in no-repeat order are then folded in with factor 31.
        int result = 217 + getWindowCount();
        for (int i = 0; i < getWindowCount(); i++) {
            result = 31 * result + getWindow(i, window, 0L).hashCode();
        }
        result = 31 * result + getPeriodCount();
        for (int i = 0; i < getPeriodCount(); i++) {
            result = 31 * result + getPeriod(i, period, true).hashCode();
        }
        int firstWindowIndex = getFirstWindowIndex(true);
        // Ends when getNextWindowIndex returns -1 after the last window; an empty timeline starts
        // at -1 and adds nothing.
        while (firstWindowIndex != -1) {
            result = 31 * result + firstWindowIndex;
            firstWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true);
        }
        return result;
    }
}
