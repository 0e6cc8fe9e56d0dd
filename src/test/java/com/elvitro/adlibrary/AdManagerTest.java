/*
 * Drives AdManager and CsjAdManager under Robolectric with no real ad stock, recording each
 * listener callback as a string in events so that count and order can be asserted. With ads
 * closed, which the harness sets before each test, splash and reward go on at once. openAds saves
 * the open flag, starts the ad SDKs and waits until CsjAdManager's sdkReady is set. Fallbacks
 * between the two networks are checked through Robolectric's captured log, and one shadow hands
 * the test a reward video to play by hand.
 */
package com.elvitro.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.elvitro.common.util.SPUtils;
import com.elvitro.miaoyin.AppHarness;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class AdManagerTest extends AppHarness {

    /**
     * JUnit makes a new test object for each test, so every test starts with an empty list and its
     * own activity.
     */
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private final SplashAdInteractionListener splashListener = new SplashAdInteractionListener() {
        @Override
        public void onDownloadStart(boolean code) {
            events.add("download " + code);
        }

        @Override
        public void onStart() {
            events.add("start");
        }
    };

    private final RewardAdInteractionListener rewardListener = new RewardAdInteractionListener() {
        @Override
        public void onRewardVerify() {
            events.add("reward");
        }

        @Override
        public void onVideoError() {
            events.add("video error");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }
    };

    /**
     * Matches by substring, so a message that carries extra text around the searched code still
     * counts.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private void openAds() throws Exception {
        SPUtils.putBoolean(app, AdConstants.OPEN_AD_API, true);
        AdManager.getInstance().init(app);
        // The SDKs start asynchronously; without this wait, later calls would take the
        // not-yet-started path.
        waitFor(() -> (Boolean) getStatic(CsjAdManager.class, "sdkReady"));
    }

    @Test
    public void splashGoesOnOnceAfterBothNetworksHaveNoAd() throws Exception {
        openAds();
        AdManager.getInstance().loadSplash(activity, new FrameLayout(activity), splashListener);

        waitFor(() -> !events.isEmpty());
        // After the first event, 200 ms more of main-thread time would reveal a second start if
        // both networks each went on.
        settle(200);
        assertEquals(1, events.size());
        assertEquals("start", events.get(0));
        assertTrue(logged("loadSplash", "没有匹配的广告"));
    }

    @Test
    public void splashGoesOnAtOnceWithAdsClosed() {
        AdManager.getInstance().loadSplash(activity, new FrameLayout(activity), splashListener);

        // With ads closed, onStart runs within the call itself, so no waiting is needed.
        assertEquals("[start]", events.toString());
    }

    @Test
    public void rewardIsGrantedAtOnceWithAdsClosedAndFailsWithNoAd() throws Exception {
        AdManager.getInstance().loadReward(activity, rewardListener);
        // With ads closed, the reward is granted at once without any video.
        assertEquals("[reward]", events.toString());

        events.clear();
        openAds();
        AdManager.getInstance().loadReward(activity, rewardListener);
        // With ads open and no stock on either network, the only event is a video error.
        waitFor(() -> !events.isEmpty());
        assertEquals("[video error]", events.toString());
    }

    /**
     * CSJ with a reward video in stock: the test plays the video through the listener the app sets.
     */
    @Implements(TTAdNative.class)
    public static class RewardInStock {
        /**
         * Static so the test can reach the listener the app registers on the video; it is set when
         * the app calls setRewardAdInteractionListener.
         */
        static TTRewardVideoAd.RewardAdInteractionListener video;

        @Implementation
        public void loadRewardVideoAd(AdSlot adSlot, TTAdNative.RewardVideoAdListener listener) {
            // The video loads within the load call, and showing it does nothing, so the test alone
            // decides which video callbacks happen.
            listener.onRewardVideoAdLoad(new TTRewardVideoAd() {
                public void showRewardVideoAd(Activity activity) { }
                public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { video = listener; }
            });
        }
    }

    @Test
    @Config(shadows = RewardInStock.class)
    public void aRewardComesOnceAndOnlyFromAValidVerify() throws Exception {
        openAds();
        AdManager.getInstance().loadReward(activity, rewardListener);
        RewardInStock.video.onSkippedVideo();
        RewardInStock.video.onRewardVerify(false, 0, "", 1001, "invalid");
        // Neither a skip nor a verify with false and an error code may grant a reward.
        assertTrue(events.isEmpty());

        RewardInStock.video.onVideoComplete();
        RewardInStock.video.onRewardVerify(true, 1, "coin", 0, "");
        RewardInStock.video.onAdClose();
        // A valid verify grants one reward, and the close that follows arrives as its own event
        // with no second reward.
        assertEquals("[reward, close]", events.toString());
    }

    @Test
    public void csjRewardAskedBeforeItsSdkStartedFails() {
        // A CsjAdManager whose SDK never started fails the reward at once instead of queueing it.
        new CsjAdManager().loadReward(activity, rewardListener);

        assertEquals("[video error]", events.toString());
    }

    @Test
    public void interstitialFallsBackFromGdtToCsj() throws Exception {
        openAds();
        AdManager.getInstance().loadInteractionExpressAd(activity);

        // Code 20001 from CSJ is logged only after GDT's 5004 failure, so its presence shows the
        // fallback ran.
        waitFor(() -> logged("loadInteractionExpressAd", "20001"));
        assertTrue(logged("GdtAdManager", "loadInteractionExpressAd: 5004"));
    }

    @Test
    public void feedFallsBackToCsjAndLeavesTheContainerEmpty() throws Exception {
        openAds();
        FrameLayout container = new FrameLayout(activity);
        AdManager.getInstance().loadFeed(activity, "home", 20, new FrameLayout[]{container});

        waitFor(() -> logged("loadFeed", "没有匹配的广告"));
        assertTrue(logged("GdtAdManager", "onNoAD"));
        // With no ad on either network, nothing is added to the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void csjRunsASplashQueuedBeforeItsSdkStarted() throws Exception {
        CsjAdManager csj = new CsjAdManager();
        csj.setGetAdState(message -> events.add("error " + message));
        csj.loadSplash(activity, new FrameLayout(activity), splashListener);
        // Before the SDK is up, the splash request is held and nothing reaches the listener.
        assertTrue(events.isEmpty());

        waitFor(() -> !events.isEmpty());
        // Once the SDK is up the held splash runs, and its no-ad failure reaches setGetAdState
        // with the code appended.
        assertEquals("[error 没有匹配的广告20001]", events.toString());
    }
}
