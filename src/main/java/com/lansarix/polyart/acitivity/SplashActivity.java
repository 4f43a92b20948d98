/*
 * Shows a splash screen for SHOW_TIME (1500 ms) and then opens HomeActivity. initView posts a
 * delayed task that calls goToMain. goToMain starts the home screen, finishes this activity and
 * clears pending handler work. onCreate resets the feedback session flag that HomeActivity checks
 * before its rating dialog.
 */
package com.lansarix.polyart.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qualarel.adnew.newAd.AdNew1;
import com.lansarix.polyart.R;
import com.lansarix.utils.SharedPreferencesUtil;

public class SplashActivity extends BaseAppCompatActivity {
    private static final long SHOW_TIME = 1500;
    /**
     * A message whose what is 1 also leads to goToMain; other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    goToMain();
                    break;
                default:
                    break;
            }
        }
    };
    private static final String TAG = "SplashActivity";

    @Override
    protected void initView() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMain();
            }
        }, SHOW_TIME);
    }


    /**
     * Shows the home interstitial when ready; otherwise sets
     * setFacebookHomeInterstitialSendGoToMain(true) if getFacebookHomeInterstitialShow is true. In
     * any other case, or on an exception, it goes straight to the home screen.
     */
    private void showAd(){
        try {
            if (AdNew1.getInstance(this).isHomeReady()) {
                AdNew1.getInstance(this).showHomeInterstitial();
            } else if (AdNew1.getInstance(this).getFacebookHomeInterstitialShow()) {
                AdNew1.getInstance(this).setFacebookHomeInterstitialSendGoToMain(true);
            }else {
                goToMain();
            }
        } catch (Exception e) {
            goToMain();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the session flag, so after a new launch a share may bring up the rating dialog
        // again.
        SharedPreferencesUtil.onChangeSessionState(this, false);
        hideBottomUIMenu();
    }

    private void goToMain() {
        // isFinishing prevents a second start when both the timer and a message reach here;
        // removing callbacks drops whichever is still queued.
        if (!isFinishing()) {
            mHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the delayed task so it cannot start HomeActivity after this screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideBottomUIMenu();

    }
}
