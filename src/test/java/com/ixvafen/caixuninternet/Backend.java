package com.ixvafen.caixuninternet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import caixun.server.CaixunServer;

import com.zensatra.base.state.VmState;

/** The backend stand-in for the tests, and waiting for what the app does with its answers. */
public final class Backend {

    private static CaixunServer server;

    private Backend() {}

    /** A fresh, empty backend; the app's base URL setting points at it. */
    public static CaixunServer restart() throws Exception {
        if (server != null) server.stop();
        server = CaixunServer.start();
        return server;
    }

    /** Runs the main looper until the live data holds an answer (not Loading). */
    public static <T> VmState<T> answer(LiveData<VmState<T>> liveData) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            VmState<T> state = liveData.getValue();
            if (state != null && !(state instanceof VmState.Loading)) return state;
            Thread.sleep(10);
        }
        throw new AssertionError("no answer from the backend");
    }
}
