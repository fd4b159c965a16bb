// Stand-in for CameraX's androidx.camera.view.PreviewView (camera-view), which no registry serves: only the members zxing-lite 2.1.1 calls.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

/**
 * The camera preview area of zxing-lite's scan screens, as a plain FrameLayout: the camera is a
 * device and is not rebuilt here, so there is no surface to draw into and nothing to meter.
 */
public class PreviewView extends FrameLayout {

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No camera surface here: null. */
    public Preview.SurfaceProvider getSurfaceProvider() {
        return null;
    }

    /** No camera to focus here: null. */
    public MeteringPointFactory getMeteringPointFactory() {
        return null;
    }
}
