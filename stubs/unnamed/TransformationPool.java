/*
 * Plain declaration of a library internal that R8 merged into the app: named only by the dead
 * App.createTransformations() (a library static moved into App; its origin is not identified).
 * Constructor only, as called there.
 */
package unnamed;

public final class TransformationPool {
    public TransformationPool(int kind) {
    }
}
