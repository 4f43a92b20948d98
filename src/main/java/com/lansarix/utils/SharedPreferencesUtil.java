/*
 * Persists small app flags in private SharedPreferences files, opening the file on each call and
 * writing with synchronous commit. Per-page state is keyed by categoryId and requestPage joined
 * with an underscore, so category 3, page 2 gives "3_2". Three separate files hold this per-page
 * state: unlock flags, a saved flag, and the month and day a page was marked new. A premium expiry
 * timestamp has its own file, while login data and the rating flags share the login_state file.
 */
package com.lansarix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.Calendar;

public class SharedPreferencesUtil {

    private static String LOGIN_STATE = "login_state";
    private static String DIAMOND = "diamond";
    private static String TOKEN = "token";
    private static String ISLOGIN = "isLogin";
    private static String UID = "uid";


    private static String LOCK_STATE = "lock_state";
    private static String NEW_STATE = "new_state";
    private static String TIME_STATE = "time_state";
    private static String PREMIUM_STATE = "premium_state";

    private static String premimKey = "premiumkey";

    /**
     * Pairs with unLock on the lock_state file, and a page never unlocked reads as false.
     */
    public static boolean getIsUnlock(Context c, int categoryId, int requestPage) {
        SharedPreferences sp = c.getSharedPreferences(LOCK_STATE, Context.MODE_PRIVATE);
        String key = categoryId + "_" + requestPage;

        boolean bl = sp.getBoolean(key, false);
        return bl;
    }

    /**
     * Pairs with setSave on the time_state file, and reads false until setSave has run for this
     * page.
     */
    public static boolean getHasSaveTime(Context c, int categoryId, int requestPage) {
        SharedPreferences sp = c.getSharedPreferences(TIME_STATE, Context.MODE_PRIVATE);
        String key = categoryId + "_" + requestPage;

        return sp.getBoolean(key, false);
    }

    public static void setSave(Context c, int categoryId, int requestPage) {
        SharedPreferences spTime = c.getSharedPreferences(TIME_STATE, Context.MODE_PRIVATE);
        String timeKey = categoryId + "_" + requestPage;
        SharedPreferences.Editor editTime = spTime.edit();
        editTime.putBoolean(timeKey, true);
        editTime.commit();
    }

    /**
     * Stores today's date as month_day, shifting the zero-based Calendar month by one, so March 5
     * is stored as "3_5". The year is not part of the stored value.
     */
    public static void setNewTime(Context c, int categoryId, int requestPage) {
        SharedPreferences sp = c.getSharedPreferences(NEW_STATE, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sp.edit();
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        String key = categoryId + "_" + requestPage;
        String time = month+"_"+date;
        edit.putString(key, time);
        edit.commit();
    }

    /**
     * True only when setNewTime marked this page on the same month and day as now. An unmarked
     * page yields null, which never equals the computed string.
     */
    public static boolean getIsNEW(Context c, int categoryId, int requestPage) {
        SharedPreferences sp = c.getSharedPreferences(NEW_STATE, Context.MODE_PRIVATE);
        String key = categoryId + "_" + requestPage;
        String saveTime = sp.getString(key, null);

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        String time = month+"_"+date;
        return time.equals(saveTime);
    }

    public static void unLock(Context c, int categoryId, int requestPage) {
        SharedPreferences sp = c.getSharedPreferences(LOCK_STATE, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sp.edit();
        String key = categoryId + "_" + requestPage;
        edit.putBoolean(key, true);
        edit.commit();
    }

    /**
     * getIsPremum compares this value with System.currentTimeMillis, so it is an absolute expiry
     * in epoch milliseconds, not a duration.
     */
    public static void setPremumTime(Context c, long time) {
        SharedPreferences sp = c.getSharedPreferences(PREMIUM_STATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(premimKey, time);
        edit.commit();
    }

    /**
     * With no stored expiry, the default 0 is in the past and premium reads false. It also reads
     * false again once the clock passes the stored value.
     */
    public static boolean getIsPremum(Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREMIUM_STATE, Context.MODE_PRIVATE);
        long aLong = sp.getLong(premimKey, 0);
        Log.e("premium","续订到期时间"+aLong);
        long currentTime = System.currentTimeMillis();

        return currentTime < aLong;
    }

    //用SharedPreferences存储用户信息
    public static Bundle getUserMessage(Context context){
        // Missing entries fall back to uid -1, diamond 0, not logged in and an empty token, and
        // the bundle keys match the preference keys.
        Bundle bundle = new Bundle();
        try {
            SharedPreferences sp = context.getSharedPreferences(LOGIN_STATE,Context.MODE_PRIVATE);
            bundle.putInt(UID,sp.getInt(UID,-1));
            bundle.putInt(DIAMOND,sp.getInt(DIAMOND,0));
            bundle.putBoolean(ISLOGIN,sp.getBoolean(ISLOGIN,false));
            bundle.putString(TOKEN,sp.getString(TOKEN,""));
        }catch (NullPointerException e){
            bundle.putInt(UID, -1);
            bundle.putString(TOKEN, "");
        }
        return bundle;
    }

    /**
     * Sets the isRated flag in login_state, and nothing in this class clears it again.
     */
    public static void onChangeRateState(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_STATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isRated",true);
        edit.commit();
    }

    public static boolean getRatedState(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_STATE, Context.MODE_PRIVATE);
        return sp.getBoolean("isRated",false);
    }

    /**
     * Reads isShowRate, which onChangeSessionState writes, and is false until that has been
     * called.
     */
    public static boolean getShowSessionState(Context context){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_STATE, Context.MODE_PRIVATE);
        return sp.getBoolean("isShowRate",false);
    }

    public static void onChangeSessionState(Context context,boolean isShow){
        SharedPreferences sp = context.getSharedPreferences(LOGIN_STATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isShowRate",isShow);
        edit.commit();
    }
}
