// Stand-in for the DU Ad Platform SDK (not served here): plain classes that let the app run; no ad ever fills.
package com.duapps.ad.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner. */
public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context, int placementId, int refreshSeconds, BannerListener listener) {
        super(context);
    }

    public void setBgStyle(BannerStyle style) {
    }

    public void setCloseStyle(BannerCloseStyle style) {
    }

    public void setGravity(int gravity) {
    }

    /** Nothing loads. */
    public void load() {
    }
}
