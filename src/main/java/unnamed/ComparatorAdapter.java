/*
 * Compares objects in one of three ways, chosen by kind. Kind 0 uses a wrapped comparator and
 * breaks ties by thread id. Kind 1 uses another adapter and breaks ties by identity hash. Any
 * other kind sorts in descending order of an int mapping.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;

public final class ComparatorAdapter implements Comparator {
    /**
     * Kind 0, kind 1 or any other value picks the branch; delegate must be of the type that branch
     * casts it to.
     */
    public final int kind;
    public final Object delegate;

    public ComparatorAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int option = this.kind;
        Object delegate = this.delegate;
        switch (option) {
            case 0: {
                Comparable fallback = 0;
                ComparatorWrapper watchDog = (ComparatorWrapper) delegate;
                int result = watchDog.compare(o1, o2);
                if (result == 0) {
                    // Ties are broken by thread id.
                    Thread thread1 = (Thread) o1;
                    Comparable thread1ID = thread1 != null ? Long.valueOf(thread1.getId()) : fallback;
                    Thread thread2 = (Thread) o2;
                    result = thread1ID.compareTo(thread2 != null ? Long.valueOf(thread2.getId()) : fallback);
                }
                return result;
            }
            case 1: {
                ComparatorAdapter comparatorAdapter = (ComparatorAdapter) delegate;
                int result = comparatorAdapter.compare(o1, o2);
                // Equal results fall back to identity hash codes, so distinct objects rarely
                // compare as equal.
                return result == 0 ? Integer.valueOf(System.identityHashCode(o1)).compareTo(System.identityHashCode(o2)) : result;
            }
            default: {
                HashMap ranks = TypeRanks.ranks;
                IntMapper intMapper = (IntMapper) delegate;
                int index2 = intMapper.map(o2);
                int index1 = intMapper.map(o1);
                // Descending by mapped value: map(o1)=3 and map(o2)=5 give 5 - 3 = 2, which places
                // o1 after o2.
                return index2 - index1;
            }
        }
    }
}
