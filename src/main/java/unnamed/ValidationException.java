/*
 * A checked exception that keeps its message; ErrorInfo is checked but not stored.
 */
package unnamed;

public final class ValidationException extends Exception {
    public ValidationException(String message, ErrorInfo info) {
        super(message);
        Checks.checkNotNull(info);
    }
}
