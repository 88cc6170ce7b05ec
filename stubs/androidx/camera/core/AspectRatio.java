// Stand-in for CameraX's androidx.camera.core.AspectRatio (no usable CameraX is served).
package androidx.camera.core;

/** Picture aspect ratios: the long side to the short side. */
public class AspectRatio {
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;
}
