// Replacement for the stappsdk utilities (not served here): small working store, share and package helpers.
package com.qualarel.stappsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtil {
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
