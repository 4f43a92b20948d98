// Stand-in for the DU Ad Platform SDK (not served here): plain classes that let the app run; no ad ever fills.
package com.duapps.ad;

public class AdError {
    public int getErrorCode() {
        return 0;
    }
}
