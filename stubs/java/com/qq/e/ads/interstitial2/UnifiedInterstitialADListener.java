/*
 * Stand-in for the GDT ad SDK (com.qq.e.*), which no package registry serves: the SDK starts, but
 * it has no ad inventory, so every load answers "no ad" through its error callback, on the main
 * thread, and the app's fallbacks run. Only the members this app calls.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onRenderSuccess();

    void onRenderFail();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADOpened();

    void onADLeftApplication();

    void onVideoCached();
}
