/*
 * Runs the main screen: a drawer opened from the toolbar, two tabs that swap between a home
 * fragment and a my-work fragment, an interstitial attempt, and a rewarded video that unlocks one
 * item. initView builds the drawer toggle and the fragment list. initIntent runs on create and on
 * every new intent: it reads extras, passes a freshly saved picture to both fragments, may show a
 * rating dialog, picks the tab and reloads the rewarded ad. showVideoAd records the chosen
 * PolyBean so onRewarded can unlock it, and closing the ad refreshes the home fragment.
 */
package com.lansarix.polyart.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualarel.adnew.newAd.AdNew1;
import com.qualarel.stappsdk.utils.STAppUtils;
import com.lansarix.analytics.EventUtil;
import com.lansarix.polyart.R;
import com.lansarix.polyart.bean.PolyBean;
import com.lansarix.polyart.fragments.HomeFragment;
import com.lansarix.polyart.fragments.MyWorkFragment;
import com.lansarix.utils.CreateMessageUtils;
import com.lansarix.utils.DialogUtils;
import com.lansarix.utils.FragmentUtil;
import com.lansarix.utils.SharedPreferencesUtil;
import com.lansarix.vendutils.callback.PayPalCallBack;
import com.lansarix.vendutils.utils.Inventory;
import com.lansarix.vendutils.utils.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseAppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,RewardedVideoAdListener,PayPalCallBack{

    public static final String TAGME = "me";
    public static final String TAGHOME = "home";
    private static final String[] tags = {TAGHOME, TAGME};
    @Bind(R.id.drawerlayout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.navigation_drawer)
    NavigationView mNavigation;


    @Bind(R.id.rl_home)
    RelativeLayout mHome;
    @Bind(R.id.rl_me)
    LinearLayout mMe;

    private HomeFragment homeFragment;
    private MyWorkFragment myWorkFragment;

    /**
     * Order is fixed by initView: index 0 is the HomeFragment and index 1 the MyWorkFragment. The
     * casts in initIntent, onActivityResult and onRewardedVideoAdClosed depend on it.
     */
    private List<Fragment> mFragments;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Limits the rating dialog to one showing per activity instance, even when several share
     * intents arrive through onNewIntent.
     */
    private boolean isShowRate=false;
    /**
     * Item passed to showVideoAd, read back in onRewarded to decide what to unlock.
     */
    private PolyBean currentPolyBean;
    boolean fromShare;
    public boolean getIsFromShare(){
        return fromShare;
    }
    /**
     * Kept from the last intent that had extras, so an intent without extras leaves it, and the
     * tab chosen in initIntent, unchanged.
     */
    boolean fromWork;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent, which initIntent reads; otherwise the
        // extras of the earlier intent would be read again.
        setIntent(intent);
        initIntent();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
    }

    /**
     * Needs mFragments already filled by initView, because both the share branch and the tab
     * switch index into it.
     */
    public void initIntent(){
        Bundle extras = getIntent().getExtras();
        showAd();
        if(extras !=null) {
            fromShare = extras.getBoolean("fromShare",false);
            fromWork = extras.getBoolean(EditActivity.FROM_MYWORK);
            // A save arriving through the share flow carries the local file path and poly id; both
            // fragments are told so their lists update.
            if(fromShare){
                HomeFragment homeFragment = (HomeFragment) mFragments.get(0);
                MyWorkFragment myWorkFragment = (MyWorkFragment) mFragments.get(1);
                String localPath = extras.getString(EditActivity.SAVE_LOCAL_PATH);
                if(localPath !=null) {
                    // A missing id falls back to 0.
                    int id = extras.getInt(EditActivity.SAVE_LOCAL_POLYID, 0);
                    homeFragment.setChangeClickPhoto(localPath, id);
                    myWorkFragment.setChangeClickPhoto();
                }
            }
            // The rating dialog appears only when the user has not rated, no feedback session is
            // flagged and the intent came from a share. SplashActivity clears that flag and the
            // feedback menu item sets it.
            if(!SharedPreferencesUtil.getRatedState(this)&&!SharedPreferencesUtil.getShowSessionState(this)&&fromShare){
                if(!isShowRate) {
                    isShowRate=true;
                    DialogUtils.setRatingStarDialog(this);
                }
            }

        }
        // Opens on the my-work tab when returning from it, otherwise on home; onClick also sets
        // the tabs' selected state.
        if (fromWork) {
            onClick(mMe);
        }else {
            onClick(mHome);
        }
        // This activity is the listener, so the load, reward and close callbacks below all arrive
        // here.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(HomeActivity.this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }
    private void loadRewardedVideoAd() {
        // The ad is loaded ahead of time; showVideoAd shows it only once isLoaded is true.
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }

    @Override
    public void initView() {
        // The toggle ties the toolbar's navigation button to the drawer. syncState matches its
        // icon to the drawer's current state before the custom icon replaces it.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        mToolBar.setNavigationIcon(R.mipmap.home_menu);
        mToolBar.setTitle("");
        mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment());
        mFragments.add(new MyWorkFragment());
        mNavigation.setNavigationItemSelectedListener(this);
    }

    public List<Fragment> getmFragments(){
        return mFragments;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the screen started with REQUESTCODE_POLY, handled like the share path in
        // initIntent. It is skipped when no data or no saved path came back.
        if (requestCode == HomeFragment.REQUESTCODE_POLY) {
            HomeFragment homeFragment = (HomeFragment) mFragments.get(0);
            MyWorkFragment myWorkFragment = (MyWorkFragment) mFragments.get(1);
            if (null != data) {
                String localPath = data.getStringExtra(EditActivity.SAVE_LOCAL_PATH);
                if(localPath !=null) {
                    int id = data.getIntExtra(EditActivity.SAVE_LOCAL_POLYID, 0);
                    homeFragment.setChangeClickPhoto(localPath, id);
                    myWorkFragment.setChangeClickPhoto();

                }
            }
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.rl_home, R.id.rl_me})
    public void onClick(View view) {
        // Each tab swaps in its fragment under its tag and marks only itself selected.
        switch (view.getId()) {
            case R.id.rl_home:
                Log.e("HOMEACTIVITY","RLHOME");
                FragmentUtil.turnToFragment(getSupportFragmentManager(), mFragments.get(0), TAGHOME, null);
                mHome.setSelected(true);
                mMe.setSelected(false);
                break;
            case R.id.rl_me:
                FragmentUtil.turnToFragment(getSupportFragmentManager(), mFragments.get(1), TAGME, null);
                mHome.setSelected(false);
                mMe.setSelected(true);
            default:
                break;
        }
    }

    /**
     * Shows the home interstitial if ready; otherwise, when getFacebookHomeInterstitialShow is
     * true, sets setFacebookHomeInterstitialSendGoToMain(true). Exceptions are caught and ignored
     * so initIntent carries on.
     */
    private void showAd(){
        try {
            if (AdNew1.getInstance(this).isHomeReady()) {
                AdNew1.getInstance(this).showHomeInterstitial();
            } else if (AdNew1.getInstance(this).getFacebookHomeInterstitialShow()) {
                AdNew1.getInstance(this).setFacebookHomeInterstitialSendGoToMain(true);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Rate opens the store page for this app's own package. Feedback flags the session, which
        // suppresses the rating dialog in initIntent, before starting the feedback message.
        switch (item.getItemId()) {
            case R.id.nav_comment:
                STAppUtils.searchAppInGooglePlay(this,this.getPackageName(),"");
                EventUtil.Other.rate(this);
                break;
            case R.id.nav_feedback:
                EventUtil.Other.ins_promote(this);

                SharedPreferencesUtil.onChangeSessionState(this, true);
                CreateMessageUtils.handFeedback(this);

                break;
            case R.id.nav_pr:
                DialogUtils.setShowMessage(this);

                break;
            case R.id.nav_share:
                STAppUtils.handShare(this);
                EventUtil.Other.share_app(this);

                break;
            default:
                break;
        }
        // Runs for every item, including unknown ids.
        mDrawerLayout.closeDrawers();
        // Returning true tells NavigationView the item was handled and shows it as selected.
        return true;
    }

    @Override
    protected void onResume() {
        // The rewarded ad is resumed, paused and destroyed in step with the activity's lifecycle.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    ////////////////////以下为广告视频获取逻辑/////////////////////////
    @Override
    protected void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }
    /**
     * Lets callers check whether a video is ready before calling showVideoAd.
     */
    public boolean getAdLoaded(){
        return mRewardedVideoAd.isLoaded();
    }
    public void showVideoAd(PolyBean polySvgBean) {
        // Stored even when no ad is loaded; in that case nothing is shown and no reward follows.
        currentPolyBean = polySvgBean;
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("HomeActivity","onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("HomeActivity","onRewardedVideoAdOpened");

    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("HomeActivity","onRewardedVideoStarted");

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Refreshes the home list so an item unlocked in onRewarded shows as open.
        Log.e("HomeActivity","onRewardedVideoAdClosed");
        ((HomeFragment)mFragments.get(0)).setOnRefresh(true);
        // A shown rewarded ad must be loaded again before the next showVideoAd.
        loadRewardedVideoAd();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("HomeActivity","onRewarded");
        // Unlocks by the id and type of the item stored in showVideoAd.
        SharedPreferencesUtil.unLock(this, currentPolyBean.getId(), currentPolyBean.getType());

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e("HomeActivity","onRewardedVideoAdFailedToLoad"+i);

    }

    /**
     * Purchase callbacks required by PayPalCallBack; this screen takes no action on them.
     */
    @Override
    public void onSuccess(Purchase purchase) {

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

    }
}
