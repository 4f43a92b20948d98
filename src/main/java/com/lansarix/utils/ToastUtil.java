/*
 * Shows short toasts, either from a literal string or from a string resource id resolved through
 * the given context's resources.
 */
package com.lansarix.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context c, String string){
        Toast.makeText(c, string, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context c,int rid){
        Toast.makeText(c, c.getResources().getString(rid), Toast.LENGTH_SHORT).show();
    }
}
