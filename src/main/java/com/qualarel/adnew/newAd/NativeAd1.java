/*
 * Loads a native ad from a Facebook placement; if that load reports an error, it loads an AdMob
 * native express unit into a given view instead. The two-argument constructor sets only the
 * activity and the placement. loadNativeExpressAd also relies on the container, and on the AdMob
 * view, that only the five-argument constructor sets.
 */
package com.qualarel.adnew.newAd;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * A native ad: the Facebook placement first; when it fails and an AdMob unit is given, the AdMob
 * native express view in its place.
 */
public class NativeAd1 {
	private Activity mActivity;
	private String mFacebookPlacementId;
	private String mAdmobUnitId;
	private LinearLayout mContainer;
	private NativeExpressAdView mAdmobView;

	public NativeAd1(Activity activity, String facebookPlacementId) {
		mActivity = activity;
		mFacebookPlacementId = facebookPlacementId;
	}

	public NativeAd1(Activity activity, String facebookPlacementId, String admobUnitId,
			LinearLayout container, NativeExpressAdView admobView) {
		this(activity, facebookPlacementId);
		mAdmobUnitId = admobUnitId;
		mContainer = container;
		mAdmobView = admobView;
	}

	/**
	 * Builds a fresh Facebook NativeAd on each call, and the given listener receives its load
	 * result.
	 */
	public void loadFacebookNativeAd(AdListener listener) {
		NativeAd nativeAd = new NativeAd(mActivity, mFacebookPlacementId);
		nativeAd.setAdListener(listener);
		nativeAd.loadAd();
	}

	public void loadNativeExpressAd() {
		loadFacebookNativeAd(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				// With no unit id, as after the two-argument constructor, the Facebook error ends
				// the attempt.
				if (!TextUtils.isEmpty(mAdmobUnitId)) {
					mAdmobView.setAdUnitId(mAdmobUnitId);
					mAdmobView.loadAd(new AdRequest.Builder().build());
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Only a Facebook load shows the container; an AdMob load leaves its visibility as
				// it was.
				mContainer.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
	}
}
