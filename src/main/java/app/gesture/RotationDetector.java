package app.gesture;

import android.view.MotionEvent;

/**
 * Reports rotation as the change in the angle of the line joining the first two pointers.
 */
public class RotationDetector {
    /**
     * is a gesture detector that detects a rotation based on two touch points.
     * using double points slope to get the rotate angle
     */
    private RotationListener listener;

    /**
     * Larger jumps come from the slope's sign flipping near vertical and are dropped as noise.
     */
    private static final int MAX_ANGLE_DELTA = 120;

    private float currentAngle;
    private float lastAngle;
    private float x1, y1, x2, y2;

    public interface RotationListener{
        void onRotate(float dstRotation, float anchorX, float anchorY);
    }

    public RotationDetector(RotationListener listener){
        this.listener = listener;
    }

    private float calculateSlope(MotionEvent event){

        x1 = event.getX(0);
        y1 = event.getY(0);
        x2 = event.getX(1);
        y2 = event.getY(1);

        // Vertical lines divide by zero, yielding infinity, which atan maps to 90 degrees.
        return  (y2 - y1) / (x2 - x1);
    }

    public void onTouchEvent(MotionEvent event){
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1){
                    currentAngle = calculateSlope(event);
                    // atan covers only -90..90, so a turn across vertical jumps by about 180 and
                    // is filtered.
                    double currentRotate = Math.toDegrees(Math.atan(currentAngle));
                    double lastAngleRotate = Math.toDegrees(Math.atan(lastAngle));
                    double rotateDegrees = currentRotate - lastAngleRotate;
                    if (Math.abs(rotateDegrees) <= MAX_ANGLE_DELTA){
                        listener.onRotate((float)rotateDegrees, (x1 + x2) / 2, (y1 + y2) / 2);
                    }
                    // Updated even when the jump is dropped, so the next move starts from the new
                    // angle.
                    lastAngle = currentAngle;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Resets the baseline when a second finger lands or a third lifts, avoiding a
                // false jump. A lift still counts the lifting finger, so after a third lifts the
                // next move only sets the baseline (a NaN turn is never reported).
                if (event.getPointerCount() == 2){
                    lastAngle = calculateSlope(event);
                } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 3){
                    lastAngle = Float.NaN;
                }
                break;

            default:
                break;
        }
    }
}
