/*
 * Serializable holder of an image name and an int color whose cleared state is -1, which both the
 * constructor and clearColor set.
 */
package albetra.core.model;

import java.io.Serializable;

public class ImagePart implements Serializable {
    private static final long serialVersionUID = 1674578L;
    private int color;
    private String imageName;

    public ImagePart(final String imageName) {
        this.imageName = imageName;
        this.color = -1;
    }

    public void clearColor() {
        this.color = -1;
    }

    public int getColor() {
        return color;
    }

    public String getImageName() {
        return imageName;
    }

    /**
     * Any int is stored as given, and passing -1 gives the same state as clearColor.
     */
    public void setColor(final int color) {
        this.color = color;
    }

    public void setImageName(final String imageName) {
        this.imageName = imageName;
    }
}
