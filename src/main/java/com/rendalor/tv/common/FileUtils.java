/*
 * Static file helpers for making directories and empty files, appending text, saving and loading
 * one serialized object, and measuring, deleting and formatting the sizes of file trees. Directory
 * creation runs under a lock on the class, so concurrent callers never run mkdirs at the same
 * time. Each method catches its own I/O errors; results come back only as a boolean, null or zero,
 * or, for the two write methods, not at all, because they return void and only print stack traces.
 */
package com.rendalor.tv.common;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileUtils {
    
    /**
     * 同步一下，确保目录的创建不会被重复创建
     * @param f 要创建的路径
     * @return 布尔值
     */
    public static boolean mkdirsIfNotExit(File f) {
        // A null file, such as the parent of a bare file name, counts as failure; an existing path
        // returns true even if it is a plain file.
        if (f == null) {
            return false;
        }
        if (!f.exists()) {
            // The exists check runs outside the lock, and mkdirs returns false when the directory
            // appears before it runs, so of two racing callers one may get true and the other
            // false.
            synchronized (FileUtils.class) {
                return f.mkdirs();
            }
        } else {
            return true;
        }
    }
    
    /**
     * 只需要去创建就好了
     */
    public static boolean mkdirsJust(File f) {
        // mkdirs returns false when the directory already exists, so false here does not always
        // mean failure.
        synchronized(FileUtils.class) {
            return f.mkdirs();
        }
    }
    
    /**
     * True only when this call made the file; an existing file, a parent that cannot be created or
     * an I/O error all give false.
     */
    public static boolean createFile(File file) {
        if (mkdirsIfNotExit(file.getParentFile())) {
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    return true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } else {
            
            return false;
        }
    }
    
    /**
     * Appends to the file rather than replacing it, encoding the text with the platform default
     * charset. Parent directories are not created, so a missing folder makes the open fail; that
     * error is only printed.
     */
    public static void writeFile(String path, String content) {
        File file = new File(path);
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ex) {
               ex.printStackTrace();
            }
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file,true);
            outputStream.write(content.getBytes());
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if(outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Replaces the file's contents with one serialized object, since the stream opens without
     * append. The object and everything it references must be Serializable; otherwise writeObject
     * throws, and the error is only printed.
     */
    public static void writeObject(String path, Serializable content) {
        File file = new File(path);
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        ObjectOutputStream outputStream = null;
        try {
            outputStream = new ObjectOutputStream(new FileOutputStream(path));
            outputStream.writeObject(content);
            outputStream.flush();
            outputStream.close();
            Log.e("SignupManager", "now saving disk cache data ok");
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if(outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Returns the first object in the file, or null when the file is missing, unreadable or
     * corrupt, or names an unknown class; a stored null also comes back as null, so callers cannot
     * tell these cases apart and must cast the result themselves.
     */
    public static Object readObject(String path) {
        ObjectInputStream objectInputStream;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            objectInputStream = new ObjectInputStream(fileInputStream);
            Object object = objectInputStream.readObject();
            objectInputStream.close();
            Log.e("SignupManager", "now reading disk cache data ok");
            return object;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Closing the file stream here covers the failure paths, where the object stream
            // itself is never closed.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        
    }
    
    /**
     * Gets the size of the file it refers to.
     * @param file the file should retrieve the size.
     * @return the size of the specified file.
     */
    public static long getDirSize( File file) {
        // Sums file lengths recursively; directories add nothing of their own, and a missing path
        // gives 0.
        long size = 0l;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (File f : children)
                    size += getDirSize(f);
            } else
                size = file.length();
        }
        return size;
    }
    
    /**
     * Deletes all the files of the specified directory.
     * @param file file the file to be deleted.
     * @param delRoot if it is true, will delete root path.
     * @return the total size deleted.
     */
    public static long deleteDir(File file, boolean delRoot) {
        // Counts only the bytes of files whose delete succeeded. Subdirectories are always removed
        // once emptied, because the recursion passes true; delRoot only decides whether the top
        // directory itself goes. A plain file passed in is deleted whatever delRoot is.
        long size = 0l;
        if (!file.exists()) {
            return size;
        }
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                size += deleteDir(f, true);
            }
            if (delRoot) {
                // This works only once every child is gone; its result is ignored and adds nothing
                // to the returned size.
                file.delete();
            }
        } else {
            long filesize = file.length();
            boolean success = file.delete();
            if (success) {
                size += filesize;
            }
        }
        
        return size;
    }

    
    /**
     * Calculates the size to appropriate unit.
     * @param size the specified size.
     * @return the calculated result with unit.
     */
    public static String transformSize(long size) {
        StringBuilder sb = new StringBuilder();
        // Sizes from 1 to 1023 bytes are raised to 1024 so they show as 1KB rather than 0KB; 0
        // stays 0KB.
        size = size > 0 && size < 1024 ? 1024 : size;
        // Integer division truncates, e.g. 2047 bytes gives 1KB.
        long resultSize = size / 1024;
        // Exactly 1024 KB still prints as 1024KB; MB is used only above that, and large sizes stay
        // in MB, e.g. 2 GB prints 2048MB.
        if (resultSize > 1024) {
            // Adding 51.2 KB, half of a tenth of a MB, rounds to the nearest tenth. For 1536 KB:
            // 1587.2 / 1024 = 1.55, truncated to 1, and the remainder 563.2 / 102.4 = 5.5 gives
            // the digit 5, so the result is 1.5MB.
            long count = (long) ((resultSize + 51.2) / 1024.0);
            sb.append(count);
            // one decimal digit of the MB value
            long dotSize = (long) ((resultSize + 51.2) % 1024.0 / 102.4);
            // A zero tenth prints no decimal point, e.g. 1025 KB gives 1MB, not 1.0MB.
            if (dotSize != 0) {
                sb.append(".");
                sb.append(dotSize);
            }
            sb.append("MB");
        } else {
            sb.append(resultSize).append("KB");
        }
        return sb.toString();
    }
}
