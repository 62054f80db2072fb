// Stand-in for the DataStore update scope of data migrations, named by merged library code; only the members that code calls.
package unnamed;

public interface UpdateScope {
    void update(Object action);
}
