/*
 * Turns a local file into a Uri that other apps can open. On API 24 and later it goes through the
 * app's FileProvider authority; below that it is a plain file Uri.
 */
package com.rendalor.tv.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.rendalor.tv.RendaLorApplication;

import java.io.File;

public class FileProviderUtil {

    public static Uri getProcessUriForFile(File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return getUriForFile24(file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Sets the intent's data to the file Uri with the given MIME type. On API 24 and later it also
     * grants the receiver read and write access, which another app needs to open a content Uri.
     */
    public static void setIntentDataAndType(Intent intent, String type, File apkFile) {
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = getProcessUriForFile(apkFile);
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), type);
        }
    }

    private static Uri getUriForFile24(File file) {
        // The authority must match the provider declared in the manifest, and the file must lie
        // under one of that provider's configured paths.
        return FileProvider.getUriForFile(RendaLorApplication.sApp, "com.rendalor.tv.fileProvider", file);
    }

}
