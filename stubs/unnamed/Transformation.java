/*
 * Plain declaration of a library internal that R8 merged into the app: named only by the dead
 * App.createTransformations() (a library static moved into App; its origin is not identified).
 */
package unnamed;

/** The common element type of the list App.createTransformations() returns. */
public interface Transformation {
}
