/*
 * Resolves a writable directory for a named subfolder and streams input data into files there.
 * getDirectory tries the app's external files dir first, then falls back in order to the external
 * cache dir, a hand-built path on shared external storage, and finally internal files storage.
 * Each fallback creates the subfolder with mkdirs and, if that fails, returns its root instead.
 * writeStream asks getDirectory for a folder and copies the stream into a file inside it.
 */
package com.rendalor.tv.util;

import android.os.Environment;

import com.rendalor.tv.RendaLorApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import q0.e_2;

public class FileUtil {

    /**
     * getExternalFilesDir creates the subfolder itself and returns null when shared storage is
     * unavailable, which starts the fallback chain. The result is still null if every step fails.
     */
    public static File getDirectory(String dir) {
        File file = RendaLorApplication.sApp.getExternalFilesDir(dir);
        if (file != null) {
            e_2.b(file.getAbsolutePath());
        } else {
            file = getExternalCacheDir(dir);
            if (file == null) {
                file = getExternalStorageDirectory(dir);
            }
            if (file == null) {
                file = getFilesDir(dir);
            }
        }
        return file;
    }

    private static File getExternalCacheDir(String dir) {
        try {
            File file = RendaLorApplication.sApp.getExternalCacheDir();
            if (file == null) {
                return null;
            } else {
                File cacheDir = new File(file, dir);
                // mkdirs returns false when the folder already exists, so the existence and
                // directory check keeps an existing folder from counting as a failure.
                boolean result = cacheDir.mkdirs() || (cacheDir.exists() && cacheDir.isDirectory());
                if (result) {
                    e_2.b(cacheDir.getAbsolutePath());
                    file = cacheDir;
                } else {
                    // If the subfolder could not be made, the cache root itself is returned, so
                    // files may land directly in that root.
                    e_2.b(file.getAbsolutePath());
                }
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static File getExternalStorageDirectory(String dir) {
        File file;
        try {
            // Any exception here yields null, which lets getDirectory fall through to internal
            // storage.
            file = Environment.getExternalStorageDirectory();
            if (file == null) {
                return null;
            } else {
                // Builds the app cache layout by hand, e.g.
                // <storage>/Android/data/com.rendalor.tv/cache/<dir>.
                File cacheDir = new File(file, "Android" + File.separator + "data" + File.separator + "com.rendalor.tv" + File.separator + "cache" + File.separator + dir);
                boolean result = cacheDir.mkdirs() || (cacheDir.exists() && cacheDir.isDirectory());
                if (result) {
                    e_2.b(cacheDir.getAbsolutePath());
                    file = cacheDir;
                } else {
                    e_2.b(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    private static File getFilesDir(String dir) {
        try {
            // Last resort in getDirectory. Like the other fallbacks, it returns the root when the
            // subfolder cannot be made, and null on an exception.
            File file = RendaLorApplication.sApp.getFilesDir();
            if (file == null) {
                return null;
            } else {
                File cacheDir = new File(file, dir);
                boolean result = cacheDir.mkdirs() || (cacheDir.exists() && cacheDir.isDirectory());
                if (result) {
                    e_2.b(cacheDir.getAbsolutePath());
                    file = cacheDir;
                } else {
                    e_2.b(file.getAbsolutePath());
                }
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the written file, or null when no directory is available or the copy fails. An
     * existing file of the same name is truncated and overwritten. The input stream is read to its
     * end but left open, so the caller keeps ownership of it.
     */
    public static File writeStream(InputStream is, String fileName, String dir) {
        FileOutputStream fis = null;
        File cacheDir = getDirectory(dir);
        if (cacheDir == null) {
            return null;
        } else {
            File file = new File(cacheDir, fileName);
            try {
                fis = new FileOutputStream(file);
                int length;
                // Copies at most 10240 bytes per read until read returns -1. If each read fills
                // the buffer, a 25,000-byte stream takes writes of 10240, 10240 and 4520 bytes.
                byte[] buffer = new byte[10240];
                while ((length = is.read(buffer)) != -1) {
                    fis.write(buffer, 0, length);
                }
                fis.flush();
                e_2.b(file.getAbsolutePath());
                return file;
            } catch (FileNotFoundException e) {
                // Thrown when the target cannot be opened for writing, for example when the path
                // names an existing directory.
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                // Other I/O failures fall through to the null return after finally closes the
                // output stream.
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }

    /**
     * Null input is a no-op, and the result of delete is not passed back to the caller.
     */
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        // Removes the file right away.
        file.delete();
    }
}
