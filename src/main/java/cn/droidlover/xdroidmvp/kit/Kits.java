/*
 * Static helpers in nested groups: null and emptiness checks, the current time in epoch seconds as
 * text, the app's own version code and name read from its PackageInfo, and a test for whether a
 * file exists.
 */
package cn.droidlover.xdroidmvp.kit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Collection;

/**
 * Small helpers, grouped by what they work on.
 */
public class Kits {

    public static class Empty {

        /**
         * Overloads are chosen by the argument's declared type: an empty string held in an Object
         * variable reaches this method and counts as not empty.
         */
        public static boolean check(Object obj) {
            return obj == null;
        }

        public static boolean check(String str) {
            return str == null || str.length() == 0;
        }

        public static boolean check(Collection<?> collection) {
            return collection == null || collection.isEmpty();
        }
    }

    public static class Date {

        /**
         * The request time: seconds since the epoch.
         */
        public static String getTime() {
            // Integer division drops the milliseconds, so 1500000000999 ms gives "1500000000".
            return String.valueOf(System.currentTimeMillis() / 1000);
        }
    }

    public static class Package {

        public static int getVersionCode(Context context) {
            return info(context).versionCode;
        }

        public static String getVersionName(Context context) {
            return info(context).versionName;
        }

        private static PackageInfo info(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // the app's own package is always installed
                throw new IllegalStateException(e);
            }
        }
    }

    public static class File {

        public static boolean isFileExist(String path) {
            // Fully qualified because this nested class named File hides java.io.File.
            return new java.io.File(path).exists();
        }
    }
}
