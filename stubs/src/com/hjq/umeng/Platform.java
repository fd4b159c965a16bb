// Stand-in for the com.hjq.umeng sign-in module (Umeng social sign-in), which no registry serves: only the members this app calls.
package com.hjq.umeng;

/** The third-party accounts the app offers to sign in with. */
public enum Platform {
    WECHAT,
    QQ
}
