// Stand-in for the Facebook Audience Network SDK (not served here): plain classes that let the app run; no ad ever fills.
package com.facebook.ads;

public interface Ad {
}
