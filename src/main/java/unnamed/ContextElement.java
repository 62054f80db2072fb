/*
 * Declares a context that folds, looks up, removes and combines keyed elements.
 */
package unnamed;

public interface ContextElement {
    Object fold(Object initial, Function2Action operation);

    ContextItem getElement(ContextKey key);

    ContextElement minusKey(ContextKey key);

    ContextElement plus(ContextElement context);
}
