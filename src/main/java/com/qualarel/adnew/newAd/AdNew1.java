package com.qualarel.adnew.newAd;

import android.app.Activity;

import com.qualarel.adnew.Constant;

/**
 * Entry point of the ad module for the home interstitial. The AdMob waterfall of PriceFloor1 serves
 * it; the Facebook home interstitial only keeps its flags here, and PriceFloor1 reads them before it
 * tells the caller to move on.
 */
public class AdNew1 {
	private static AdNew1 instance = null;
	private Activity mActivity;
	private boolean facebookHomeInterstitialShow = false;
	private boolean facebookHomeInterstitialSendGoToMain = false;

	/**
	 * Like PriceFloor1, the first Activity builds the instance and later calls only replace it.
	 */
	public static AdNew1 getInstance(Activity activity) {
		if (instance == null) {
			instance = new AdNew1();
		}
		instance.mActivity = activity;
		return instance;
	}

	/**
	 * True when home interstitials are switched on and a tier of the waterfall has one loaded.
	 */
	public boolean isHomeReady() {
		return Constant.homeFullScreenShow && PriceFloor1.getInstance(mActivity).isLoaded();
	}

	public void showHomeInterstitial() {
		PriceFloor1.getInstance(mActivity).showAd();
	}

	/**
	 * True while the Facebook home interstitial is on screen.
	 */
	public boolean getFacebookHomeInterstitialShow() {
		return facebookHomeInterstitialShow;
	}

	/**
	 * Records that the caller waits for the Facebook home interstitial to close before it moves on.
	 */
	public void setFacebookHomeInterstitialSendGoToMain(boolean sendGoToMain) {
		facebookHomeInterstitialSendGoToMain = sendGoToMain;
	}
}
