// Stand-in for CameraX's androidx.camera.core.MeteringPointFactory (camera-core), which no registry serves: only the type PreviewView.getMeteringPointFactory() names.
package androidx.camera.core;

/** Only the type, which PreviewView.getMeteringPointFactory() returns (as null: no camera here). */
public abstract class MeteringPointFactory {
}
