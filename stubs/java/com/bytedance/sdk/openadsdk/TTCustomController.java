/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no package registry serves: the
 * SDK starts, but it has no ad inventory, so every load answers "no ad" through its error callback,
 * on the main thread, and the app's fallbacks run. Only the members this app calls.
 */
package com.bytedance.sdk.openadsdk;

/**
 * What the app lets the SDK read; each answer may be overridden.
 */
public abstract class TTCustomController {

    /**
     * Whether the SDK may read the list of installed apps.
     */
    public boolean alist() {
        return true;
    }
}
