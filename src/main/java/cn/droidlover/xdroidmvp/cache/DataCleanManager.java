/*
 * Sums up and deletes what lies under the app's internal cache folder and, when the platform
 * reports one, its external cache folder. Both public methods walk the same folder list from
 * cacheDirs: sizing recurses through sizeOf, and clearing removes entries depth-first through
 * delete.
 */
package cn.droidlover.xdroidmvp.cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Measures and clears the app's cache folders (the internal one and, when there is one, the
 * external one).
 */
public class DataCleanManager {

    /**
     * The size of all cached files, e.g. "0B", "12.50KB", "3.20MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        // Example: 1536 bytes is not under 1024 but is under 1048576, so it shows as 1536 / 1024.0
        // = "1.50KB"; Locale.US keeps the dot as the decimal separator.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            // Only the folders' contents go; the cache folders themselves stay.
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static File[] cacheDirs(Context context) {
        File external = context.getExternalCacheDir();
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so its length counts; a folder adds only its
        // children's sizes.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are removed first because a folder is deleted only once it is empty.
        file.delete();
    }
}
