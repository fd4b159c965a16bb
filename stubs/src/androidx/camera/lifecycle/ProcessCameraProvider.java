// Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider (camera-lifecycle), which no registry serves: only the member zxing-lite 2.1.1's DefaultCameraScan.startCamera() calls.
package androidx.camera.lifecycle;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The camera is a device and is not rebuilt: getInstance(..) returns a future that never delivers a
 * provider. Its listeners never run (so zxing-lite never binds a camera), and get() fails at once
 * with an ExecutionException instead of blocking (zxing-lite's stopCamera() catches and logs it).
 */
public final class ProcessCameraProvider {
    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new NoCamera();
    }

    private static final class NoCamera implements ListenableFuture<ProcessCameraProvider> {
        private static ExecutionException failure() {
            return new ExecutionException(new IllegalStateException("no camera is available here"));
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return false;
        }

        @Override
        public ProcessCameraProvider get() throws ExecutionException {
            throw failure();
        }

        @Override
        public ProcessCameraProvider get(long timeout, TimeUnit unit) throws ExecutionException {
            throw failure();
        }
    }
}
