/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no package registry serves: the
 * SDK starts, but it has no ad inventory, so every load answers "no ad" through its error callback,
 * on the main thread, and the app's fallbacks run. Only the members this app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A loaded feed ad; with no inventory, none is ever made.
 */
public interface TTNativeExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void render();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
