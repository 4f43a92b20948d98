// Stand-in for the Facebook Audience Network SDK (not served here): plain classes that let the app run; no ad ever fills.
package com.facebook.ads;

public class AdSettings {
    public static boolean isVideoAutoplay() {
        return false;
    }

    public static boolean isVideoAutoplayOnMobile() {
        return false;
    }
}
