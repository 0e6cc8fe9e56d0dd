/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no package registry serves: the
 * SDK starts, but it has no ad inventory, so every load answers "no ad" through its error callback,
 * on the main thread, and the app's fallbacks run. Only the members this app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
