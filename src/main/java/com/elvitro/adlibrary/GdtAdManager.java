/*
 * Wraps a second ad SDK behind IAdManager. Each loader creates an SDK object, registers a listener
 * and reports results through the caller's listener or the optional IGetAdState. There is no
 * readiness tracking: init requests the SDK start and only logs its outcome, and the loaders call
 * the SDK straight away. The interstitial is kept in the iad field so its render callback can show
 * it, while loadReward grants the reward without loading any ad. Feed ads fill only flAd[0], and
 * closing one hides that container and clears a preference keyed by pid.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.elvitro.common.util.LogUtil;
import com.elvitro.common.util.SPUtils;
import com.elvitro.userlibrary.DateUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdtAdManager implements IAdManager {

    private static final String TAG = "GdtAdManager";

    /**
     * Error sink; when it is null, splash failures fall back to onStart.
     */
    IGetAdState iGetAdState;
    /**
     * Reassigned by each loadInteractionExpressAd call and read back in onRenderSuccess to show
     * the ad.
     */
    UnifiedInterstitialAD iad;

    @Override
    public void init(Context context) {
        // The start outcome is only logged, so no caller learns whether it failed.
        GDTAdSdk.initWithoutStart(context, "1219770215");
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {

            @Override
            public void onStartSuccess() {
                Log.e(TAG, "SDK  onStartSuccess: ");
            }

            @Override
            public void onStartFailed(Exception e) {
                Log.e(TAG, "gdt onStartFailed:" + e.toString());
            }
        });

        // Sets both listed privacy keys to false, after the start has been requested.
        Map<String, Boolean> map = new HashMap<>();
        map.put("mipaddr", false);
        map.put("wipaddr", false);
        GlobalSetting.setAgreeReadPrivacyInfo(map);

    }

    /**
     * Loads an interstitial and shows it as soon as it renders. context must be an Activity.
     */
    @Override
    public void loadInteractionExpressAd(Context context) {
        iad = new UnifiedInterstitialAD((Activity) context, "3480885839634586",
                new UnifiedInterstitialADListener() {
                    // 当广告模板加载出现失败的时候调用
                    @Override
                    public void onNoAD(AdError error) {
                        LogUtil.e(TAG, "loadInteractionExpressAd: " + error.getErrorCode() + error.getErrorMsg());
                        if (iGetAdState != null) {
                            iGetAdState.onError(error.getErrorMsg() + error.getErrorCode());
                        }
                    }

                    // 广告模板加载成功的回调
                    @Override
                    public void onADReceive() {

                    }

                    // 广告渲染成功后展示
                    @Override
                    public void onRenderSuccess() {
                        // Records open-ad type 3 through saveOpenAd and stores today's date under
                        // OPEN_AD_TYPE before showing.
                        AdConstants.saveOpenAd(context, 3);
                        SPUtils.putString(context, AdConstants.OPEN_AD_TYPE, DateUtil.getCurrentDate(DateUtil.FORMAT_YMD));
                        if (iad != null) {
                            iad.show();
                        }
                    }

                    // 当广告渲染失败的时候调用
                    @Override
                    public void onRenderFail() {
                        // Render failures reach the caller only through iGetAdState; with no sink
                        // set, nothing is reported.
                        if (iGetAdState != null) {
                            iGetAdState.onError("gdt render fail");
                        }
                    }

                    // 当广告曝光的时候调用
                    @Override
                    public void onADExposure() {
                    }

                    // 广告被点击的时候调用
                    @Override
                    public void onADClicked() {
                    }

                    // 广告被关闭的时候调用
                    @Override
                    public void onADClosed() {
                    }

                    // 当插屏广告要打开全屏广告界面的时候调用
                    @Override
                    public void onADOpened() {
                    }

                    // 插屏广告已经离开当前 App
                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onVideoCached() {
                        //视频素材下载完成。
                    }

                });
        iad.loadAD();
    }

    /**
     * Calls onRewardVerify at once, with no ad shown, so callers receive the reward immediately.
     */
    @Override
    public void loadReward(Context context, RewardAdInteractionListener listener) {
        if (listener != null) {
            listener.onRewardVerify();
        }
    }

    /**
     * Requests one express ad and places it in flAd[0] only if that container is empty; otherwise
     * the loaded ad is not attached. The width is the screen width minus the margin in dp, with
     * auto height, and flAd[1] is never used.
     */
    @Override
    public void loadFeed(Activity context, String pid, int margin, FrameLayout[] flAd) {
        NativeExpressAD mADManager = new NativeExpressAD(context, new ADSize(
                DisplayUtils.px2dip(context, DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, margin)),
                ADSize.AUTO_HEIGHT), pid,
                new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        if (adList == null || adList.isEmpty()) {
                            return;
                        }

                        // Only the first ad is used; loadAD(1) asks for one.
                        final NativeExpressADView ad = adList.get(0);

                        // 视频类广告
                        if (ad.getBoundData().getAdPatternType() == 2) {
                            ad.setMediaListener(new NativeExpressMediaListener() {
                                @Override
                                public void onVideoInit(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

                                }

                                @Override
                                public void onVideoStart(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoPause(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                                }

                                @Override
                                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoCached(NativeExpressADView nativeExpressADView) {

                                }
                            });
                        }
                        ad.render();

                        if (flAd[0].getChildCount() == 0) {
                            flAd[0].addView(ad);
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    flAd[0].setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        // Closing clears the boolean preference stored under the placement id and
                        // hides the container; the view stays attached.
                        SPUtils.putBoolean(context, pid, false);
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                flAd[0].setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {

                    }

                    @Override
                    public void onNoAD(AdError error) {
                        Log.e(TAG, "onNoAD: " + error.getErrorMsg() + error.getErrorCode());
                        if (iGetAdState != null) {
                            iGetAdState.onError(error.getErrorMsg() + error.getErrorCode());
                        }
                    }
                });
        // The video options are applied before loadAD is called: muted autoplay under policy 1.
        mADManager.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .build());
        mADManager.loadAD(1);
    }

    /**
     * Fetches a splash and shows it in mSplashContainer in one call. Dismissal continues through
     * onStart. A missing ad goes to iGetAdState when set, or else to onStart, matching the other
     * manager's failure path. Showing the splash and each click send onDownloadStart(false).
     */
    @Override
    public void loadSplash(Context context, FrameLayout mSplashContainer, SplashAdInteractionListener adInteractionListener) {
        SplashAD splashAD = new SplashAD(context, "4410585808520070", new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (adInteractionListener != null) {
                    adInteractionListener.onStart();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e(TAG, "loadSplash: " + adError.getErrorMsg() + adError.getErrorCode());
                if (iGetAdState != null) {
                    iGetAdState.onError(adError.getErrorMsg() + adError.getErrorCode());
                } else {
                    if (adInteractionListener != null) {
                        adInteractionListener.onStart();
                    }
                }
            }

            @Override
            public void onADPresent() {
                if (adInteractionListener != null) {
                    adInteractionListener.onDownloadStart(false);
                }
            }

            @Override
            public void onADClicked() {
                if (adInteractionListener != null) {
                    adInteractionListener.onDownloadStart(false);
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
            }
        });
        splashAD.fetchAndShowIn(mSplashContainer);
    }

    public void setGetAdState(IGetAdState iGetAdState) {
        this.iGetAdState = iGetAdState;
    }
}
