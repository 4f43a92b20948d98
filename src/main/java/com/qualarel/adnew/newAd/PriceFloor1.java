/*
 * Keeps five AdMob interstitial slots, ranked from super high down to low, loaded in the
 * background, and shows the highest-ranked slot that is ready. A single instance from getInstance
 * builds all five at construction and starts a load for each. A listener on each slot reloads
 * after a close, retries failed loads up to a limit, and shows the ad on load when auto-show is
 * armed. The public entry points loadAd, loadAd1 and showAd share static state: the auto-show and
 * shown flags, per-slot failure counters, and per-slot request timestamps that limit re-requests
 * to one per 8 seconds. Closing any ad sends message what=1 to the handler from setHandler unless
 * AdNew1 reports its home interstitial showing, so setHandler is expected to run before any ad
 * closes.
 */
package com.qualarel.adnew.newAd;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PriceFloor1 {
	/**
	 * Log tag used by every message this class writes.
	 */
	private static String tagPriceFloor = "Ad_PRICE_FLOOR1";
	/**
	 * Singleton holder; getInstance creates it on the first call and only swaps mActivity on later
	 * calls.
	 */
	private static PriceFloor1 instance = null;
	/**
	 * The five slots are static and each init method builds its slot only while it is null, so
	 * each slot is created once and stays bound to the Activity passed at first construction.
	 */
	private static InterstitialAd admobSuperHighInterstitialAd;
	private static InterstitialAd admobVeryHighInterstitialAd;
	private static InterstitialAd admobHighInterstitialAd;
	private static InterstitialAd admobMidInterstitialAd;
	private static InterstitialAd admobLowInterstitialAd;
	/**
	 * Armed by loadAd(true) or setAutoShow and consumed by the first onAdLoaded that shows an ad,
	 * which sets it back to false so a second slot finishing its load does not also show.
	 */
	private static boolean admobInterstitialAutoShow;
	/**
	 * Consecutive load failures per slot. A failure listener retries only while its counter is
	 * below 5; onAdLoaded and resetCounter set it back to 0.
	 */
	private static int admobSuperHighInterstitialCounter = 0;
	private static int admobVeryHighInterstitialCounter = 0;
	private static int admobHighInterstitialCounter = 0;
	private static int admobMidInterstitialCounter = 0;
	private static int admobLowInterstitialCounter = 0;
	/**
	 * Wall-clock millis of the last load request per slot. The request blocks in loadAd, loadAd1
	 * and showAd re-request only when now minus this value exceeds 8000.
	 */
	private static long admobSuperHighInterstitialLastTime = 0;
	private static long admobVeryHighInterstitialLastTime = 0;
	private static long admobHighInterstitialLastTime = 0;
	private static long admobMidInterstitialLastTime = 0;
	private static long admobLowInterstitialLastTime = 0;
	/**
	 * Public and static; set true just before any slot's show() call here. While it is true,
	 * onAdLoaded auto-show is suppressed, and loadAd, loadAd1 and showAd clear it on entry.
	 */
	public static boolean admobInterstitialShow = false;
	/**
	 * Replaced on each getInstance call, but slots already built keep the Activity they were
	 * created with; sendGoToNextMessage passes the current value to AdNew1.
	 */
	public static Activity mActivity;
	private Handler mHandler;
	/**
	 * Set instead of sending the next-screen message when a close happens while AdNew1 reports its
	 * home interstitial showing; read through getFacebookSendGoToMain.
	 */
	private boolean isFacebookSendGoToMain = false;

	/**
	 * The first call constructs the instance, which runs init and starts five loads; later calls
	 * only update mActivity and return the same object.
	 */
	public static PriceFloor1 getInstance(Activity activity) {
		if (instance == null) {
			instance = new PriceFloor1(activity);
		} else {
			mActivity = activity;
		}
		return instance;
	}

	/**
	 * Sets mActivity before init because each init method passes it to the InterstitialAd
	 * constructor.
	 */
	private PriceFloor1(Activity activity) {
		mActivity = activity;
		init();
	}

	public void setHandler(Handler h) {
		mHandler = h;
	}

	/**
	 * Creates the slots in rank order, super high first. Each init call is skipped for a slot that
	 * already exists, since the slots are static.
	 */
	private void init() {
	    initAdmobSuperHighInterstitial("YOUR_SUPER_HIGH_AD_UNIT_ID");

		initAdmobVeryHighInterstitial("YOUR_VERY_HIGH_AD_UNIT_ID");

	    initAdmobHighInterstitial("YOUR_HIGH_AD_UNIT_ID");

	    initAdmobMidInterstitial("YOUR_MID_AD_UNIT_ID");

	    initAdmobLowInterstitial("YOUR_LOW_AD_UNIT_ID");

	}

	/**
	 * Arms auto-show without clearing admobInterstitialShow, so it takes effect only if no show
	 * has been recorded since the last reset.
	 */
	@Deprecated
	public void setAutoShow(){
		admobInterstitialAutoShow = true;
	}

	/**
	 * True if any of the five slots holds a loaded ad. It calls each slot directly and relies on
	 * the constructor having created all five.
	 */
	public boolean isLoaded(){
		return (admobSuperHighInterstitialAd.isLoaded()
				|| admobVeryHighInterstitialAd.isLoaded()
				||admobHighInterstitialAd.isLoaded()
			 	|| admobMidInterstitialAd.isLoaded() ||
				admobLowInterstitialAd.isLoaded());
	}

	/**
	 * Shows the best loaded slot right away. If none is loaded, it re-requests each idle slot, and
	 * with bAutoShow true the first slot to finish loading is shown, whichever tier that is.
	 */
	public void loadAd(boolean bAutoShow) {
		admobInterstitialAutoShow = bAutoShow;
		// Cleared so that, when nothing is shown now, a later onAdLoaded can still auto-show.
		admobInterstitialShow = false;
		// Gives every slot a fresh run of up to five failure retries for this round of requests.
		resetCounter();

		// The else-if chain checks tiers from super high to low and shows at most one ad per call.
		// A slot is skipped if it is null or not yet loaded.
		if((admobSuperHighInterstitialAd != null)
				&& admobSuperHighInterstitialAd.isLoaded()){
			Log.e(tagPriceFloor, "2016Super High interstitial is cache show!");
			admobInterstitialShow = true;
			admobSuperHighInterstitialAd.show();
		}else if((admobVeryHighInterstitialAd != null)
				&& admobVeryHighInterstitialAd.isLoaded()){
			Log.e(tagPriceFloor, "2016Very High interstitial is cache show!");
			admobInterstitialShow = true;
			admobVeryHighInterstitialAd.show();
		}else if((admobHighInterstitialAd != null)
				&& admobHighInterstitialAd.isLoaded()){
			Log.e(tagPriceFloor, "2016High interstitial is cache show!");
			admobInterstitialShow = true;
			admobHighInterstitialAd.show();
		}else if ((admobMidInterstitialAd != null)
					&& admobMidInterstitialAd.isLoaded()) {
			Log.e(tagPriceFloor, "2016Mid interstitial is cache show!");
			admobInterstitialShow = true;
			admobMidInterstitialAd.show();
		}else if ((admobLowInterstitialAd != null)
					&& admobLowInterstitialAd.isLoaded()) {
			Log.e(tagPriceFloor, "2016Low interstitial is cache show!");
			admobInterstitialShow = true;
			admobLowInterstitialAd.show();
		}else{
			//admobSuperHighInterstitialAd
			if(System.currentTimeMillis() - admobSuperHighInterstitialLastTime > 8000
					&& !admobSuperHighInterstitialAd.isLoading()
					&& !admobSuperHighInterstitialAd.isLoaded()){
				// A slot is re-requested only when it is neither loading nor loaded and more than
				// 8000 ms have passed since its last request. Example: last request at 10000 ms
				// and a call at 15000 ms gives 5000, so it is skipped; a call at 18001 ms gives
				// 8001, so a request is sent.
				AdRequest adRequest = new AdRequest.Builder().build();
				Log.e(tagPriceFloor, "Request a new super high Interstitial by timeout");
				admobSuperHighInterstitialAd.loadAd(adRequest);
				// Recording the request time restarts the 8-second window from this request, so
				// rapid repeat calls do not stack requests.
				admobSuperHighInterstitialLastTime = System.currentTimeMillis();
			}

			//admobVeryHighInterstitialAd
			if(System.currentTimeMillis() - admobVeryHighInterstitialLastTime > 8000
					&& !admobVeryHighInterstitialAd.isLoading()
					&& !admobVeryHighInterstitialAd.isLoaded()){
				// Same throttled request for the very high slot, with its own timestamp.
				AdRequest adRequest = new AdRequest.Builder().build();
				Log.e(tagPriceFloor, "Request a new very high Interstitial by timeout");
				admobVeryHighInterstitialAd.loadAd(adRequest);
				admobVeryHighInterstitialLastTime = System.currentTimeMillis();
			}

			// admobHighInterstitialAd
			if(System.currentTimeMillis() - admobHighInterstitialLastTime > 8000
					&& !admobHighInterstitialAd.isLoading()
					&& !admobHighInterstitialAd.isLoaded()){
				// Same throttled request for the high slot.
				AdRequest adRequest = new AdRequest.Builder().build();
				Log.e(tagPriceFloor, "Request a new high Interstitial by timeout");
				admobHighInterstitialAd.loadAd(adRequest);
				admobHighInterstitialLastTime = System.currentTimeMillis();
			}
			// admobMidInterstitialAd
			if(System.currentTimeMillis() - admobMidInterstitialLastTime > 8000
					&& !admobMidInterstitialAd.isLoading()
					&& !admobMidInterstitialAd.isLoaded()){
				// Same throttled request for the mid slot.
				AdRequest adRequest = new AdRequest.Builder().build();
				Log.e(tagPriceFloor, "Request a new mid Interstitial by timeout");
				admobMidInterstitialAd.loadAd(adRequest);
				admobMidInterstitialLastTime = System.currentTimeMillis();
			}
			// admobLowInterstitialAd
			if(System.currentTimeMillis() - admobLowInterstitialLastTime > 8000
					&& !admobLowInterstitialAd.isLoading()
					&& !admobLowInterstitialAd.isLoaded()){
				// Same throttled request for the low slot, the last tier.
				AdRequest adRequest = new AdRequest.Builder().build();
				Log.e(tagPriceFloor, "Request a low high Interstitial by timeout");
				admobLowInterstitialAd.loadAd(adRequest);
				admobLowInterstitialLastTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Preloads only: it never calls show and leaves admobInterstitialAutoShow as it was, so an
	 * auto-show armed by an earlier loadAd(true) can still fire when one of these loads completes.
	 */
	public void loadAd1() {
		// Clearing the shown flag here re-enables that pending auto-show if one is armed.
		admobInterstitialShow = false;
		resetCounter();

		//admobSuperHighInterstitialAd
		if(System.currentTimeMillis() - admobSuperHighInterstitialLastTime > 8000
				&& !admobSuperHighInterstitialAd.isLoading()
				&& !admobSuperHighInterstitialAd.isLoaded()){
			AdRequest adRequest = new AdRequest.Builder().build();
			Log.e(tagPriceFloor, "Request a new super high Interstitial by timeout");
			admobSuperHighInterstitialAd.loadAd(adRequest);
			admobSuperHighInterstitialLastTime = System.currentTimeMillis();
		}

		//admobVeryHighInterstitialAd
		if(System.currentTimeMillis() - admobVeryHighInterstitialLastTime > 8000
				&& !admobVeryHighInterstitialAd.isLoading()
				&& !admobVeryHighInterstitialAd.isLoaded()){
			AdRequest adRequest = new AdRequest.Builder().build();
			Log.e(tagPriceFloor, "Request a new very high Interstitial by timeout");
			admobVeryHighInterstitialAd.loadAd(adRequest);
			admobVeryHighInterstitialLastTime = System.currentTimeMillis();
		}

		// admobHighInterstitialAd
		if(System.currentTimeMillis() - admobHighInterstitialLastTime > 8000
				&& !admobHighInterstitialAd.isLoading()
				&& !admobHighInterstitialAd.isLoaded()){
			AdRequest adRequest = new AdRequest.Builder().build();
			Log.e(tagPriceFloor, "Request a new high Interstitial by timeout");
			admobHighInterstitialAd.loadAd(adRequest);
			admobHighInterstitialLastTime = System.currentTimeMillis();
		}
		// admobMidInterstitialAd
		if(System.currentTimeMillis() - admobMidInterstitialLastTime > 8000
				&& !admobMidInterstitialAd.isLoading()
				&& !admobMidInterstitialAd.isLoaded()){
			AdRequest adRequest = new AdRequest.Builder().build();
			Log.e(tagPriceFloor, "Request a new mid Interstitial by timeout");
			admobMidInterstitialAd.loadAd(adRequest);
			admobMidInterstitialLastTime = System.currentTimeMillis();
		}
		// admobLowInterstitialAd
		if(System.currentTimeMillis() - admobLowInterstitialLastTime > 8000
				&& !admobLowInterstitialAd.isLoading()
				&& !admobLowInterstitialAd.isLoaded()){
			AdRequest adRequest = new AdRequest.Builder().build();
			Log.e(tagPriceFloor, "Request a low high Interstitial by timeout");
			admobLowInterstitialAd.loadAd(adRequest);
			admobLowInterstitialLastTime = System.currentTimeMillis();
		}
	}

	/**
	 * Like loadAd but leaves the auto-show flag as it was. If nothing is loaded, it only requests
	 * loads, and whether an ad appears later depends on auto-show having been armed earlier.
	 */
	public void showAd() {
		// Reset first, so each extra !admobInterstitialShow condition in the chain below starts
		// from false.
		admobInterstitialShow = false;
		resetCounter();

		// Tier order matches loadAd: super high, very high, high, mid, then low.
		if((admobSuperHighInterstitialAd != null) &&
				admobSuperHighInterstitialAd.isLoaded() && !admobInterstitialShow ){
			Log.e(tagPriceFloor, "2017Super High interstitial is cache show!");
			admobInterstitialShow = true;
			admobSuperHighInterstitialAd.show();
		}else if((admobVeryHighInterstitialAd != null)
					&& admobVeryHighInterstitialAd.isLoaded()&& !admobInterstitialShow){
			Log.e(tagPriceFloor, "2017Very High interstitial is cache show!");
			admobInterstitialShow = true;
			admobVeryHighInterstitialAd.show();
		}else if((admobHighInterstitialAd != null)
					&& admobHighInterstitialAd.isLoaded() && !admobInterstitialShow ){
			Log.e(tagPriceFloor, "2017High interstitial is cache show!");
			admobInterstitialShow = true;
			admobHighInterstitialAd.show();
		}else if ((admobMidInterstitialAd != null)
				&& admobMidInterstitialAd.isLoaded()&& !admobInterstitialShow) {
			Log.e(tagPriceFloor, "2017Mid interstitial is cache show!");
			admobInterstitialShow = true;
			admobMidInterstitialAd.show();
		}else if ((admobLowInterstitialAd != null)
				&& admobLowInterstitialAd.isLoaded()&& !admobInterstitialShow ) {
			Log.e(tagPriceFloor, "2017Low interstitial is cache show!");
			admobInterstitialShow = true;
			admobLowInterstitialAd.show();
		}else{
			//admobSuperHighInterstitialAd
			if(System.currentTimeMillis() - admobSuperHighInterstitialLastTime > 8000
					&& !admobSuperHighInterstitialAd.isLoading()
					&& !admobSuperHighInterstitialAd.isLoaded()){
				AdRequest adRequest = new AdRequest.Builder().build();
				Log.e(tagPriceFloor, "2017Request a new super high Interstitial by timeout");
				admobSuperHighInterstitialAd.loadAd(adRequest);
				admobSuperHighInterstitialLastTime = System.currentTimeMillis();
			}

			//admobVeryHighInterstitialAd
			if(System.currentTimeMillis() - admobVeryHighInterstitialLastTime > 8000
					&& !admobVeryHighInterstitialAd.isLoading()
					&& !admobVeryHighInterstitialAd.isLoaded()){
				AdRequest adRequest = new AdRequest.Builder().build();
				Log.e(tagPriceFloor, "2017Request a new very high Interstitial by timeout");
				admobVeryHighInterstitialAd.loadAd(adRequest);
				admobVeryHighInterstitialLastTime = System.currentTimeMillis();
			}

			// admobHighInterstitialAd
			if(System.currentTimeMillis() - admobHighInterstitialLastTime > 8000
					&& !admobHighInterstitialAd.isLoading()
					&& !admobHighInterstitialAd.isLoaded()){
				AdRequest adRequest = new AdRequest.Builder().build();
				Log.e(tagPriceFloor, "2017Request a new high Interstitial by timeout");
				admobHighInterstitialAd.loadAd(adRequest);
				admobHighInterstitialLastTime = System.currentTimeMillis();
			}
			// admobMidInterstitialAd
			if(System.currentTimeMillis() - admobMidInterstitialLastTime > 8000
					&& !admobMidInterstitialAd.isLoading()
					&& !admobMidInterstitialAd.isLoaded()){
				AdRequest adRequest = new AdRequest.Builder().build();
				Log.e(tagPriceFloor, "2017Request a new mid Interstitial by timeout");
				admobMidInterstitialAd.loadAd(adRequest);
				admobMidInterstitialLastTime = System.currentTimeMillis();
			}
			// admobLowInterstitialAd
			if(System.currentTimeMillis() - admobLowInterstitialLastTime > 8000
					&& !admobLowInterstitialAd.isLoading()
					&& !admobLowInterstitialAd.isLoaded()){
				AdRequest adRequest = new AdRequest.Builder().build();
				Log.e(tagPriceFloor, "2017Request a low high Interstitial by timeout");
				admobLowInterstitialAd.loadAd(adRequest);
				admobLowInterstitialLastTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Shows the best loaded slot without resetting counters or flags and without requesting loads.
	 * When nothing is loaded it does nothing.
	 */
	@Deprecated
	public void show() {
		if((admobSuperHighInterstitialAd != null)
				&& admobSuperHighInterstitialAd.isLoaded()){
			admobInterstitialShow = true;
			admobSuperHighInterstitialAd.show();
		}else if((admobVeryHighInterstitialAd != null)
				&& admobVeryHighInterstitialAd.isLoaded()){
			admobInterstitialShow = true;
			admobVeryHighInterstitialAd.show();
		}else if((admobHighInterstitialAd != null)
				&& admobHighInterstitialAd.isLoaded()){
			admobInterstitialShow = true;
			admobHighInterstitialAd.show();
		}else if ((admobMidInterstitialAd != null)
					&& admobMidInterstitialAd.isLoaded()) {
			admobInterstitialShow = true;
			admobMidInterstitialAd.show();
		}else if ((admobLowInterstitialAd != null)
					&& admobLowInterstitialAd.isLoaded()) {
			admobInterstitialShow = true;
			admobLowInterstitialAd.show();
		}
	}
	
	/**
	 * Exposes the flag set by sendGoToNextMessage when AdNew1's home interstitial was showing at
	 * close time.
	 */
	public boolean getFacebookSendGoToMain() {
		return this.isFacebookSendGoToMain;
	}

	/**
	 * Called from every slot's onAdClosed. If AdNew1 reports its home interstitial showing, it
	 * only records that in isFacebookSendGoToMain. Otherwise it posts a pooled Message with what=1
	 * to the handler from setHandler.
	 */
	private void sendGoToNextMessage() {
		if (AdNew1.getInstance(mActivity).getFacebookHomeInterstitialShow())
			isFacebookSendGoToMain = true;
		else {
			// Message.obtain reuses an instance from Android's global message pool instead of
			// allocating a new one.
			Message message = Message.obtain();
			message.what = 1;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Builds the super high slot: sets its ad unit id, starts the first load and records its time,
	 * then attaches the listener that drives reloads, retries and auto-show.
	 */
	private void initAdmobSuperHighInterstitial(String intersititialKey) {
		if(admobSuperHighInterstitialAd == null){
			admobSuperHighInterstitialAd = new InterstitialAd(mActivity);
		    admobSuperHighInterstitialAd.setAdUnitId(intersititialKey);

			// A freshly built ad is neither loading nor loaded, so this first request always goes
			// out.
			if (!admobSuperHighInterstitialAd.isLoading()
					&& !admobSuperHighInterstitialAd.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder().build();
				admobSuperHighInterstitialAd.loadAd(adRequest);
				admobSuperHighInterstitialLastTime = System.currentTimeMillis();
			}

			// The listener callbacks keep this slot cycling: a close triggers a reload, a failure
			// triggers a retry up to the limit, and a load may trigger auto-show.
			admobSuperHighInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// The next-screen message goes out first, then the shown ad, which is no
					// longer loaded, is replaced by a new request with no 8-second throttle.
					sendGoToNextMessage();
					if (!admobSuperHighInterstitialAd.isLoading()
							&& !admobSuperHighInterstitialAd.isLoaded()) {
						AdRequest adRequest = new AdRequest.Builder().build();
						Log.e(tagPriceFloor,
								"Request a new Super high Interstitial by Closed");
						admobSuperHighInterstitialAd.loadAd(adRequest);
						admobSuperHighInterstitialLastTime = System
								.currentTimeMillis();
					}
				}
		
				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.e(tagPriceFloor,
							"Super High interstitial is FailedToLoad!"
									+ errorCode);
					// Incremented before the check, so failures 1 to 4 each retry and the 5th
					// stops the chain. That makes five attempts in all until a success or
					// resetCounter starts a new run.
					admobSuperHighInterstitialCounter++;
					if (!admobSuperHighInterstitialAd.isLoading()
							&& !admobSuperHighInterstitialAd.isLoaded()
							&& admobSuperHighInterstitialCounter < 5) {
						AdRequest adRequest = new AdRequest.Builder().build();
						Log.e(tagPriceFloor,
								"Request a new Super high Interstitial by failed");
						admobSuperHighInterstitialAd.loadAd(adRequest);
						admobSuperHighInterstitialLastTime = System
								.currentTimeMillis();
					}
				}
		
				@Override
				public void onAdLeftApplication() {
					Log.e(tagPriceFloor, "Super High interstitial click");
				}
		
				@Override
				public void onAdOpened() {
					Log.e(tagPriceFloor, "Super High interstitial is Opened!");
				}
		
				@Override
				public void onAdLoaded() {
					// A success clears the failure run, so a later failure gets the full set of
					// retries again.
					admobSuperHighInterstitialCounter = 0;
					Log.e(tagPriceFloor, "Super High interstitial is Loaded!");

					// Fires only when auto-show is armed and nothing has been shown since the last
					// reset. Disarming the flag and marking shown before show() keeps any other
					// slot's onAdLoaded from showing a second ad.
					if (admobInterstitialAutoShow && !admobInterstitialShow) {

						admobInterstitialAutoShow = false;
						admobInterstitialShow = true;
						Log.e(tagPriceFloor, "2016Super High interstitial is auto show!");
						admobSuperHighInterstitialAd.show();
					}
				}
			});
		}
	}

	/**
	 * Very high slot, built the same way: create, set unit id, first load with timestamp, then the
	 * listener.
	 */
	private void initAdmobVeryHighInterstitial(String intersititialKey) {
		if(admobVeryHighInterstitialAd == null){
			admobVeryHighInterstitialAd = new InterstitialAd(mActivity);
		    admobVeryHighInterstitialAd.setAdUnitId(intersititialKey);

			if (!admobVeryHighInterstitialAd.isLoading()
					&& !admobVeryHighInterstitialAd.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder().build();
				admobVeryHighInterstitialAd.loadAd(adRequest);
				admobVeryHighInterstitialLastTime = System.currentTimeMillis();
			}

			admobVeryHighInterstitialAd.setAdListener(new AdListener() {
			
				@Override
				public void onAdClosed() {
					// Sends the next-screen message or sets the flag, then refills this slot.
					sendGoToNextMessage();
					if (!admobVeryHighInterstitialAd.isLoading()
							&& !admobVeryHighInterstitialAd.isLoaded()) {
						AdRequest adRequest = new AdRequest.Builder().build();
						Log.e(tagPriceFloor,
								"Request a new Very high Interstitial by Closed");
						admobVeryHighInterstitialAd.loadAd(adRequest);
						admobVeryHighInterstitialLastTime = System.currentTimeMillis();
					}
				}
		
				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.e(tagPriceFloor,
							"Very High interstitial is FailedToLoad!"
									+ errorCode);
					// Same failure rule: retry while the count stays below 5 after incrementing.
					admobVeryHighInterstitialCounter++;
					if (!admobVeryHighInterstitialAd.isLoading()
							&& !admobVeryHighInterstitialAd.isLoaded()
							&& admobVeryHighInterstitialCounter < 5) {
						AdRequest adRequest = new AdRequest.Builder().build();
						Log.e(tagPriceFloor,
								"Request a new Very high Interstitial by failed");
						admobVeryHighInterstitialAd.loadAd(adRequest);
						admobVeryHighInterstitialLastTime = System.currentTimeMillis();
					
					}	
				}
		
				@Override
				public void onAdLeftApplication() {
					Log.e(tagPriceFloor, "Very High interstitial click");
				}
		
				@Override
				public void onAdOpened() {
					Log.e(tagPriceFloor, "Very High interstitial is Opened!");
				}
		
				@Override
				public void onAdLoaded() {
					admobVeryHighInterstitialCounter = 0;
					Log.e(tagPriceFloor, "Very High interstitial is Loaded!");
					
					// Auto-show for this slot follows the same armed-and-not-shown rule as the
					// other four slots.
					if (admobInterstitialAutoShow && !admobInterstitialShow) {

						admobInterstitialAutoShow = false;
						admobInterstitialShow = true;
						Log.e(tagPriceFloor, "2016Very High interstitial is auto show!");
						admobVeryHighInterstitialAd.show();
					}
				}
			});
		}
	}

	/**
	 * High slot, built the same way as the tiers above.
	 */
	private void initAdmobHighInterstitial(String intersititialKey) {
		if(admobHighInterstitialAd == null){
			admobHighInterstitialAd = new InterstitialAd(mActivity);
		    admobHighInterstitialAd.setAdUnitId(intersititialKey);

			if (!admobHighInterstitialAd.isLoading()
					&& !admobHighInterstitialAd.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder().build();
				admobHighInterstitialAd.loadAd(adRequest);
				admobHighInterstitialLastTime = System.currentTimeMillis();
			}

			admobHighInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// A close always leads to sendGoToNextMessage, whichever tier was shown.
					sendGoToNextMessage();
					if (!admobHighInterstitialAd.isLoading()
							&& !admobHighInterstitialAd.isLoaded()) {
						AdRequest adRequest = new AdRequest.Builder().build();
						Log.e(tagPriceFloor,
								"Request a new high Interstitial by Closed");
						admobHighInterstitialAd.loadAd(adRequest);
						admobHighInterstitialLastTime = System.currentTimeMillis();
					}
				}
		
				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.e(tagPriceFloor,
							"High interstitial is FailedToLoad!"
									+ errorCode);
					// Retry on failure while this slot's count, after incrementing, is below 5.
					admobHighInterstitialCounter++;
					if (!admobHighInterstitialAd.isLoading()
							&& !admobHighInterstitialAd.isLoaded()
							&& admobHighInterstitialCounter < 5) {
						AdRequest adRequest = new AdRequest.Builder().build();
						Log.e(tagPriceFloor,
								"Request a new high Interstitial by failed");
						admobHighInterstitialAd.loadAd(adRequest);
						admobHighInterstitialLastTime = System.currentTimeMillis();
					}
				}
		
				@Override
				public void onAdLeftApplication() {
					Log.e(tagPriceFloor, "High interstitial click");
				}
		
				@Override
				public void onAdOpened() {
					Log.e(tagPriceFloor, "High interstitial is Opened!");
				}
		
				@Override
				public void onAdLoaded() {
					admobHighInterstitialCounter = 0;
					Log.e(tagPriceFloor, "High interstitial is Loaded!");

					// Shows on load when armed and nothing else has been shown, then disarms.
					if (admobInterstitialAutoShow && !admobInterstitialShow) {

						admobInterstitialAutoShow = false;
						admobInterstitialShow = true;
						Log.e(tagPriceFloor, "2016High interstitial is auto show!");
						admobHighInterstitialAd.show();
					}
				}
			});
		}
	}

	/**
	 * Mid slot, built the same way as the tiers above.
	 */
	private void initAdmobMidInterstitial(String intersititialKey) {
		if(admobMidInterstitialAd == null){
			admobMidInterstitialAd = new InterstitialAd(mActivity);
		    admobMidInterstitialAd.setAdUnitId(intersititialKey);

			if (!admobMidInterstitialAd.isLoading()
					&& !admobMidInterstitialAd.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder().build();
				admobMidInterstitialAd.loadAd(adRequest);
				admobMidInterstitialLastTime = System.currentTimeMillis();
			}

			admobMidInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					sendGoToNextMessage();
					if (!admobMidInterstitialAd.isLoading()
							&& !admobMidInterstitialAd.isLoaded()) {
						AdRequest adRequest = new AdRequest.Builder().build();
						Log.e(tagPriceFloor,
								"Request a new mid Interstitial by Closed");
						admobMidInterstitialAd.loadAd(adRequest);
						admobMidInterstitialLastTime = System.currentTimeMillis();		
					}
				}
		
				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.e(tagPriceFloor,
							"Mid interstitial is FailedToLoad!"
									+ errorCode);
					admobMidInterstitialCounter++;
					// Checks the counter first, unlike the higher tiers, but the three conditions
					// are the same, so the result does not change.
					if (admobMidInterstitialCounter < 5
							&& !admobMidInterstitialAd.isLoading()
							&& !admobMidInterstitialAd.isLoaded() ) {
						AdRequest adRequest = new AdRequest.Builder().build();
						Log.e(tagPriceFloor,
								"Request a new mid Interstitial by failed");
						admobMidInterstitialAd.loadAd(adRequest);
						admobMidInterstitialLastTime = System.currentTimeMillis();
					}
				}
		
				@Override
				public void onAdLeftApplication() {
					Log.e(tagPriceFloor, "Mid interstitial click");
				}
		
				@Override
				public void onAdOpened() {
					Log.e(tagPriceFloor, "Mid interstitial is Opened!");
				}
		
				@Override
				public void onAdLoaded() {
					admobMidInterstitialCounter = 0;
					Log.e(tagPriceFloor, "Mid interstitial is Loaded!");

					// Same auto-show rule, so a mid ad can appear before a higher tier finishes
					// loading.
					if (admobInterstitialAutoShow && !admobInterstitialShow) {

						admobInterstitialAutoShow = false;
						admobInterstitialShow = true;
						Log.e(tagPriceFloor, "2016Mid interstitial is auto show!");
						admobMidInterstitialAd.show();
					}
				}
			});
		}
	}

	/**
	 * Low slot, the last tier in the show order, built the same way.
	 */
	private void initAdmobLowInterstitial(String intersititialKey) {
		if(admobLowInterstitialAd == null){
			admobLowInterstitialAd = new InterstitialAd(mActivity);
			admobLowInterstitialAd.setAdUnitId(intersititialKey);

			if (!admobLowInterstitialAd.isLoading()
					&& !admobLowInterstitialAd.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder().build();
				admobLowInterstitialAd.loadAd(adRequest);
				admobLowInterstitialLastTime = System.currentTimeMillis();
			}

			admobLowInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					sendGoToNextMessage();
					if (!admobLowInterstitialAd.isLoading()
							&& !admobLowInterstitialAd.isLoaded()) {
						AdRequest adRequest = new AdRequest.Builder().build();
						Log.e(tagPriceFloor,
								"Request a new low Interstitial by Closed");
						admobLowInterstitialAd.loadAd(adRequest);
						admobLowInterstitialLastTime = System.currentTimeMillis();
					}
				}
		
				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.e(tagPriceFloor,
							"Low interstitial is FailedToLoad!"
									+ errorCode);
					admobLowInterstitialCounter++;
					// Stops retrying after the 5th consecutive failure, as in the other slots.
					if (admobLowInterstitialCounter < 5
							&& !admobLowInterstitialAd.isLoading()
							&& !admobLowInterstitialAd.isLoaded()
							) {
						AdRequest adRequest = new AdRequest.Builder().build();
						Log.e(tagPriceFloor,
								"Request a new Low Interstitial by failed");
						admobLowInterstitialAd.loadAd(adRequest);
						admobLowInterstitialLastTime = System.currentTimeMillis();
					}
				}
		
				@Override
				public void onAdLeftApplication() {
					Log.e(tagPriceFloor, "Low interstitial click");
				}
		
				@Override
				public void onAdOpened() {
					Log.e(tagPriceFloor, "Low interstitial is Opened!");
				}
		
				@Override
				public void onAdLoaded() {
					admobLowInterstitialCounter = 0;
					Log.e(tagPriceFloor, "Low interstitial is Loaded!");

					// Same auto-show rule as the other slots.
					if (admobInterstitialAutoShow && !admobInterstitialShow) {

						admobInterstitialAutoShow = false;
						admobInterstitialShow = true;
						Log.e(tagPriceFloor, "2016Low interstitial is auto show!");
						admobLowInterstitialAd.show();
					}
				}
			});
		}
	}

	/**
	 * Clears all five failure counters. It is called on entry to loadAd, loadAd1 and showAd, so
	 * each call re-opens the retry limit for every slot.
	 */
	private void resetCounter() {
		admobSuperHighInterstitialCounter = 0;
		admobVeryHighInterstitialCounter = 0;
		admobHighInterstitialCounter = 0;
		admobMidInterstitialCounter = 0;
		admobLowInterstitialCounter = 0;
	}
}
