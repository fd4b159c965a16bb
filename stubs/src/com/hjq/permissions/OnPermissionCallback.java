// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: only the members this app calls.
package com.hjq.permissions;

import java.util.List;

/** Told which of the requested permissions are granted and which are not. */
public interface OnPermissionCallback {
    /** @param all true when every requested permission is granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param never true when the permissions are denied for good (never reported here: no prompt is shown) */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
