/*
 * Wraps one ad SDK behind IAdManager. init configures and starts the SDK once per process, and the
 * splash, feed, rewarded and full-screen loaders request ads and pass results to caller listeners.
 * Readiness lives in static fields guarded by SDK_LOCK, so every instance shares one SDK start and
 * one queue of waiting tasks. loadSplash queues its request through runWhenSdkReady and races it
 * against a timeout. The other loaders call isInitSdk and give up if the SDK is not ready yet.
 * Failures go to the IGetAdState set through setGetAdState when there is one; splash failures
 * otherwise fall back to the listener's onStart.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.elvitro.common.util.LogUtil;
import com.elvitro.common.util.SPUtils;
import com.elvitro.userlibrary.DateUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

public class CsjAdManager implements IAdManager {

    private static final String TAG = "CsjAdManager";

    /**
     * Optional error sink. When set, splash failures are reported here instead of calling the
     * splash listener's onStart, and feed and full-screen load errors are sent here too. It is per
     * instance, unlike the static SDK state below.
     */
    private IGetAdState iGetAdState;

    /**
     * Queued tasks and the splash timeout are posted here, so the splash flag and listener
     * callbacks are touched only from the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Guards sdkReady, sdkStarting and PENDING together, so adding a task and draining the queue
     * cannot interleave.
     */
    private static final Object SDK_LOCK = new Object();
    /**
     * Tasks waiting for the SDK start to finish. The queue is drained on success and on failure,
     * so no task is left waiting after a failed start.
     */
    private static final ArrayList<Runnable> PENDING = new ArrayList<>();
    /**
     * Set only in the start success callback and never cleared. It is volatile so unlocked reads,
     * such as isInitSdk and the splash timeout, see the update.
     */
    private static volatile boolean sdkReady = false;
    /**
     * True from a start request until its callback. It stops a second init from starting the SDK
     * again, and is cleared on failure so a later call can retry.
     */
    private static volatile boolean sdkStarting = false;

    /**
     * Reports whether the SDK is ready, starting it if needed. Readiness is set only in the start
     * callback, so false means that callback has not run yet. Callers that get false skip their ad
     * rather than wait for it.
     */
    public boolean isInitSdk(Context context) {
        if (sdkReady) {
            return true;
        }
        init(context);
        return sdkReady;
    }

    @Override
    public void init(Context context) {
        // Checking and setting sdkStarting under the lock lets one caller past this point until
        // the start succeeds or fails.
        synchronized (SDK_LOCK) {
            if (sdkReady || sdkStarting) {
                return;
            }
            sdkStarting = true;
        }

        // The application context outlives any Activity passed in, and it is what the SDK
        // receives.
        Context appContext = context.getApplicationContext();
        int[] mTTAdNetworks = {2, 3, 4, 5, 6};
        // init registers the settings, and start below kicks off the SDK; readiness is only known
        // when start's callback fires.
        TTAdSdk.init(
                appContext,
                new TTAdConfig.Builder()
                        .appId("5376421")
                        .appName(AdConstants.APP_NAME)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .debug(false)
                        .directDownloadNetworkType(mTTAdNetworks)
                        .supportMultiProcess(true)
                        .customController(new TTCustomController() {
                            @Override
                            public boolean alist() {
                                return false;
                            }
                        })
                        .build());

        // 等待SDK初始化完成回调后再执行排队的任务
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // Copies and clears the queue under the lock, then posts the tasks outside it, so
                // no task runs while SDK_LOCK is held. The tasks run later on the main thread in
                // queue order.
                List<Runnable> tasks;
                synchronized (SDK_LOCK) {
                    sdkReady = true;
                    sdkStarting = false;
                    tasks = new ArrayList<>(PENDING);
                    PENDING.clear();
                }
                Log.e(TAG, "loadSdk render 成功了");
                for (Runnable task : tasks) {
                    MAIN.post(task);
                }
            }

            @Override
            public void fail(int code, String msg) {
                // Drains the queue without setting sdkReady. Each task then sees sdkReady false
                // and must handle the failure itself, as the splash task does.
                List<Runnable> tasks;
                synchronized (SDK_LOCK) {
                    // 允许后续重试
                    sdkStarting = false;
                    tasks = new ArrayList<>(PENDING);
                    PENDING.clear();
                }
                Log.e(TAG, "loadSdk render onError: 我进来了" + msg + code);
                for (Runnable task : tasks) {
                    MAIN.post(task);
                }
            }

        });
    }

    /**
     * Runs task on the main thread once the SDK is ready. The ready check and the enqueue share
     * the lock with the callbacks' drain, so a task is either posted now or is in the queue when
     * it is drained. init is called after the lock is released; it returns at once if a start is
     * in progress, and starts again if an earlier start failed.
     */
    private void runWhenSdkReady(Context context, Runnable task) {
        synchronized (SDK_LOCK) {
            if (sdkReady) {
                MAIN.post(task);
                return;
            }
            PENDING.add(task);
        }
        init(context);
    }

    /**
     * Reports a splash failure to iGetAdState when set, or else calls onStart on the listener.
     * onStart is the same call used when a splash closes, so the caller moves on as if the splash
     * had ended.
     */
    private void failSplash(SplashAdInteractionListener adInteractionListener, String errorMsg) {
        if (iGetAdState != null) {
            iGetAdState.onError(errorMsg);
        } else if (adInteractionListener != null) {
            adInteractionListener.onStart();
        }
    }

    /**
     * Starts the SDK if needed and shows a splash, racing SDK readiness against a 3500 ms timeout.
     * finished is a one-element array so both runnables can set it; both run on the main looper,
     * so it needs no lock. Example: if the SDK is ready after 1 s, the queued task removes the
     * timeout and requests the splash. If readiness takes 5 s, the timeout fires at 3.5 s and
     * reports "csj init timeout", and the late task sees finished and returns. If the start fails,
     * the task reports "csj init failed".
     */
    @Override
    public void loadSplash(Context context, FrameLayout mSplashContainer, SplashAdInteractionListener adInteractionListener) {
        final boolean[] finished = {false};
        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips when the SDK is already ready, because the queued task has been posted or
                // is about to be and will handle the splash.
                if (finished[0] || sdkReady) {
                    return;
                }
                finished[0] = true;
                failSplash(adInteractionListener, "csj init timeout");
            }
        };
        MAIN.postDelayed(timeoutRunnable, 3500);

        runWhenSdkReady(context, new Runnable() {
            @Override
            public void run() {
                // Cancels the pending timeout so it cannot report a failure after the splash
                // request is made.
                MAIN.removeCallbacks(timeoutRunnable);
                if (finished[0]) {
                    return;
                }
                finished[0] = true;
                if (!sdkReady) {
                    failSplash(adInteractionListener, "csj init failed");
                    return;
                }
                // Reached only on the main thread, with the SDK ready and no timeout reported.
                requestSplash(context, mSplashContainer, adInteractionListener);
            }
        });
    }

    /**
     * Requests a splash sized to the whole screen. context is cast to Activity on render success,
     * so it must be an Activity.
     */
    private void requestSplash(Context context, FrameLayout mSplashContainer, SplashAdInteractionListener adInteractionListener) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // Screen pixels are converted to dp for the accepted size. Example: a 1080 px wide screen
        // at density 3 gives about 360.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("888267705") // 广告位id
                .setExpressViewAcceptedSize(
                        DisplayUtils.px2dip(context, DisplayUtils.getScreenWidth(context)),
                        DisplayUtils.px2dip(context, DisplayUtils.getScreenHeight(context)))
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.e("loadSplash", "render onError: 我进来了" + csjAdError.getMsg() + csjAdError.getCode());
                // Load and render failures both go through failSplash, so the caller gets one
                // error or onStart either way.
                failSplash(adInteractionListener, csjAdError.getMsg() + csjAdError.getCode());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // A null ad is treated like a render failure.
                if (csjSplashAd == null) {
                    failSplash(adInteractionListener, "csj splash empty");
                    return;
                }
                Log.e("loadSplash", "成功了" + (csjSplashAd.getSplashView() == null));

                // onDownloadStart(false) is sent once the ad has rendered and again on each click.
                if (adInteractionListener != null) {
                    adInteractionListener.onDownloadStart(false);
                }

                // Shows the ad only with a splash view, a container and an Activity that is not
                // finishing. Otherwise onStart lets the caller continue without the splash.
                if (csjSplashAd.getSplashView() != null && mSplashContainer != null && !((Activity) context).isFinishing()) {
                    csjSplashAd.showSplashView(mSplashContainer);
                } else {
                    if (adInteractionListener != null) {
                        adInteractionListener.onStart();
                    }
                }

                // Closing a shown splash ends it for the caller through onStart; show events are
                // ignored.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {

                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        if (adInteractionListener != null) {
                            adInteractionListener.onDownloadStart(false);
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        if (adInteractionListener != null) {
                            adInteractionListener.onStart();
                        }
                    }
                });

                // 下载类广告
                if (csjSplashAd.getInteractionType() == 4) {
                    csjSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {

                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {

                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {
                        }

                        @Override
                        public void onInstalled(String s, String s1) {
                        }
                    });
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.e("loadSplash", "render onError: 我进来了" + csjAdError.getMsg() + csjAdError.getCode());
                failSplash(adInteractionListener, csjAdError.getMsg() + csjAdError.getCode());
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

        }, 3000);
    }

    /**
     * Loads up to flAd.length express feed ads and places at most two of them. If the SDK is not
     * ready, the call only starts init and returns without notifying anyone, and a later call can
     * load. flAd must have at least one element.
     */
    @Override
    public void loadFeed(Activity context, String pid, int margin, FrameLayout[] flAd) {
        if (!isInitSdk(context)) return;

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        Log.e("loadFeed", "render onError: 我进来了");
        // The width is the screen width minus the margin, in dp. Example: a 1080 px screen at
        // density 3 with a 16 dp margin gives 1080 − 48 = 1032 px, about 344 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(pid)
                .setSupportDeepLink(true)
                .setAdCount(flAd.length)
                .setExpressViewAcceptedSize(
                        DisplayUtils.px2dip(context, DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, margin)),
                        0)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("loadFeed", "render onError:" + message);
                if (iGetAdState != null) {
                    iGetAdState.onError(message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e("loadFeed", "render onNativeExpressAdLoad:");
                // An empty result returns without calling iGetAdState, so the caller gets no
                // error.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                Log.e("loadFeed", "render onFeedAdLoad:" + ads.size());

                // Each ad renders on its own, and its view is placed in its onRenderSuccess.
                for (TTNativeExpressAd ad : ads) {
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Fills flAd[0] first, then flAd[1] if it exists. A view that finds
                            // every available container occupied is dropped. Only the visibility
                            // change is posted to the UI thread.
                            if (flAd[0].getChildCount() == 0) {
                                flAd[0].addView(view);
                                context.runOnUiThread(() -> {
                                    flAd[0].setVisibility(View.VISIBLE);
                                });
                            } else if (flAd.length > 1 && flAd[1].getChildCount() == 0) {
                                flAd[1].addView(view);
                                context.runOnUiThread(() -> {
                                    flAd[1].setVisibility(View.VISIBLE);
                                });
                            }
                        }
                    });

                    ad.render();
                }
            }
        });
    }

    /**
     * Loads a rewarded video and shows it as soon as it is cached. An unready SDK and a load error
     * both report onVideoError. context must be an Activity for the show call.
     */
    @Override
    public void loadReward(Context context, RewardAdInteractionListener rewardAdInteractionListener) {
        if (!isInitSdk(context)) {
            if (rewardAdInteractionListener != null) {
                rewardAdInteractionListener.onVideoError();
            }
            return;
        }

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("948576961")  // 广告位ID
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("tag123")
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                if (rewardAdInteractionListener != null) {
                    rewardAdInteractionListener.onVideoError();
                }
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached");
            }

            // This overload shows the cached ad; the no-argument overload above only logs.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.e(TAG, "Callback --> onRewardVideoCached");

                ttRewardVideoAd.showRewardVideoAd((Activity) context);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad");

                // Passes close, playback error and verified reward on to the caller; the other
                // events only log.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> rewardVideoAd show");

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Callback --> rewardVideoAd close");

                        if (rewardAdInteractionListener != null) {
                            rewardAdInteractionListener.onAdClose();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> rewardVideoAd error");

                        if (rewardAdInteractionListener != null) {
                            rewardAdInteractionListener.onVideoError();
                        }
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + logString);

                        // An unverified reward is logged but not passed on.
                        if (rewardVerify && rewardAdInteractionListener != null) {
                            rewardAdInteractionListener.onRewardVerify();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skipped video earns no reward.
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                    }

                });
            }
        });

    }

    /**
     * Loads a full-screen video with the preload load type and shows it once cached. An unready
     * SDK is reported to iGetAdState as "csj not ready".
     */
    @Override
    public void loadInteractionExpressAd(Context context) {
        if (!isInitSdk(context)) {
            if (iGetAdState != null) {
                iGetAdState.onError("csj not ready");
            }
            return;
        }

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("952210016")
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtil.e("loadInteractionExpressAd", code + message);

                if (iGetAdState != null) {
                    iGetAdState.onError(message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                if (ad == null) {
                    return;
                }

                // Before showing, records OPEN_AD as 2 and stores today's date in FORMAT_YMD under
                // EXTRA_WEAC_SHARE, on every cached ad.
                SPUtils.putInt(context, AdConstants.OPEN_AD, 2);
                SPUtils.putString(context, AdConstants.EXTRA_WEAC_SHARE, DateUtil.getCurrentDate(DateUtil.FORMAT_YMD));

                // context must be an Activity. Every callback of the listener set after the show
                // is empty.
                ad.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }
        });

    }

    @Override
    public void loadBanner(Context context, FrameLayout flAd) {

    }

    /**
     * Callbacks read this field when they fire, not when a load starts, so a later change also
     * applies to loads in flight.
     */
    public void setGetAdState(IGetAdState iGetAdState) {
        this.iGetAdState = iGetAdState;
    }
}
