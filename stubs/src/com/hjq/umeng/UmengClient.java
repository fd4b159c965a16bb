// Stand-in for the com.hjq.umeng sign-in module (Umeng social sign-in), which no registry serves: only the members this app calls.
package com.hjq.umeng;

import android.app.Activity;
import android.content.Intent;

/**
 * Third-party sign-in, not rebuilt: no WeChat / QQ sign-in service is built into this app, so
 * login(..) tells the listener at once, through onError, that no sign-in happened.
 */
public final class UmengClient {
    private UmengClient() {
    }

    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        if (listener != null) {
            listener.onError(platform, new UnsupportedOperationException(
                    "没有可用的第三方登录服务 (no " + platform + " sign-in service is available here)"));
        }
    }

    /** Sign-in results come back through the activity; with no sign-in service there are none to hand on. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
