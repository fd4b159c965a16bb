// Stand-in for Tencent's X5 browser engine SDK (com.tencent.smtt.sdk). The served tbssdk jar downloads its engine
// from Tencent's servers at start, which can't be reached here, so this plain stand-in reports at once that the
// X5 core is not loaded: the app then uses the system WebView, as the real SDK does when its core is missing.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
