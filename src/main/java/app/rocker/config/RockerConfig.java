package app.rocker.config;

/**
 * How a rocker is drawn: ring and knob images (normal and pressed), view size, ring size,
 * the knob's travel (radius) and its own radius, the arrow image and the ring's inset.
 */
public class RockerConfig {
    public int bgRes, bgPressedRes, centerRes, centerPressedRes;
    public int width, height, ringSize, ringMaxSize, radius, centerRadius, centerImageRes, variant, bgPadding;
    public boolean hasArrow;
    public RockerMode mode = RockerMode.FIXED;

    public RockerConfig(int bgRes, int bgPressedRes, int centerRes, int centerPressedRes) {
        this.bgRes = bgRes;
        this.bgPressedRes = bgPressedRes;
        this.centerRes = centerRes;
        this.centerPressedRes = centerPressedRes;
    }
}
