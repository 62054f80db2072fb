// Stand-in for the R8-renamed lifecycle registry that the library members merged into unnamed.ParcelUtils cast to;
// only the state field that code reads.
package androidx.lifecycle;

public class a {
    public Lifecycle.State c;
}
