/*
 * Holds two Context helpers. setCreateIcon asks the launcher, through addShortcut, for a shortcut
 * to SplashActivity, but only while the "icon" flag in the "create_icon" preferences is unset.
 * handFeedback opens an email chooser whose body carries the device model, OS release, screen
 * size, language and the stored uid.
 */
package com.lansarix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcelable;
import android.view.Display;
import android.view.WindowManager;

import com.fancy4tech.adnew.R;
import com.lansarix.polyart.acitivity.SplashActivity;

import java.util.Locale;

public class CreateMessageUtils {
    /**
     * 设置icon
     */
    public static void setCreateIcon(Context context) {
        SharedPreferences sp = context.getSharedPreferences("create_icon", 0);
        boolean icon = sp.getBoolean("icon", false);
        // The flag is written after the broadcast with commit(), which writes synchronously. It is
        // set even when no launcher acts on the request, so every later call skips the request.
        if (!icon) {

            addShortcut(context);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("icon", true);
            edit.commit();
        }
    }

    //添加快捷方式
    private static void addShortcut(Context context) {
        // The request is a broadcast, so nothing comes back; whether a shortcut appears depends on
        // a launcher receiving it.
        Intent addShortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 不允许重复创建
        addShortCutIntent.putExtra("duplicate", false);
        // 设置快捷方式的名字
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getResources().getString(R.string.app_name));
        // The shortcut name comes from the imported R class, while the icon comes from
        // com.lansarix.polyart.R.
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(context, com.lansarix.polyart.R.mipmap.ic_launcher);
        // 设置快捷方式图标
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        Intent myIntent = new Intent(Intent.ACTION_MAIN);
        //快捷方式的目标页面
        myIntent.setClass(context, SplashActivity.class);

        // ACTION_MAIN together with CATEGORY_LAUNCHER gives the shortcut a launcher-style intent
        // that targets SplashActivity.
        myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        //设置快捷方式
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);

        context.sendBroadcast(addShortCutIntent);
    }

    /***
     * email 邮箱
     */
    public static void handFeedback(Activity context) {

        WindowManager wm = context.getWindowManager();
        @SuppressWarnings("deprecation")
        Display display = wm.getDefaultDisplay();
        @SuppressWarnings("deprecation")
        int screenWidth = display.getWidth();
        @SuppressWarnings("deprecation")
        int screenHeight = display.getHeight();
        int uid = SharedPreferencesUtil.getUserMessage(context).getInt("uid");
        // The body has the form model,release,widthxheight,language uid=N, for example
        // "<model>,<release>,1080x1920,en uid=7". The size comes from the deprecated Display
        // getters.
        String msg = Build.MODEL + "," + Build.VERSION.RELEASE + "," + screenWidth + "x" + screenHeight + "," + Locale.getDefault().getLanguage() + " uid=" + uid;
        String emailReceiver = "feedback@example.com";

        String emailSubject = context.getString(R.string.app_name) + " Feedback";
        String emailBody = msg + "\n";
        String[] receiver = new String[]{emailReceiver};
        Intent myIntent = new Intent(Intent.ACTION_SEND);
        // The type message/rfc822 narrows the chooser to apps that handle email. The same address
        // is used as both the recipient and the CC.
        myIntent.setType("message/rfc822");
        myIntent.putExtra(Intent.EXTRA_EMAIL, receiver);
        myIntent.putExtra(Intent.EXTRA_CC, receiver);
        myIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        myIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
        context.startActivity(Intent.createChooser(myIntent, context.getString(com.lansarix.polyart.R.string.feedback_email_name)));
    }
}
