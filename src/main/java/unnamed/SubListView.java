/*
 * A window of length elements, starting at offset, over another immutable sequence, sharing its
 * storage instead of copying it. Index checks use the window's own length before shifting by
 * offset. backingOffset and backingEnd add offset to the backing sequence's start, so offset 2 and
 * length 3 over a sequence starting at 0 cover slots 2 up to 5, exclusive.
 */
package unnamed;

public final class SubListView extends ImmutableSequence {
    public final transient int offset;
    public final transient int length;
    public final ImmutableSequence backing;

    public SubListView(ImmutableSequence backing, int offset, int length) {
        super(0);
        this.backing = backing;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] backingArray() {
        return this.backing.backingArray();
    }

    @Override
    public final int backingOffset() {
        return this.backing.backingOffset() + this.offset;
    }

    @Override
    public final int backingEnd() {
        return this.backing.backingOffset() + this.offset + this.length;
    }

    @Override
    public final Object get(int index) {
        Checks.checkIndex(index, this.length);
        return this.backing.get(index + this.offset);
    }

    @Override
    public final ImmutableSequence subList(int from, int to) {
        Checks.checkRange(from, to, this.length);
        ImmutableSequence immutableSequence = this.backing;
        int i = this.offset;
        // Slicing again goes straight to the backing sequence with shifted bounds rather than
        // wrapping this view.
        return immutableSequence.subList(from + i, i + to);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
