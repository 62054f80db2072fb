/*
 * Lets an implementer receive a ShapeModel through setShapeAppearanceModel.
 */
package unnamed;

public interface Shapeable {
    void setShapeAppearanceModel(ShapeModel shapeAppearanceModel);
}
