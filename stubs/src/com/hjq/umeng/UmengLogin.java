// Stand-in for the com.hjq.umeng sign-in module (Umeng social sign-in), which no registry serves: only the members this app calls.
package com.hjq.umeng;

import java.io.Serializable;

/** The sign-in listener and the account data a sign-in would return. */
public final class UmengLogin {
    private UmengLogin() {
    }

    public interface OnLoginListener {
        void onSucceed(Platform platform, LoginData data);

        default void onCancel(Platform platform) {
        }

        default void onError(Platform platform, Throwable t) {
        }
    }

    /** The account a sign-in returns. Nothing makes one here: no sign-in service is built in. */
    public static final class LoginData implements Serializable {
        private static final long serialVersionUID = 1L;

        private final Platform platform;
        private final String openId;
        private final String name;
        private final String sex;
        private final String icon;

        LoginData(Platform platform, String openId, String name, String sex, String icon) {
            this.platform = platform;
            this.openId = openId;
            this.name = name;
            this.sex = sex;
            this.icon = icon;
        }

        /** The account id on the given platform ("" for another platform). */
        public String getOpenId(Platform platform) {
            return platform == this.platform ? openId : "";
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getIcon() {
            return icon;
        }
    }
}
