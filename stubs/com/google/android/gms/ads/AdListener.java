// Stand-in for the ads SDK's AdListener: no ad network is reached here.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Only this callback exists here, unlike the SDK's listener.
     */
    public void onAdClosed() {
    }
}
