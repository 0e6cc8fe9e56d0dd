/*
 * Routes every ad request through one shared instance that first asks AdConstants.isOpen and, when
 * ads are off, either returns or calls the caller's listener so it can carry on without an ad.
 * When ads are on, AdConstants.AD_TYPE picks GDT or CSJ as the primary network, and an IGetAdState
 * error callback falls back to the other one; rewarded video instead picks KS or CSJ with no
 * fallback. init must run first with an Application context, since it sets up the OkGo HTTP client
 * and initialises the GDT and CSJ wrappers. AdManager keeps no per-ad state; each load builds new
 * network manager objects.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.elvitro.common.util.LogUtil;
import com.elvitro.userlibrary.http.HttpCallListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.net.Proxy;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class AdManager implements IAdManager {
    static IAdManager adManager;


    /**
     * Lazily creates the single instance with a check, a lock on the class and a second check, so
     * two threads calling at once still get the same object.
     */
    public static IAdManager getInstance() {
        if (adManager == null) {
            synchronized (AdManager.class) {
                if (adManager == null) {
                    adManager = new AdManager();
                }
            }
        }
        return adManager;
    }


    @Override
    public void init(Context context) {
        LogUtil.e("adType",""+new Random().nextInt(2));

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        // 20000 ms, which is 20 seconds, applies to the read, write and connect timeouts alike.
        long timeOut = 20000;
        builder.readTimeout(timeOut, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeOut, TimeUnit.MILLISECONDS);
        builder.connectTimeout(timeOut, TimeUnit.MILLISECONDS);
        // Bypasses any system proxy for OkGo requests.
        builder.proxy(Proxy.NO_PROXY);
        // The cast requires an Application context; passing an Activity throws ClassCastException.
        // Cached responses are read only when a request fails, and failed requests are retried up
        // to 4 times.
        OkGo.getInstance().init((Application) context)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .setRetryCount(4);


        // Only the GDT and CSJ wrappers are initialised here.
        new GdtAdManager().init(context);
        new CsjAdManager().init(context);
    }

    @Override
    public void request(Context context, HttpCallListener listener) {
        // Refreshes the shared flag; the listener argument is not called in this method.
        AdConstants.isOpenAd = AdConstants.isOpen(context);
        if (AdConstants.isOpenAd) {
            LogUtil.e("HttpAsyncTaskRequest", "" + AdConstants.isOpenAd);
        }
    }

    @Override
    public void loadReward(Context context, RewardAdInteractionListener rewardAdInteractionListener) {
        // With ads off, the reward is granted at once through onRewardVerify, so callers still
        // unlock what the video would have given.
        if (!AdConstants.isOpen(context)) {
            if (rewardAdInteractionListener != null) {
                rewardAdInteractionListener.onRewardVerify();
            }
            return;
        }
        // Only an AD_TYPE of 0 selects KS; any other value, including the default 2, goes to CSJ.
        if (AdConstants.AD_TYPE == AdConstants.KS_TYPE) {
            KSManager ksManager = new KSManager();
            ksManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String message) {
                }
            });
            ksManager.loadReward(context, rewardAdInteractionListener);
        }else {
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.loadReward(context, rewardAdInteractionListener);
        }
    }
    @Override
    public void loadInteractionExpressAd(Context context) {

        if (!AdConstants.isOpen(context)) {
            return;
        }
        // The primary network follows AD_TYPE and the other is tried once on error; no error
        // listener is set on the fallback, so its failure is not passed on.
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            GdtAdManager manager = new GdtAdManager();
            manager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String message) {
                    CsjAdManager fallbackManager = new CsjAdManager();
                    fallbackManager.loadInteractionExpressAd(context);
                }
            });
            manager.loadInteractionExpressAd(context);

        }else {
            CsjAdManager manager = new CsjAdManager();
            manager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String message) {
                    GdtAdManager fallbackManager = new GdtAdManager();
                    fallbackManager.loadInteractionExpressAd(context);
                }
            });
            manager.loadInteractionExpressAd(context);
        }

    }

    @Override
    public void loadBanner(Context context, FrameLayout bannerContainer) {
        if (!AdConstants.isOpen(context)) {
            return;
        }
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {


        }else {
            if (AdConstants.KS_TYPE == AdConstants.GDT_TYPE) {


            }else {

            }
        }

    }




    @Override
    public void loadFeed(Activity context, String source, int index, FrameLayout[] container) {
        if (!AdConstants.isOpen(context)) {
            return;
        }
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            GdtAdManager manager = new GdtAdManager();
            manager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String message) {
                    CsjAdManager fallbackManager = new CsjAdManager();
                    // Each network is given its own unit ID, so the fallback switches the ID along
                    // with the manager, while index and container pass through unchanged.
                    fallbackManager.loadFeed(context, AdConstants.CSJ_FEED_EXPRESS_ID[0], index, container);
                }
            });
            manager.loadFeed(context, AdConstants.FEED_EXPRESS_ID[0], index, container);
        }else {
            CsjAdManager manager = new CsjAdManager();
            manager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String message) {
                    GdtAdManager fallbackManager = new GdtAdManager();
                    fallbackManager.loadFeed(context, AdConstants.FEED_EXPRESS_ID[0], index, container);
                }
            });
            manager.loadFeed(context, AdConstants.CSJ_FEED_EXPRESS_ID[0], index, container);
        }

    }


    @Override
    public void loadSplash(Context context, FrameLayout mSplashContainer, SplashAdInteractionListener adInteractionListener) {
        // With ads off, onStart is called right away so the caller can move on without a splash.
        if (!AdConstants.isOpen(context)) {
            if (adInteractionListener != null) {
                adInteractionListener.onStart();
            }
            return;
        }


        // Failures chain twice: primary network, then the other network, then onStart on the
        // caller's listener, the same call used when ads are off. The same listener is handed to
        // both loaders, so it receives events from whichever network shows the splash.
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            GdtAdManager gDTAdManager = new GdtAdManager();
            gDTAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String message) {
                    CsjAdManager fallbackManager = new CsjAdManager();
                    fallbackManager.setGetAdState(new IGetAdState() {
                        @Override
                        public void onError(String message) {
                            if (adInteractionListener != null) {
                                adInteractionListener.onStart();
                            }
                        }
                    });
                    fallbackManager.loadSplash(context, mSplashContainer, adInteractionListener);
                }
            });
            gDTAdManager.loadSplash(context, mSplashContainer, adInteractionListener);
        } else {

            CsjAdManager manager = new CsjAdManager();
            manager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String message) {
                    GdtAdManager gDTAdManager = new GdtAdManager();
                    gDTAdManager.setGetAdState(new IGetAdState() {
                        @Override
                        public void onError(String message) {
                            if (adInteractionListener != null) {
                                adInteractionListener.onStart();
                            }
                        }
                    });
                    gDTAdManager.loadSplash(context, mSplashContainer, adInteractionListener);
                }
            });
            manager.loadSplash(context, mSplashContainer, adInteractionListener);

        }


    }

}
