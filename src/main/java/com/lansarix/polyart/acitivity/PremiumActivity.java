/*
 * Sells three subscription plans and shows their prices. initView shows a waiting dialog and
 * registers the week, month and year product ids with a FriendVendController. The overlay stays up
 * until onQueryInventory receives the inventory and fills one price label per id, in list order.
 * Tapping a plan sets its product id and starts a subscription purchase, while restore queries the
 * inventory again. A successful purchase stores a premium end time computed from the plan's
 * length.
 */
package com.lansarix.polyart.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansarix.polyart.R;
import com.lansarix.utils.SharedPreferencesUtil;
import com.lansarix.vendutils.FriendVendController;
import com.lansarix.vendutils.callback.PayPalCallBack;
import com.lansarix.vendutils.utils.CheckPlayServiceUtil;
import com.lansarix.vendutils.utils.IabHelper;
import com.lansarix.vendutils.utils.Inventory;
import com.lansarix.vendutils.utils.Purchase;
import com.lansarix.vendutils.utils.SkuDetails;

import java.util.ArrayList;

public class PremiumActivity extends BaseAppCompatActivity implements PayPalCallBack {

    @Bind(R.id.tv_buy_price1)
    TextView mTvBuyPrice1;
    @Bind(R.id.tv_buy_price2)
    TextView mTvBuyPrice2;
    @Bind(R.id.tv_buy_price3)
    TextView mTvBuyPrice3;


    @Bind(R.id.premium_back)
    ImageView premium_back;
    @Bind(R.id.iv_premium_free)
    RelativeLayout iv_premium_free;
    @Bind(R.id.iv_premium_month)
    RelativeLayout iv_premium_month;
    @Bind(R.id.iv_premium_year)
    RelativeLayout iv_premium_year;


    @Bind(R.id.premium_restore)
    TextView premium_restore;
    @Bind(R.id.process_layout)
    FrameLayout mProcessLayout;

    FriendVendController mController;
    /**
     * Order matters: indexes 0, 1 and 2 fill mTvBuyPrice1, 2 and 3 in onQueryInventory.
     */
    ArrayList<String> mConsumemSkuIds = new ArrayList<>();
    private Inventory mInventory;

    @Override
    protected void initView() {
        initConteroller();
    }

    private void initConteroller() {
        // The dialog stays up until onQueryInventory dismisses it.
        showWaitingDialogCancel();
        mConsumemSkuIds.add("premium_week");
        mConsumemSkuIds.add("premium_month");
        mConsumemSkuIds.add("premium_year");

        // Passes this activity as the callback, plus whether Play services are available, so
        // purchase and inventory results come back to the methods below.
        mController = new FriendVendController(this, this, CheckPlayServiceUtil.isSupportPlayService(this));
        mController.setConsumeSkuData(mConsumemSkuIds);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_premium;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       hideBottomUIMenu();
    }

    @OnClick({R.id.premium_back, R.id.iv_premium_free, R.id.iv_premium_month, R.id.iv_premium_year, R.id.premium_restore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.premium_back:
                finish();
                break;
            case R.id.iv_premium_free:
                // Each plan runs the same three steps; only the id passed to
                // setVipSubscriptionSkuId changes.
                mController.setCheckPlayServices(this);
                mController.setVipSubscriptionSkuId("premium_week");
                mController.setVipSubscriptionPurchase(this);

                break;
            case R.id.iv_premium_month:
                mController.setCheckPlayServices(this);
                mController.setVipSubscriptionSkuId("premium_month");
                mController.setVipSubscriptionPurchase(this);

                break;
            case R.id.iv_premium_year:
                mController.setCheckPlayServices(this);
                mController.setVipSubscriptionSkuId("premium_year");
                mController.setVipSubscriptionPurchase(this);

                break;
            case R.id.premium_restore:
                // Restore only asks the controller to query the inventory again.
                mController.queryInventory();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back just finishes, the same as the back button.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IabHelper mHelper = mController.getmHelper();
        // The billing helper sees activity results first; super runs only when a helper exists and
        // did not consume the result.
        if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onSuccess(Purchase purchase) {
        long purchaseTime = purchase.getPurchaseTime();
        String sku = purchase.getSku();
        Long currentTime = purchase.getPurchaseTime();
        // showTime is how long ago the purchase happened, so purchase time plus showTime is the
        // current time and the end time becomes now plus the period. Example: bought at 1,000,000
        // ms, now 1,500,000 ms, week plan: 1,000,000 + 604,800,000 + 500,000 = 606,300,000.
        long showTime = System.currentTimeMillis()-currentTime;
        purchase.getPurchaseState();
        // premium end time in milliseconds, by subscription period
        if (sku.equals("premium_week")) {
            // A week is 604,800,000 ms. An sku other than these three matches no branch and stores
            // nothing.
            SharedPreferencesUtil.setPremumTime(this,currentTime+7*24*3600*1000L+showTime);
        } else if (sku.equals("premium_month")) {
            SharedPreferencesUtil.setPremumTime(this,currentTime+30*24*3600*1000L+showTime);
        } else if (sku.equals("premium_year")) {
            // 365*24*3600 = 31,536,000 fits in an int. Multiplying by 1000L makes the product a
            // long, since 31,536,000,000 ms exceeds the int range.
            SharedPreferencesUtil.setPremumTime(this,currentTime+365*24*3600*1000L+showTime);
        }
        Log.e("purchaseTime", "purchaseTime" + purchaseTime);
    }

    @Override
    public void onHandlerError(String errorMessage, int responseCode) {

    }

    @Override
    public void onLoadSkuPrice(String freeStr) {

    }

    @Override
    public void paySetUpFinish() {

    }

    @Override
    public void onQueryInventory(Inventory inventory) {
        // Dismisses the waiting dialog and hides the progress overlay before filling in the
        // prices.
        dismissWaitingDialog();
        mInventory = inventory;
        mProcessLayout.setVisibility(View.GONE);
        for (int i = 0; i < mConsumemSkuIds.size(); i++) {
            SkuDetails skuDetails = mInventory.getSkuDetails(mConsumemSkuIds.get(i));
            // i selects the label: 0 is the week id, 1 the month id, 2 the year id.
            if (i == 0) {
                mTvBuyPrice1.setText("" + skuDetails.getPrice());
            } else if (i == 1) {
                mTvBuyPrice2.setText("" + skuDetails.getPrice());
            } else if (i == 2) {
                mTvBuyPrice3.setText("" + skuDetails.getPrice());

            }
        }
    }
}
