package com.elvitro.common.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the app-wide SDK hooks after consent: page tracking for the listed screens.
 */
public class SdkManager {

    /**
     * The page tracking now registered; a later initSdk (the splash runs again while the process
     * lives) replaces it, so no visit is reported twice.
     */
    private static Application.ActivityLifecycleCallbacks pageTracking;

    private List<Class> listClass = new ArrayList<>();

    public SdkManager setListClass(List<Class> listClass) {
        this.listClass = listClass;
        return this;
    }

    /**
     * Every listed activity reports its visits to analytics: onResume and page start when it
     * shows, page end and onPause when it leaves.
     */
    public void initSdk(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (pageTracking != null) {
            application.unregisterActivityLifecycleCallbacks(pageTracking);
        }
        pageTracking = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (listClass.contains(activity.getClass())) {
                    MobclickManager.onResume(activity);
                    MobclickManager.onPageStart(activity.getClass().getSimpleName());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (listClass.contains(activity.getClass())) {
                    MobclickManager.onPageEnd(activity.getClass().getSimpleName());
                    MobclickManager.onPause(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        application.registerActivityLifecycleCallbacks(pageTracking);
    }
}
