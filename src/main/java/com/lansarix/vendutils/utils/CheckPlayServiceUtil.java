/*
 * Checks whether Google Play services can be used, always against the application context.
 * isSupportPlayService only reports the result, while checkPlayServices also reacts to a failure
 * by showing an error dialog or finishing the activity.
 */
package com.lansarix.vendutils.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * <p>Summary:检测是否支持购买的工具类</p>
 */

public class CheckPlayServiceUtil {

    /**
     * 检测是否支持GooglePlayService
     */
    public static boolean isSupportPlayService(Context context) {
        // Any code other than SUCCESS gives false, whether services are missing, disabled or
        // outdated.
        int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context.getApplicationContext());
        if (code == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    /**
     * 检测设备是否安装了Google Play Service
     * 若未安装或版本较低则跳出提示框（点击可启动/更新Google Play Service）
     * 并屏蔽当前app的其它功能
     */
    public static boolean checkPlayServices(Activity activity) {
        boolean isSupportPlayService = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.getApplicationContext());

        if (resultCode != ConnectionResult.SUCCESS) {
            // Recoverable codes get the library's dialog, which can start an install or update;
            // 101 is the request code the activity receives back.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 101).show();
            } else {
                // An unrecoverable code closes the calling activity. False is returned in both
                // failure cases.
                activity.finish();
            }
            isSupportPlayService = false;
        }
        return isSupportPlayService;
    }
}
