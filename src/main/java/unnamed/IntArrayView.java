/*
 * Presents a slice of an int array, from start inclusive to end exclusive, as a fixed-size List of
 * Integer without copying the array. Reads and set go straight to the shared array, so changes
 * made through the list appear in the array and the other way round. subList returns another view
 * over the same array. List indexes are relative to start and are shifted by start before each
 * array access.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.Spliterators;

public final class IntArrayView extends AbstractList implements RandomAccess, Serializable {

    /**
     * Shared backing array. It is never copied, so a write through set reaches every view over it.
     */
    public final int[] array;
    public final int start;
    public final int end;


    public IntArrayView(int start, int end, int[] array) {
        this.array = array;
        this.start = start;
        this.end = end;
    }


    @Override
    public final boolean contains(Object obj) {
        int found;
        if (obj instanceof Integer) {
            int value = ((Integer) obj).intValue();
            int index = this.start;
            while (true) {
                if (index < this.end) {
                    if (this.array[index] == value) {
                        found = index;
                        break;
                    }
                    index++;
                } else {
                    found = -1;
                    break;
                }
            }
            return found != -1;
        }
        return false;
    }


    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two views are equal when their slices have the same length and the same values in order,
        // whatever their offsets. For example, [1,2] at start 0 of one array equals [1,2] at start
        // 5 of another. Any other object falls back to AbstractList's element-by-element
        // comparison.
        if (obj instanceof IntArrayView) {
            IntArrayView other = (IntArrayView) obj;
            int otherEnd = other.end;
            int otherStart = other.start;
            int length = end - start;
            if (otherEnd - otherStart == length) {
                for (int i = 0; i < length; i++) {
                    if (array[start + i] != other.array[otherStart + i]) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return super.equals(obj);
    }


    @Override
    public final Object get(int i) {
        // The index is checked against the slice length: a slice over [2,5) accepts 0 to 2 and
        // reads array[2+i].
        IndexChecks.checkElementIndex(i, end - start);
        return Integer.valueOf(array[start + i]);
    }


    @Override
    public final int hashCode() {
        // Uses the List.hashCode formula (start at 1, then 31 times hash plus each element's
        // hash), so a view hashes the same as any equal list.
        int hash = 1;
        int index = start;
        while (index < end) {
            hash = (hash * 31) + Integer.hashCode(array[index]);
            index++;
        }
        return hash;
    }


    @Override
    public final int indexOf(Object obj) {
        int index;
        if (obj instanceof Integer) {
            int value = ((Integer) obj).intValue();
            index = this.start;
            while (true) {
                if (index < this.end) {
                    if (this.array[index] == value) {
                        break;
                    }
                    index++;
                } else {
                    index = -1;
                    break;
                }
            }
            // Converts the array position back to a list index: a match at array index 7 in a view
            // starting at 4 returns 3.
            return index >= 0 ? index - this.start : -1;
        }
        return -1;
    }


    @Override
    public final boolean isEmpty() {
        return false;
    }


    @Override
    public final int lastIndexOf(Object obj) {
        int index;
        if (obj instanceof Integer) {
            int value = ((Integer) obj).intValue();
            // Scans from the last slot backward, so the highest matching index is returned.
            index = this.end - 1;
            while (true) {
                if (index >= this.start) {
                    if (this.array[index] == value) {
                        break;
                    }
                    index--;
                } else {
                    index = -1;
                    break;
                }
            }
            return index >= 0 ? index - this.start : -1;
        }
        return -1;
    }


    @Override
    public final Object set(int i, Object obj) {
        // The cast happens before the index check. A non-Integer argument throws
        // ClassCastException, and null throws NullPointerException when it is unboxed on store.
        Integer value = (Integer) obj;
        IndexChecks.checkElementIndex(i, end - start);
        int index = start + i;
        int oldValue = array[index];
        array[index] = value;
        return Integer.valueOf(oldValue);
    }


    @Override
    public final int size() {
        return end - start;
    }


    @Override
    public final Spliterator spliterator() {
        // Covers exactly [start, end) of the array. Characteristics 0 adds nothing beyond the
        // SIZED and SUBSIZED flags that Spliterators reports itself.
        return Spliterators.spliterator(array, start, end, 0);
    }


    @Override
    public final List subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, end - start);
        // An empty range returns the shared immutable empty list instead of a view. A non-empty
        // range shifts both bounds: subList(1,3) on a view at start 4 covers array [5,7).
        if (fromIndex == toIndex) {
            return Collections.EMPTY_LIST;
        }
        return new IntArrayView(fromIndex + start, start + toIndex, array);
    }


    @Override
    public final String toString() {
        int stop = end;
        int index = start;
        // Sizes the buffer at five characters per element.
        StringBuilder sb = new StringBuilder((stop - index) * 5);
        sb.append('[');
        sb.append(array[index]);
        while (true) {
            index++;
            if (index >= stop) {
                break;
            }
            sb.append(", ");
            sb.append(array[index]);
        }
        sb.append(']');
        return sb.toString();
    }
}
