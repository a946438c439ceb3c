/*
 * Checks and requests the external storage read and write permissions at runtime. Checks pass
 * automatically below API 23 or when no permissions are given. requestPermissions only asks the
 * activity when a check fails, using a fixed request code that the activity's result callback must
 * match.
 */
package com.rendalor.tv.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.rendalor.tv.RendaLorApplication;

public class PermissionUtil {

    //外部存储权限
    public static String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int PERMISSIONS_REQUEST_CODE = 0x2a;

    /**
     * 检测是否有需要通过运行时动态请求的权限
     *
     * @param context     context
     * @param permissions 权限
     * @return true 代表已经获取该权限了，不用请求了，false 代表需要动态请求权限
     */
    public static boolean checkSelfPermission(Context context, String... permissions) {
        // Before API 23 permissions are granted at install, so true is returned. An empty array
        // also counts as granted, while a null context counts as not granted.
        if (!isMarshmallow() || permissions == null || permissions.length == 0) {
            return true;
        } else if (context == null) {
            return false;
        }
        boolean result = true;
        // Every permission must be granted: write granted and read denied gives false.
        for (String permission : permissions) {
            result &= (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }

    /**
     * 动态申请权限
     *
     * @param fragmentActivity fragmentActivity
     */
    public static void requestPermissions(FragmentActivity fragmentActivity, String[] permissions) {
        if (!checkSelfPermission(fragmentActivity, permissions)) {
            requestImplementation(fragmentActivity, permissions);
        }
    }

    public static boolean checkPermission() {
        return checkSelfPermission(RendaLorApplication.sApp, PERMISSIONS);
    }

    private static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void requestImplementation(FragmentActivity fragmentActivity, @NonNull String[] permissions) {
        if (fragmentActivity == null) {
            return;
        }
        // The results arrive in the activity's onRequestPermissionsResult with
        // PERMISSIONS_REQUEST_CODE.
        fragmentActivity.requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    public static boolean shouldShowRequestPermissionRationale(FragmentActivity fragmentActivity) {
        // Only the first entry, the write permission, is consulted for the rationale.
        return ActivityCompat.shouldShowRequestPermissionRationale(fragmentActivity, PERMISSIONS[0]);
    }
}
