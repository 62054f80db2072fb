/*
 * A segment of SEGMENT_SIZE atomic slots. Cancelling a waiter stores the CANCELLED marker in its
 * slot and then tells the base class that a slot was cleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends ConcurrentSegment {
    /**
     * Its length matches getSegmentSize, since both read the same constant.
     */
    public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreSettings.SEGMENT_SIZE);

    public SemaphoreSegment(long id, SemaphoreSegment previous, int pointers) {
        super(id, previous, pointers);
    }

    @Override
    public final int getSegmentSize() {
        return SemaphoreSettings.SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(int slot, ContextElement context) {
        NullEntry nullEntry = SemaphoreSettings.CANCELLED;
        slots.set(slot, nullEntry);
        onSlotCleaned();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + id + ", hashCode=" + hashCode() + "]";
    }
}
