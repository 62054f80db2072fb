/*
 * Contract for fetching an output channel by two ints, resetting, and setting a listener.
 */
package unnamed;

public interface EditorCallback {
    public static final CallbackStub EMPTY = new CallbackStub(3);

    OutputChannel fetch(int first, int second);

    void reset();

    void setListener(EditorListener listener);
}
