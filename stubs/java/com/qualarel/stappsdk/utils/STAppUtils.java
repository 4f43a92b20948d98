// Replacement for the stappsdk utilities (not served here): small working store, share and package helpers.
package com.qualarel.stappsdk.utils;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class STAppUtils {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /** Opens the store page of packageName. */
    public static void searchAppInGooglePlay(Context context, String packageName, String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Shares the app's store page through the chooser. */
    public static void handShare(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** Sends the image to packageName; when that app is not installed, toasts failInfo instead. */
    public static void shareImage(Activity activity, Uri image, String packageName, int failInfo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, image);
        if (packageName == null) {
            activity.startActivity(Intent.createChooser(intent, null));
        } else if (SystemUtil.isPackageInstalled(activity, packageName)) {
            activity.startActivity(intent.setPackage(packageName));
        } else {
            Toast.makeText(activity, failInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /** True when a Google account is signed in on the device. */
    public static boolean isBindGooglePlayAccount(Context context) {
        return AccountManager.get(context).getAccountsByType("com.google").length > 0;
    }
}
