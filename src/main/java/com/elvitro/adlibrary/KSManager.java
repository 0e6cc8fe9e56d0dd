/*
 * Implements IAdManager. Of the interface methods here, only loadInteractionExpressAd has a body,
 * and it writes one error-level line through LogUtil. The IGetAdState passed to setGetAdState is
 * kept in a package-visible field.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.elvitro.common.util.LogUtil;

public class KSManager implements IAdManager {
    IGetAdState iGetAdState;

    @Override
    public void init(Context context) {

    }

    @Override
    public void loadSplash(Context context, FrameLayout skipView, SplashAdInteractionListener splashAdInteractionListener) {

    }

    @Override
    public void loadReward(Context context,  RewardAdInteractionListener rewardAdInteractionListener) {

    }

    @Override
    public void loadFeed(Activity mActivity, String adId, int type, FrameLayout[] container) {

    }

    @Override
    public void loadInteractionExpressAd(Context context) {
        LogUtil.e("loadInteractionExpressAd","快手");

    }

    @Override
    public void loadBanner(Context context, FrameLayout flTemplateContainer) {

    }

    /**
     * Replaces any earlier listener reference, and a null argument is stored as it is.
     */
    public void setGetAdState(IGetAdState iGetAdState) {
        this.iGetAdState = iGetAdState;
    }
}
