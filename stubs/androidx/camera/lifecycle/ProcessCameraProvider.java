// Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider (no usable CameraX is served).
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.Map;

/**
 * The process-wide camera provider: binds use cases to the back or front camera for as long as a
 * lifecycle owner lives (they are unbound when it is destroyed).
 */
public class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final Map<Integer, Camera> cameras = new HashMap<>();

    private ProcessCameraProvider() {
    }

    /** The provider, in a future that is already complete. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * Binds the use cases to the selected camera and returns it. A use case bound to the other
     * camera is refused.
     */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        // Nothing here checks the thread. CameraX requires the main thread for binding and throws
        // IllegalStateException when called from another.
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        Camera camera = cameras.get(cameraSelector.getLensFacing());
        if (camera == null) {
            camera = new Camera(cameraSelector.getLensFacing());
            cameras.put(cameraSelector.getLensFacing(), camera);
        }
        for (UseCase useCase : useCases) {
            if (useCase.getCamera() != null && useCase.getCamera() != camera) {
                throw new IllegalStateException("Use case " + useCase + " already bound to a different camera.");
            }
        }
        for (UseCase useCase : useCases) {
            if (useCase.getCamera() == null) {
                camera.getUseCases().add(useCase);
                useCase.onBind(camera);
                lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) unbind(useCase);
                });
            }
        }
        return camera;
    }

    public boolean isBound(UseCase useCase) {
        return useCase.getCamera() != null;
    }

    public void unbind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            Camera camera = useCase.getCamera();
            if (camera != null) {
                camera.getUseCases().remove(useCase);
                useCase.onUnbind();
            }
        }
    }

    public void unbindAll() {
        for (Camera camera : cameras.values()) {
            unbind(camera.getUseCases().toArray(new UseCase[0]));
        }
    }
}
