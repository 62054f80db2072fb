/*
 * Abstract base that adds nothing to ResultCallback; subclasses supply all of it.
 */
package unnamed;

public abstract class AbstractCallbackBase implements ResultCallback {
}
