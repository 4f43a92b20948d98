/*
 * Wraps an in-app billing helper so that a screen can set product IDs, run setup, buy, restore and
 * consume items, with results reported through a PayPalCallBack. The constructor loads the public
 * key from resources, builds the helper and starts setup, but only when Play services support was
 * passed in. When setup succeeds, the IDs in mSkuData are queried, every owned item among them is
 * consumed and the inventory is handed to the callback. mStatus changes to INITSTART_IS_SETUP only
 * after a successful setup, and purchase() launches the flow only in that state. setClearDisPose
 * releases the helper, and the null checks elsewhere then make calls and callbacks return early.
 */
package com.lansarix.vendutils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.qualarel.stappsdk.utils.STAppUtils;
import com.lansarix.polyart.R;
import com.lansarix.polyart.iml.SystemDialogCallbackListener;
import com.lansarix.utils.DialogUtils;
import com.lansarix.utils.SharedPreferencesUtil;
import com.lansarix.vendutils.callback.PayPalCallBack;
import com.lansarix.vendutils.callback.QueryInventoryListener;
import com.lansarix.vendutils.utils.CheckPlayServiceUtil;
import com.lansarix.vendutils.utils.IabException;
import com.lansarix.vendutils.utils.IabHelper;
import com.lansarix.vendutils.utils.IabResult;
import com.lansarix.vendutils.utils.Inventory;
import com.lansarix.vendutils.utils.Purchase;
import com.lansarix.vendutils.utils.SkuDetails;
import com.lansarix.vendutils.utils.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendVendController implements IabHelper.OnIabSetupFinishedListener,
		SystemDialogCallbackListener {
	static final String TAG = "FriendVendController";
	private Context mContext;
	private IabHelper mHelper;
	private boolean mIsConsume;// 消费类型或永久型
	private String mSkuId;
	private Activity mActivity;
	private boolean mSupportPlayService = false;
	private PayPalCallBack mPayComplete;
	/**
	 * Holds INITSTART_SETUP or PURCHASE_SETUP while setup runs and INITSTART_IS_SETUP afterwards;
	 * purchase launching and setup error reporting branch on it.
	 */
	private Status mStatus;// 设备支付状态
	private List<String> mSkuData = new ArrayList<String>();// 支付的ID数据（列表）
	/**
	 * Non-null from construction until purchase() clears it; InventoryListener calls
	 * initQueryOptions only while it is still set.
	 */
	private Status mStatusInitStartUp;

	public FriendVendController(Context context, PayPalCallBack complete,
			boolean isSupportPlayService) {
		mContext = context;
		mPayComplete = complete;
		mSupportPlayService = isSupportPlayService;
		mStatusInitStartUp = Status.INITSTART_SETUP;
		initHelper();
	}

	/**
	 * 谷歌play服务查询 引导开启它
	 * 
	 * @param context
	 */
	public void setCheckPlayServices(Activity context) {// 查询设备是否支持vend
		// If the Play services check fails, a dialog is shown with this controller as its
		// callback, and setYesListener has an empty body; the account check runs only when
		// services are available.
		if (!CheckPlayServiceUtil.checkPlayServices(context)) {
			DialogUtils
					.setSystemDialog(
							context,
							"Unable to access Google services, please check and open.",
							"OK", "", this);
		} else {
			if (!STAppUtils.isBindGooglePlayAccount(context)) {
				Toast.makeText(context, "Need valid Google account",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * mIsConsume set here makes mPurchaseFinishedListener consume the item right after a
	 * successful purchase of mSkuId.
	 */
	public void setmIsConsumemSkuId(String skuId) {
		mIsConsume = true;
		mSkuId = skuId;
	}

	public void setNoConsumeSkuId(String skuId) {
		mIsConsume = false;
		mSkuId = skuId;
	}

	/**
	 * 
	 * 设置应用内商品ids
	 * 
	 * @param skuData
	 * @Description: 需要消费的id列表
	 */
	public void setConsumeSkuData(List<String> skuData) {
		// The list is copied rather than kept, so later changes to the caller's list do not reach
		// the inventory listeners.
		mSkuData.clear();
		mSkuData.addAll(skuData);
	}

	/**
	 * 设置订阅类型的商品ID
	 * 
	 * @param skuId
	 */
	public void setVipSubscriptionSkuId(String skuId) {
		mIsConsume = false;
		mSkuId = skuId;
	}

	/**
	 * 
	 * @return IabHelper
	 */
	public IabHelper getmHelper() {
		return mHelper;
	}

	/**
	 * 初始化helper
	 */
	private void initHelper() {
		String base64EncodedPublicKey = mContext.getResources().getString(
				R.string.base64publickey);
		mHelper = new IabHelper(mContext, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);
		startStepUp(Status.INITSTART_SETUP);
	}

	/**
	 * 
	 * @Description: 设备启动的时候支付准备,
	 */
	public void startStepUp(Status status) {
		if (status != null) {
			mStatus = status;
			if (mSupportPlayService) {
				// Without Play services support only mStatus changes, so the status never reaches
				// INITSTART_IS_SETUP and purchase() keeps calling this again.
				mHelper.startSetup(this);
			}
		}
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		Log.e(TAG, "支付准备完成" + result.getMessage());
		if (!result.isSuccess()) {
			// Oh no, there was a problem.
			if (mStatus == Status.INITSTART_SETUP) {
				// Only an initial-setup failure with a response other than 7, 0 or 1 reaches
				// onHandlerError; a failed retry started by purchase() reports nothing.
				if (result.getResponse() != 7
						&& result.getResponse() != 0 && result.getResponse() != 1) {
					mPayComplete
							.onHandlerError(result.getMessage(),result.getResponse());
				}
			}
		} else {
			if (mHelper != null) {
				// 获取到所有的充值库存 （根据以上ID，添加消费或非消费型）
				try {
					// The first query asks for item details for the IDs in mSkuData; if it cannot
					// start, error code 200 goes to the callback, and the status is still set
					// below.
					mHelper.queryInventoryAsync(true, null, mSkuData,
							mGotAllInventoryListener);
				} catch (IabHelper.IabAsyncInProgressException e1) {
					e1.printStackTrace();
					mPayComplete
							.onHandlerError(null, 200);
				}
				mStatus = Status.INITSTART_IS_SETUP;
				if (mHelper.mSetupDone) {
					// Finishing setup does not launch the pending purchase; the caller learns of
					// it through paySetUpFinish and must call purchase() again.
					mPayComplete.paySetUpFinish();
					try {
						mHelper.queryInventoryAsync(mGotInventoryListener);
					} catch (IabHelper.IabAsyncInProgressException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

	// Listener that's called when we finish querying the items and subscriptions
	// we
	// own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				final Inventory inv) {
			// Unlike mGotAllInventoryListener, this listener drops a null result silently and
			// never calls onQueryInventory.
			if (result == null || inv == null) {
				return;
			}
			Purchase purchase;
			purchase = null;
			for (int i = 0; i < mSkuData.size(); i++) {
				purchase = inv.getPurchase(mSkuData.get(i));
				Log.e(TAG, "库存查询完成" + result.getMessage() + "===" + purchase);
				if (purchase != null && verifyDeveloperPayload(purchase)) {
					try {
						Log.d(TAG, "We have gas. Consuming it.");
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	// 查询所有商品库存，消费已购买的商品并回调库存结果
	IabHelper.QueryInventoryFinishedListener mGotAllInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				final Inventory inv) {
			if (result == null || inv == null) {
				mPayComplete.onHandlerError(null, 200);
				return;
			}
			for (int i = 0; i < mSkuData.size(); i++) {
				Purchase purchase = inv.getPurchase(mSkuData.get(i));
				if (purchase != null && verifyDeveloperPayload(purchase)) {
					try {
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						e.printStackTrace();
					}
				}
			}
			mPayComplete.onQueryInventory(inv);
		}
	};

	private boolean verifyDeveloperPayload(Purchase gasPurchase) {
		String payload = gasPurchase.getDeveloperPayload();
		return true;
	}

	private class InventoryListener implements QueryInventoryListener {

		@Override
		public void initQueryOptions(Inventory inventory) {
			// Only logs what the account owns for mSkuId.
			Purchase purchase = inventory.getPurchase(mSkuId);
			Log.e(TAG, "没有查询到该账户的购买信息" + purchase);

		}

		@Override
		public void restoreInventory(Inventory inventory) {
			Purchase purchase;
			purchase = null;
			// Each owned ID in mSkuData is consumed with no payload check, so restoring resets
			// consumable items the account already holds.
			for (int i = 0; i < mSkuData.size(); i++) {
				purchase = inventory.getPurchase(mSkuData.get(i));
				Log.e(TAG, "查询到该账号已经购买了该商品" + purchase);
				if (purchase != null) {
					try {
						mHelper.consumeAsync(purchase,
								mConsumeFinishedListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			if (result != null && inv != null) {
				Log.e(TAG, "库存查询完成" + result.getMessage() + "==="
						+ inv.getPurchase(mSkuId));
			}
			if (mHelper == null)
				return;
			if (result.isFailure()) {
				int response = result.getResponse();
				return;
			} else if (inv != null) {
				// The price is reported for mSkuId alone, so the ID must be set before this query
				// finishes.
				SkuDetails sDetails = inv.getSkuDetails(mSkuId);
				if (sDetails != null && mPayComplete != null) {
					mPayComplete.onLoadSkuPrice(sDetails.getPrice());
				}
				// On the initial setup, initQueryOptions runs only if purchase() has not yet
				// cleared mStatusInitStartUp.
				if (mStatus == Status.INITSTART_SETUP) {// 第一次启动的时候
					if (mStatusInitStartUp != null)
						initQueryOptions(inv);
					return;
				}
			}
		}
	}

	@Override
	public void setYesListener(int which) {
	}

	public void setVipSubscriptionPurchase(final Activity activity) {
		String payload = "";
		// Unlike purchase(), this neither retries setup nor reports anything when setup is not
		// done or the launch throws.
		if (mHelper != null && mStatus == Status.INITSTART_IS_SETUP) {
			try {
				mHelper.launchPurchaseFlow(activity, mSkuId, "subs", null, 10001,
                        mPurchaseFinishedListener, payload);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * @Description: 查询商品的库存
	 */
	public void queryInventory() {
		if (mHelper != null) {
			Inventory inventory;
			try {
				inventory = mHelper.queryInventory();
				// Each premium key found in the purchase map overwrites the stored end time, so
				// when several are owned the last one in map iteration order wins.
				if (inventory.getPurchaseMap() != null
						&& inventory.getPurchaseMap().size() > 0) {
					Map map = inventory.getPurchaseMap();

					long currentTime = System.currentTimeMillis();

					for (Object key : map.keySet()) {
						Long endTime;
						Purchase purchase3 = (Purchase) map.get(key);
						Long time = purchase3.getPurchaseTime();

						// As delayTime is currentTime minus time, endTime comes out as now plus
						// the period; for premium_week with time 1,000 and currentTime 5,000 it is
						// 1,000 + 604,800,000 + 4,000 = 604,805,000.
						long delayTime = currentTime - time;
						if (key.equals("premium_week")) {
							endTime = time + 7 * 24 * 3600 * 1000L + delayTime;
							SharedPreferencesUtil.setPremumTime(mContext,
									endTime);
						} else if (key.equals("premium_month")) {
							endTime = time + 30 * 24 * 3600 * 1000L + delayTime;
							SharedPreferencesUtil.setPremumTime(mContext,
									endTime);
						} else if (key.equals("premium_year")) {
							// 365 * 24 * 3600 is worked out in int first (31,536,000, within int
							// range) and only becomes long when multiplied by 1000L.
							endTime = time + 365 * 24 * 3600 * 1000L + delayTime;
							SharedPreferencesUtil.setPremumTime(mContext,
									endTime);
						}
					}

				}

				Log.e("guoen", "inventory" + inventory.toString());
			} catch (IabException e) {
				e.printStackTrace();
			}
		}
	}

	public void purchase(Activity activity) {
		mActivity = activity;
		if (mHelper != null) {
			// The in-progress flag is cleared first so a leftover async operation cannot block the
			// new purchase flow.
			mHelper.flagEndAsync();// 清除进行中的异步操作标记

			// Clearing this marks that a purchase was requested, which stops InventoryListener
			// from running initQueryOptions.
			mStatusInitStartUp = null;
			if (mStatus == Status.INITSTART_IS_SETUP) {
				try {
					mHelper.launchPurchaseFlow(mActivity, mSkuId, 10001,
							mPurchaseFinishedListener, "");
				} catch (Exception e) {
					// A launch failure starts setup again as PURCHASE_SETUP, whose failures do not
					// reach onHandlerError.
					if (mSupportPlayService) {
						startStepUp(Status.PURCHASE_SETUP);// 重启
					}
				}
			} else {
				// 第一次进入应用或者初始化没有成功
				startStepUp(Status.PURCHASE_SETUP);
			}
		}
	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (purchase != null) {
				Log.e(TAG,result.getResponse()+ "==购买成功处理" + purchase.toString());
			}
			if (mHelper == null) {
				return;
			}
			if (result.isFailure()) {
				int response = result.getResponse();
				Log.e(TAG,result.getResponse()+ "==购买成功处理====" +response);
				mPayComplete.onHandlerError(result.getMessage(), response);
				return;
			} else {
				// Success is reported only for the ID currently held in mSkuId, so a change to it
				// while a purchase is open suppresses the report.
				if (purchase.getSku().equals(mSkuId)) {	
					mPayComplete.onSuccess(purchase);
				}
				if (mIsConsume && purchase.getSku().equals(mSkuId)) {
					try {
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						e.printStackTrace();
					}
				}

				return;
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.e(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			if (mHelper == null)
				return;
			// Consumption only logs, whether or not it succeeded; nothing is sent to mPayComplete.
			if (result.isSuccess()) {
				Log.e(TAG, "Consumption successful. Provisioning.");
			}
			Log.e(TAG, "End consumption flow.");
		}
	};

	/**
	 * 
	 * @Description: 充值清理
	 */
	public void setClearDisPose() {
		if (mHelper != null) {
			try {
				// The reference is set to null even when dispose throws, so this controller cannot
				// start billing again afterwards.
				mHelper.dispose();
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			}
			mHelper = null;
		}
	}
}
