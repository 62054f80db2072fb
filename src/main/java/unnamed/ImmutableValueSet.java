/*
 * Builds immutable hash sets from an element array and gives them value equality. construct sizes
 * an open-addressing table with tableSizeFor and drops duplicates by linear probing. It packs the
 * unique elements to the front of the caller's array and returns the shared empty set, a
 * singleton, or a RegularSet that holds the table and the summed hash codes. equals compares those
 * sums before checking element by element, and asList builds its list once and keeps it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableValueSet extends ImmutableItems implements Set {
    public static final int DEFAULT_FLAGS;
    /**
     * Holds the list made by createAsList on the first asList call; transient, so serialization
     * skips it.
     */
    public transient ImmutableItemList cachedAsList;

    static {
        DEFAULT_FLAGS = 0;
    }

    // Power-of-two hash table size that keeps the load factor below 0.7.
    public static int tableSizeFor(int i) {
        // The loop doubles from the highest bit of max-1 until 70% of the size reaches max: for
        // i=2 it tries 2 (1.4 < 2), then 4 (2.8), and returns 4.
        int max = Math.max(i, 2);
        int i2 = 1073741824;
        // Counts from this threshold up to just below 2^30 skip the loop and get the largest
        // table, 2^30; counts of 2^30 or more fail.
        if (max < 751619276) {
            int highestOneBit = Integer.highestOneBit(max - 1);
            do {
                i2 = highestOneBit + highestOneBit;
                highestOneBit = i2;
            } while (i2 * 0.7d < max);
            return i2;
        } else if (max >= 1073741824) {
            Diagnostics.fail("collection too large");
            return 0;
        }
        return i2;
    }

    // Builds a set from the first count elements, removing duplicates in place.
    public static ImmutableValueSet construct(int count, Object... elements) {
        // Counts 0 and 1 skip hashing entirely; a single element is only checked by
        // requireNonNull, without the index message.
        if (count != 0) {
            if (count != 1) {
                int tableSize = tableSizeFor(count);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int hashSum = 0;
                int uniqueCount = 0;
                // Each element is placed by linear probing from its mixed hash, and a new one is
                // also written to position uniqueCount of elements. The input array is therefore
                // rewritten in place, equal elements after the first are skipped, and a null
                // element fails with its index.
                for (int index = 0; index < count; index++) {
                    Object element = elements[index];
                    if (element == null) {
                        Diagnostics.failNull(FieldTypeUtil.withPrefix(index, "at index "));
                        return null;
                    }
                    int hashCode = element.hashCode();
                    int probe = HashUtil.mix(hashCode);
                    while (true) {
                        int slot = probe & mask;
                        Object existing = table[slot];
                        if (existing == null) {
                            elements[uniqueCount] = element;
                            table[slot] = element;
                            hashSum += hashCode;
                            uniqueCount++;
                            break;
                        }
                        if (existing.equals(element)) {
                            break;
                        }
                        probe++;
                    }
                }
                // Clears the leftover tail so the array holds the unique elements followed only by
                // nulls.
                Arrays.fill(elements, uniqueCount, count, null);
                if (uniqueCount == 1) {
                    Object element = elements[0];
                    Objects.requireNonNull(element);
                    return new SingletonValueSet(element);
                }
                int halfTableSize = tableSize / 2;
                // Rebuilds with a smaller table when duplicates shrank the set a lot: 8 inputs get
                // a 16-slot table, but 2 unique ones need only 4, which is below 8, so construct
                // reruns on the 2.
                if (tableSizeFor(uniqueCount) < halfTableSize) {
                    return construct(uniqueCount, elements);
                }
                int length = elements.length;
                // The array is trimmed only when unique elements fill less than three quarters of
                // it: with length 8, 5 elements are copied into a 5-long array while 6 keep
                // sharing the original.
                Object[] stored = uniqueCount < (length >> 1) + (length >> 2) ? Arrays.copyOf(elements, uniqueCount) : elements;
                return new RegularSet(hashSum, mask, uniqueCount, stored, table);
            }
            Object element = elements[0];
            Objects.requireNonNull(element);
            return new SingletonValueSet(element);
        }
        return RegularSet.EMPTY;
    }

    @Override
    public final boolean equals(Object object) {
        if (object != this) {
            // When both are RegularSets and this set's stored hash sum differs from the other's
            // hashCode, the result is false without scanning elements.
            if (!(object instanceof ImmutableValueSet) || !(this instanceof RegularSet) || !((ImmutableValueSet) object instanceof RegularSet) || ((RegularSet) this).hashSum == object.hashCode()) {
                if (object == this) {
                    return true;
                }
                if (object instanceof Set) {
                    Set set = (Set) object;
                    // Any Set of the same size that contains all of this set's elements counts as
                    // equal; a NullPointerException or ClassCastException from containsAll means
                    // not equal.
                    try {
                        if (size() == set.size() && containsAll(set)) {
                            return true;
                        }
                    } catch (NullPointerException | ClassCastException unused) {
                        return false;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public ImmutableItemList asList() {
        ImmutableItemList immutableList = this.cachedAsList;
        if (immutableList == null) {
            immutableList = createAsList();
            this.cachedAsList = immutableList;
        }
        return immutableList;
    }

    @Override
    public int hashCode() {
        // Sums element hash codes, counting null as 0, the same sum construct stores as hashSum
        // for a RegularSet.
        int hashCode = 0;
        for (Object obj : this) {
            hashCode += obj != null ? obj.hashCode() : 0;
        }
        return hashCode;
    }

    public ImmutableItemList createAsList() {
        Object[] array = toArray(ImmutableItems.EMPTY_ARRAY);
        SetBuilder setBuilder = ImmutableItemList.BUILDER;
        return ImmutableItemList.fromArray(array.length, array);
    }
}
