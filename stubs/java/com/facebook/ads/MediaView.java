// Stand-in for the Facebook Audience Network SDK (not served here): plain classes that let the app run; no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty media view: an empty view group, so layouts inflate it and it takes no room. */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoplay(boolean autoplay) {
    }

    public void setAutoplayOnMobile(boolean autoplay) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
