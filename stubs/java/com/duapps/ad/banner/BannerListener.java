// Stand-in for the DU Ad Platform SDK (not served here): plain classes that let the app run; no ad ever fills.
package com.duapps.ad.banner;

public interface BannerListener {
    void onAdLoaded();

    void onError(String msg);
}
