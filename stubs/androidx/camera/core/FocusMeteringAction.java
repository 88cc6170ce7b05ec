// Stand-in for CameraX's androidx.camera.core.FocusMeteringAction (no usable CameraX is served).
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Points to focus (AF), expose (AE) and white-balance (AWB) on; the camera goes back to
 * continuous automatic metering after the auto-cancel duration.
 */
public class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    public static final int FLAG_AE = 2;
    public static final int FLAG_AWB = 4;

    final List<MeteringPoint> points;
    final long autoCancelDurationMs;

    private FocusMeteringAction(List<MeteringPoint> points, long autoCancelDurationMs) {
        this.points = points;
        this.autoCancelDurationMs = autoCancelDurationMs;
    }

    public static class Builder {
        private final List<MeteringPoint> points = new ArrayList<>();
        private long autoCancelDurationMs = 5000;

        public Builder(MeteringPoint point, int meteringMode) {
            // The metering mode is ignored here; CameraX meters only the flagged kinds.
            points.add(point);
        }

        public Builder addPoint(MeteringPoint point, int meteringMode) {
            points.add(point);
            return this;
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit timeUnit) {
            autoCancelDurationMs = timeUnit.toMillis(duration);
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(points, autoCancelDurationMs);
        }
    }
}
