package unnamed;

/**
 * Aspect ratio picked with the crop screen's ratio buttons; NONE is a free crop window.
 */
public enum CropRatio {
    NONE(0, 0),
    CROP_1_1(1, 1),
    CROP_1_2(1, 2),
    CROP_1_3(1, 3),
    CROP_2_3(2, 3),
    CROP_3_4(3, 4),
    CROP_2_1(2, 1),
    CROP_3_1(3, 1),
    CROP_3_2(3, 2),
    CROP_4_3(4, 3);

    public final int x;
    public final int y;

    CropRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
