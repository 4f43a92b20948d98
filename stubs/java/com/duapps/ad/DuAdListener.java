// Stand-in for the DU Ad Platform SDK (not served here): plain classes that let the app run; no ad ever fills.
package com.duapps.ad;

public interface DuAdListener {
    void onError(DuNativeAd ad, AdError error);

    void onAdLoaded(DuNativeAd ad);

    void onClick(DuNativeAd ad);
}
