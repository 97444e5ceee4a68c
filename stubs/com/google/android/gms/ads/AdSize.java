// Stand-in for the ads SDK's AdSize: no ad network is reached here.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Carries no width or height, unlike the SDK's sizes.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
