/*
 * Walks an IndexedList in both directions using a cursor, and add and set throw
 * UnsupportedOperationException. The size is read once at construction, so the cursor's range
 * stays 0 to that size even if the list changes later.
 */
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyListIterator extends IteratorBase implements ListIterator {

    public final int size;
    public final IndexedList list;
    /**
     * Index of the element next() returns; previous() returns cursor - 1. With cursor 2, next
     * gives element 2 and moves to 3, while previous gives element 1 and moves to 1.
     */
    public int cursor;


    public ReadOnlyListIterator(IndexedList list, int index) {
        super(2);
        int size = list.size();
        // The start index may be anything from 0 to size inclusive; starting at size suits a
        // backward walk.
        PositionChecks.checkPositionIndex(index, size);
        this.size = size;
        cursor = index;
        this.list = list;
    }


    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }


    public final Object getElement(int i) {
        return list.get(i);
    }


    @Override
    public final boolean hasNext() {
        return cursor < size;
    }


    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }


    @Override
    public final Object next() {
        if (hasNext()) {
            return getElement(cursor++);
        }
        Diagnostics.throwNoSuchElement();
        return null;
    }


    @Override
    public final int nextIndex() {
        return cursor;
    }


    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int index = cursor - 1;
            cursor = index;
            return getElement(index);
        }
        Diagnostics.throwNoSuchElement();
        return null;
    }


    @Override
    public final int previousIndex() {
        return cursor - 1;
    }


    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
