/*
 * Static builders for the app's dialogs; each reports the user's choice through a listener
 * interface, not a return value. Most are built on onInitDialog, which creates and shows a
 * platform AlertDialog that ignores outside touches and closes on the first Back press. The caller
 * then sets a custom layout and wires the buttons it finds there by id. Because show() has already
 * run, the AlertDialog has installed its own layout, and the later setContentView replaces it.
 */
package com.lansarix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansarix.utils.DensityUtil;
import com.qualarel.stappsdk.utils.STAppUtils;
import com.lansarix.polyart.R;
import com.lansarix.polyart.acitivity.HomeActivity;
import com.lansarix.polyart.iml.DeleteAndResetListener;
import com.lansarix.polyart.iml.SharePicOrVideoListener;
import com.lansarix.polyart.iml.SystemDialogCallbackListener;

public class DialogUtils {

    /**
     * The yes click passes the positive-button id that AlertDialog reports to
     * listener.setYesListener. listener must not be null, or the click throws
     * NullPointerException.
     */
    public static void setSystemDialog(Context context, String message, String yes, String no, final SystemDialogCallbackListener listener) {
        new AlertDialog.Builder(context,R.style.AlertDialog_Light).setMessage(message).setPositiveButton(yes,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.setYesListener(which);
                    }
                }).setNegativeButton(no, new DialogInterface.OnClickListener() {
            // Does nothing extra, because AlertDialog buttons dismiss the dialog on their own, so
            // the no button just closes it.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();

    }

    /**
     * Returns the dialog already showing, so callers configure a live window.
     */
    private static android.app.AlertDialog onInitDialog(Context mContext) {

        final android.app.AlertDialog lDialog = new android.app.AlertDialog.Builder(mContext).create();
        lDialog.setCanceledOnTouchOutside(false);
        lDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first Back event closes the dialog; auto-repeats of a held key are
                // ignored. Returning true consumes every key, so no key reaches the dialog's
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        lDialog.show();
        return lDialog;
    }

    /**
     * Same as the one-argument version, except that the builder uses the given theme resource.
     */
    private static android.app.AlertDialog onInitDialog(Context mContext, int style) {

        final android.app.AlertDialog lDialog = new android.app.AlertDialog.Builder(mContext, style).create();
        lDialog.setCanceledOnTouchOutside(false);
        lDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        lDialog.show();
        return lDialog;
    }

    /**
     * Bottom share sheet built on a plain Dialog instead of onInitDialog, so outside touches keep
     * the Dialog default. The panel is as wide as the screen and 0.4 of the screen width tall; a
     * 1080-pixel-wide screen gives a 1080 × 432 panel.
     */
    public static void setShowSharePicAndVideoDialog(Context mContext, final SharePicOrVideoListener listener) {

        final Dialog alertDialog = new Dialog(mContext);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setBackgroundColor(0xffff00ff);
        // Zero padding and a screen-width minimum let the window span the full width at the
        // bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setMinimumWidth(DensityUtil.getScreenWidth(mContext));
        window.setContentView(R.layout.dialog_share_picorvideo);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        LinearLayout linear = window.findViewById(R.id.line_dialog_share);
        ViewGroup.LayoutParams layoutParams = linear.getLayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth(mContext);
        layoutParams.height = (int) (DensityUtil.getScreenWidth(mContext) * 0.4);
        linear.setLayoutParams(layoutParams);
        // Hides the navigation bar when the sheet is built. The listener below applies the
        // immersive flags again whenever the system changes visibility, for example after a touch
        // reveals the bar.
        alertDialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );

        alertDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                // IMMERSIVE_STICKY exists from KITKAT on; older versions fall back to LOW_PROFILE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    flag |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                alertDialog.getWindow().getDecorView().setSystemUiVisibility(flag);
            }
        });

        // Each option dismisses the sheet first, then reports true for picture; the video option
        // reports false.
        window.findViewById(R.id.tv_dialog_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.onClickPicOrVideo(true);
            }
        });
        window.findViewById(R.id.tv_dialog_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.onClickPicOrVideo(false);
            }
        });
        alertDialog.show();
    }

    /**
     * 显示声明文件
     */
    public static android.app.AlertDialog setShowMessage(Context mContext) {
        final android.app.AlertDialog lDialog = onInitDialog(mContext);
        Window window = lDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = ((Activity) mContext).getWindowManager();
        Display display = wm.getDefaultDisplay();
        lp.width = (int) (display.getWidth() * 0.9f);
        lp.height = (int) (display.getHeight() * 0.85f);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_message);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WebView webview = window.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("http://static.app.example/html/privacy.html");

        window.findViewById(R.id.bt_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
            }
        });
        return lDialog;
    }

    /**
     * Marks the session state through SharedPreferencesUtil before anything is shown. mContext
     * must be a HomeActivity for the feedback button's cast. Nothing is returned, so callers
     * cannot dismiss the dialog.
     */
    public static void setRatingStarDialog(final Context mContext) {
        SharedPreferencesUtil.onChangeSessionState(mContext, true);
        final android.app.AlertDialog lDialog = onInitDialog(mContext);
        Window window = lDialog.getWindow();
        window.setContentView(R.layout.dialog_rating);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        window.findViewById(R.id.tv_dialog_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
                CreateMessageUtils.handFeedback((HomeActivity) mContext);
            }
        });
        window.findViewById(R.id.tv_dialog_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the rate state before the dialog closes and before
                // STAppUtils.searchAppInGooglePlay receives the package name and an empty string.
                SharedPreferencesUtil.onChangeRateState(mContext);
                lDialog.dismiss();
                STAppUtils.searchAppInGooglePlay(mContext, mContext.getPackageName(), "");
            }
        });
    }

    /**
     * @param isDelete false是 重置  true 是删除
     */
    public static void setDeleteAndResetDialog(Context mContext, final int pixelId, final int page, final boolean isDelete, final DeleteAndResetListener listener) {
        final android.app.AlertDialog lDialog = onInitDialog(mContext);
        Window window = lDialog.getWindow();
        window.setContentView(R.layout.dialog_more_layout);
        lDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        // 取消
        window.findViewById(R.id.dialog_more_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (lDialog != null) {
                    lDialog.dismiss();
                }
            }
        });
        final TextView dialog_more_ok = window.findViewById(R.id.dialog_more_ok);
        // 确认
        dialog_more_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener runs before the dismiss, so the dialog stays open while
                // MyWorkFragment does the database delete or reset. If the listener throws, the
                // dialog is not dismissed.
                listener.onDeleteAndResetConfirm(pixelId, page, isDelete);
                if (lDialog != null) {
                    lDialog.dismiss();
                }
            }
        });
        TextView dialog_more_title = window.findViewById(R.id.dialog_more_title);
        // isDelete picks the title and confirm text: true shows the delete strings, and false
        // shows the clear strings used for reset.
        if (isDelete) {
            dialog_more_title.setText(mContext.getResources().getString(R.string.dialog_delete_title));
            dialog_more_ok.setText(mContext.getResources().getString(R.string.home_pixel_delete));
        } else {
            dialog_more_title.setText(mContext.getResources().getString(R.string.dialog_clear_title));
            dialog_more_ok.setText(mContext.getResources().getString(R.string.home_pixel_clear));
        }
    }
}
