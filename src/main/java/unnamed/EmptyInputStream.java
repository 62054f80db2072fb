package unnamed;

import java.io.InputStream;

/**
 * An InputStream that is empty and returns <code>-1</code> to indicate
 * the "end of file".
 *
 */
public final class EmptyInputStream
   extends InputStream {
    /**
     * Return -1 to indicate that no byte was read.
     * @return Always -1.
     */
    @Override
    public final int read() {
        return -1;
    }
}
