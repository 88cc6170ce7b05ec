// Stand-in for CameraX's androidx.camera.view.PreviewView (no usable CameraX is served).
package androidx.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

/**
 * Shows the camera preview. The stand-in camera sends no picture, so while a camera streams the
 * view is filled with a plain colour that tells the lenses apart (grey-blue back, brown front);
 * black otherwise.
 */
public class PreviewView extends FrameLayout {
    private static final int NOT_STREAMING = -1;
    private volatile int streamingLens = NOT_STREAMING;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /** A provider that shows in this view the picture of the camera the Preview is bound to. */
    public Preview.SurfaceProvider createSurfaceProvider() {
        return new Preview.SurfaceProvider() {
            @Override
            public void onSurfaceRequested(int lensFacing) {
                streamingLens = lensFacing;
                postInvalidate();
            }

            @Override
            public void onSurfaceReleased() {
                streamingLens = NOT_STREAMING;
                postInvalidate();
            }
        };
    }

    /** Makes metering points from coordinates in this view. */
    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory(getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (streamingLens == NOT_STREAMING) {
            canvas.drawColor(Color.BLACK);
        } else {
            canvas.drawColor(streamingLens == CameraSelector.LENS_FACING_BACK ? 0xFF455A64 : 0xFF5D4037);
        }
    }
}
