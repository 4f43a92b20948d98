/*
 * Base activity that gives every screen a fixed start-up order and shared helpers: one waiting
 * dialog, analytics calls on resume and pause, and system bar modes. Both show methods share
 * mWaitingDialog, so whichever creates it first fixes its style and cancel setting, and every
 * later call reuses it. The bar helpers set decor view flags on the window, and hideBottomUIMenu
 * re-applies them whenever the system changes bar visibility.
 */
package com.lansarix.polyart.acitivity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.lansarix.polyart.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for screens here. onCreate inflates getContentView(), binds ButterKnife fields, then calls
 * initView() and initData() in that order, so subclasses can use bound views in both.
 */
public abstract  class BaseAppCompatActivity extends AppCompatActivity{
	/**
	 * One dialog shared by both show methods, dismissWaitingDialog and isDialogCancel; it is null
	 * until first shown and is never set back to null afterwards.
	 */
	private Dialog mWaitingDialog;
	/** 在onCreate方法里面调用 **/
	protected abstract void initView();
	/** 在onCreate方法里面调用 **/
	protected abstract void initData();

	/**
	 * Layout resource id passed to setContentView before binding; the layout must hold every view
	 * the subclass binds.
	 */
	protected abstract int getContentView();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentView());
		// Binding has to follow setContentView, since it looks views up in the inflated layout,
		// and precede initView so the bound fields are set there.
		ButterKnife.bind(this);
		initView();
		initData();
	}

	/**
	 * Shows the waiting dialog in a form the user can leave: the back key dismisses it and
	 * finishes the activity through isDialogCancel, while touches outside the dialog are ignored.
	 */
	public void showWaitingDialogCancel() {
		 DialogInterface.OnKeyListener listener= new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
				// Key events arrive for both press and release; only the first finds the dialog
				// still showing, so the activity finishes once. Returning false keeps the dialog's
				// normal back handling.
				if(keyCode==KeyEvent.KEYCODE_BACK){
					isDialogCancel();
				}
				return false;
			}
		};
		// Built only once; on later calls the existing dialog, with whatever settings it was built
		// with, is shown again.
		if (mWaitingDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this,R.style.Dialog_Transparent);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(listener);
			try {
				// Assigned before show, so on an OutOfMemoryError the field is already set; the
				// catch then finishes the activity, and the isFinishing check below skips a second
				// show.
				mWaitingDialog = dialog;
				mWaitingDialog.show();
				// Content is set after show, putting dialog_waiting in place of the progress
				// dialog's own layout.
				mWaitingDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_waiting,null));
			} catch (OutOfMemoryError e) {
				System.gc();
				finish();
			}
		}
		if (!isFinishing() && mWaitingDialog != null ) {
			 mWaitingDialog.show();
		}
	}
	
	/** 进度圈- 显示* */
	public void showWaitingDialog() {
		// Non-cancelable variant. The dismiss first means a dialog already showing is hidden and
		// then shown again; if showWaitingDialogCancel built it, that cancelable dialog is the one
		// reused. Any exception is swallowed, so a failed show just leaves no dialog on screen.
		try {
			dismissWaitingDialog();
			if (mWaitingDialog == null) {
				ProgressDialog dialog = new ProgressDialog(this,R.style.Dialog_Transparent);
				dialog.setCancelable(false);
				mWaitingDialog = dialog;
				mWaitingDialog.show();
				mWaitingDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_waiting,null));
			}
			if (!isFinishing()) {
				mWaitingDialog.show();
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Dismisses a showing dialog and finishes the activity; with no dialog, or one already hidden,
	 * it does nothing.
	 */
	public void isDialogCancel() {
		if (mWaitingDialog != null ) {
			if (mWaitingDialog.isShowing()) {
				mWaitingDialog.dismiss();
				finish();
			}
		}
	}
	public boolean isDialogShow() {
		if (mWaitingDialog != null) {
			return mWaitingDialog.isShowing();
		}else{
			return false;
		}
	}
	/** 进度圈- 关闭* */
	public void dismissWaitingDialog() {
		try {
			// Does nothing once finish() has been called, or when the dialog is absent or hidden;
			// exceptions from dismiss are swallowed.
			if (mWaitingDialog != null && mWaitingDialog.isShowing()&&!isFinishing()) {
				mWaitingDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Paired with onPause so the analytics agent is told each time the screen comes to and leaves
	 * the foreground.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 隐藏虚拟按键，并且全屏
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void hideBottomUIMenu() {
		// Flags are applied at once, before any visibility change; the listener below then
		// re-applies them each time the bar visibility changes.
		hideSystemUi1();
		//监听底部导航栏的隐藏，防止用户手动点击后显示
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// Logs the new visibility bits under a fixed tag, then hides the bars again.
				Log.i("EditPixelActivity", "onSystemUiVisibilityChange:"+visibility+"---uiOptions");
				hideSystemUi1();//隐藏状态栏
			}
		});
	}
	/**
	 * 隐藏虚拟按键，并全屏
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private  void hideSystemUi() {
		// Same flags as hideSystemUi1 plus SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so content is also
		// laid out under the status bar area.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN;
		// On API 19 and later, sticky immersive mode lets a swipe show the bars briefly before
		// they hide again; older versions get LOW_PROFILE, which only dims them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else {
			uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
		}
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
	}
	/**
	 * Hides the status and navigation bars and lays out as if the navigation bar were gone, but
	 * without SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.
	 */
	public void hideSystemUi1() {
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else {
			uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
		}
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
	}
	/***
	 * 透明状态栏和透明导航栏(For Android 5.0)
	 */
	public void setWindowTransparent() {
		// On API 21 and later the translucent flags are cleared and the window draws its own bar
		// backgrounds, so the status bar can be fully transparent and the navigation bar black at
		// alpha 50 of 255, about 20%. The layout flags let content extend behind both bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
							View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color
					.argb(50, 0, 0, 0));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
}
