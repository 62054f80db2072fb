// Stand-in for the Tracer SDK drop-count order, named by merged library code; only the members that code calls.
package unnamed;

import java.util.Comparator;

public class EntryComparator implements Comparator<CountEntry> {
    public static final EntryComparator DEFAULT = new EntryComparator();

    @Override
    public int compare(CountEntry a, CountEntry b) {
        return 0;
    }
}
