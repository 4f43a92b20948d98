// Stand-in for the DU Ad Platform SDK (not served here): plain classes that let the app run; no ad ever fills.
package com.duapps.ad;

import android.content.Context;
import android.view.View;

public class DuNativeAd {
    public DuNativeAd(Context context, int placementId) {
    }

    public void setMobulaAdListener(DuAdListener listener) {
    }

    /** Nothing loads. */
    public void load() {
    }

    public String getTitle() {
        return null;
    }

    public String getShortDesc() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }
}
