/*
 * Switches which fragment is visible in the R.id.fl_content_state container by tag. turnToFragment
 * hides every fragment under the four known tags in one transaction, then adds or shows the target
 * in a second transaction, and removeFragment drops a fragment by tag. Every transaction commits
 * with commitAllowingStateLoss, so it can run after state is saved, but the change may be lost if
 * the activity is restored.
 */
package com.lansarix.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.lansarix.polyart.R;

public class FragmentUtil {

    public static final String TAGME = "me";
    public static final String TAGUPLOAD = "upload";
    public static final String TAGPIXEL = "pixels";
    public static final String TAGHOME = "home";

    /**
     * Only fragments under these tags are hidden by hideAllFragment, so a fragment added under any
     * other tag stays visible beneath the new one.
     */
    private static final String[] tags = new String[]{
            TAGHOME,TAGME,TAGPIXEL,TAGUPLOAD
    };

    public static void turnToFragment(FragmentManager fm, Fragment fragmentClass, String tag , Bundle bundle){
        // An existing fragment with this tag takes priority over fragmentClass, and bundle is then
        // ignored; if neither exists, nothing happens.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            if (fragmentClass != null){
                fragment = fragmentClass;
            } else return;
            /*---------------为创建好的Fragment添加携带的数据------------------------------------*/
            try {
                // Arguments are replaced with an empty Bundle before merging. setArguments can
                // throw once the fragment is active, and in that case the method logs and returns
                // without showing anything.
                fragment.setArguments(new Bundle());
            }catch (Exception e){
                e.printStackTrace();
                Log.e("turnToFragment",e.getMessage());
                return;
            }
            if (!fragment.isAdded()) {
                if (bundle != null && !bundle.isEmpty()) {
                    fragment.getArguments().putAll(bundle);
                }
                // Hiding is committed as its own transaction before the add, so the new fragment
                // is the only one of the known tags left visible.
                hideAllFragment(fm);
                // 如果 Fragment 还没有 added，则添加到界面上，并打上tag
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.fl_content_state, fragment, tag);
                ft.show(fragment);
                ft.commitAllowingStateLoss();
            }
        } else {
            // 如果 Fragment 已存在，则将其显示出来
            hideAllFragment(fm);
            // The existing fragment was hidden along with the rest and is shown again by this
            // later transaction, so the order of the two commits decides what stays visible.
            FragmentTransaction beginTransaction = fm.beginTransaction();
            beginTransaction.show(fragment);
            beginTransaction.commitAllowingStateLoss();
        }
    }
    /*--------------隐藏所有的Fragment-----------------------------------*/
    private static void hideAllFragment(FragmentManager fm) {
        FragmentTransaction beginTransaction = fm.beginTransaction();
        for (int i = 0; i < tags.length; i++) {
            Fragment fragment = fm.findFragmentByTag(tags[i]);
            if (fragment != null) {
                beginTransaction.hide(fragment);
            }
        }
        beginTransaction.commitAllowingStateLoss();
    }
    /*------------------从Container移除Fragment------------------------------*/
    public static void removeFragment(FragmentManager fm,String tag){
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null){
            try {
                FragmentTransaction beginTransaction = fm.beginTransaction();
                beginTransaction.remove(fragment);
                beginTransaction.commitAllowingStateLoss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
