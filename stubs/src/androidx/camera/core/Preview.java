// Stand-in for CameraX's androidx.camera.core.Preview (camera-core), which no registry serves: only the type PreviewView.getSurfaceProvider() names.
package androidx.camera.core;

/** Only the SurfaceProvider type, which PreviewView.getSurfaceProvider() returns (as null: no camera here). */
public final class Preview {
    private Preview() {
    }

    public interface SurfaceProvider {
    }
}
