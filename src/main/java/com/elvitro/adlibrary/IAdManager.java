/*
 * Common contract for both ad managers. Splash, feed, rewarded and full-screen/interstitial
 * loading are required, while init, request and loadBanner default to doing nothing, so an
 * implementation overrides only what it supports.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.elvitro.userlibrary.http.HttpCallListener;

public interface IAdManager {
    default void init(Context context) {

    }

    default void request(Context context, HttpCallListener httpCallListener) {
    }

    void loadSplash(Context context, FrameLayout mSplashContainer, SplashAdInteractionListener adInteractionListener);

    void loadFeed(Activity context, String pid, int margin, FrameLayout[] flAd);

    void loadReward(Context context, RewardAdInteractionListener rewardAdInteractionListener);

    void loadInteractionExpressAd(Context context);

    default void loadBanner(Context context, FrameLayout flAd) {

    }
}
