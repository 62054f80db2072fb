/*
 * Holds one of two things, chosen by kind at construction: a named byte block that can be written
 * to a stream and sized, or a queue of Closeables that are closed together. In byte mode, pending
 * holds the name and content holds the byte array. In queue mode, pending holds the ArrayDeque and
 * close treats content as an earlier Throwable. close does nothing in byte mode. In queue mode it
 * drains the deque and may rethrow the first failure.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.logging.Level;

/**
 * Either a named block of bytes ({@code kind == 0}) or a queue of {@link Closeable}s
 * that are closed together ({@code kind == 1}).
 */
public final class Payload implements NamedContent, Closeable {

    public final int kind;
    /**
     * Typed as Serializable so that both a String name and an ArrayDeque fit here; kind tells
     * which cast applies.
     */
    public final Serializable pending;
    public Serializable content;

    // Named block of bytes.
    public Payload(final String pendingi, final byte[] content) {
        kind = 0;
        pending = pendingi;
        this.content = content;
    }

    // Queue of Closeables.
    public Payload() {
        this.kind = 1;
        // Initial capacity is 4, and the deque grows as Closeables are added.
        pending = new ArrayDeque<Closeable>(4);
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        os.write((byte[])this.content);
    }

    @Override
    public long size() {
        // The size is the array length, so it matches exactly what writeTo writes.
        return ((byte[])this.content).length;
    }

    @Override
    public String getName() {
        return (String)pending;
    }

    @Override
    public final void close() {
        switch(kind)
        {
            case 0:
                break;
            default: {
                // The first failure is seeded from content. The queue constructor never sets
                // content, so a fresh queue starts with no failure.
                Throwable throwable = (Throwable) this.content;

                // close the queued closeables, front first
                while (!((ArrayDeque<Closeable>)pending).isEmpty()) {
                    // Each Closeable is removed before it is closed, so it is closed at most once
                    // even if close throws. The loop ends when the deque is empty.
                    Closeable closeable = ((ArrayDeque<Closeable>)pending).removeFirst();
                    try {
                        closeable.close();
                    } catch (Throwable e) {
                        // The first failure becomes the primary one and later failures are
                        // attached to it as suppressed. The identity check skips a repeat of the
                        // same object, because addSuppressed rejects self-suppression.
                        if (throwable == null) {
                            throwable = e;
                        } else {
                            if (throwable != e) {
                                try {
                                    throwable.addSuppressed(e);
                                } catch (Throwable t) {
                                    // addSuppressed failed; log the exception instead
                                    SuppressionLogger.LOGGER.logp(
                                            Level.WARNING,
                                            "com.google.common.io.Closer",
                                            "<init>",
                                            "Suppressing exception thrown when closing " + closeable,
                                            e);
                                }
                            }
                        }
                    }
                }

                // Rethrows only while content is null. An IOException is thrown unchecked through
                // sneakyThrow, and a RuntimeException or Error is thrown as itself. Any other
                // checked throwable is wrapped in an AssertionError.
                if (this.content == null && throwable != null) {
                    // Touches ThrowableHelper so that its class is loaded.
                    Object unused = ThrowableHelper.INSTANCE;
                    if (IOException.class.isInstance(throwable)) {
                        throw sneakyThrow(IOException.class.cast(throwable));
                    }
                    if (throwable instanceof RuntimeException) {
                        throw (RuntimeException) throwable;
                    }
                    if (!(throwable instanceof Error)) {
                        throw new AssertionError(throwable);
                    }
                    throw (Error) throwable;
                }
                break;
            }
        }
    }

    private final void reset() {

    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged. The declared return type
        // lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
