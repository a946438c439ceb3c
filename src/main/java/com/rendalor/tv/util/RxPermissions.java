/*
 * Static helpers for runtime permission checks that treat every permission as granted below API 23
 * and report a permission revoked by policy as a separate state.
 */
package com.rendalor.tv.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

public class RxPermissions {

    public static boolean checkSelfPermission(Context context, String... permissions) {
        // A null or empty list counts as granted, and a null context counts as not granted.
        if (!isMarshmallow() || permissions == null || permissions.length == 0) {
            return true;
        } else if (context == null) {
            return false;
        }
        boolean result = true;
        // Every permission must be granted; a single denial makes the result false.
        for (String permission : permissions) {
            result &= (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isRevoked(Context context, String permission) {
        // True only on API 23 or later, with a context, when device policy has revoked the
        // permission. Such a permission cannot be granted by the user.
        return (isMarshmallow())
                && context != null
                && context.getPackageManager().isPermissionRevokedByPolicy(permission, context.getPackageName());
    }

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
