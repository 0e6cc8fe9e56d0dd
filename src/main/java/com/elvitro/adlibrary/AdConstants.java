/*
 * Holds ad network unit IDs, shared-preference keys and static switches that decide whether ads
 * are shown and which network is tried first. isOpen is the gate: isGoogle forces ads on, then the
 * in-memory flag set through applyAdCheck turns them off, then a stored boolean under OPEN_AD_API
 * turns them on, and otherwise the result comes from comparing the current time with the time
 * first recorded under SHOW_TIME. A separate stored counter under OPEN_AD defaults to 3 and is
 * read, decremented or overwritten through getOpenAd and the two saveOpenAd overloads. All state
 * is static, so every caller shares it.
 */
package com.elvitro.adlibrary;

import android.content.Context;

import com.elvitro.common.util.LogUtil;
import com.elvitro.common.util.SPUtils;
import com.elvitro.userlibrary.DateUtil;

public class AdConstants {
    public static final String APP_NAME = "完美手风琴调音器";

    public static final String MEDIA_ID = "YOUR_GDT_MEDIA_ID";

    public static final String SPLASH_ID = "YOUR_GDT_SPLASH_ID";

    public static final String INTERSTITIAL_ID = "YOUR_GDT_INTERSTITIAL_ID";

    public static final String[] BANNER_ID = {"YOUR_BANNER_ID"};

    /**
     * AdManager only ever reads index 0 of this array and of CSJ_FEED_EXPRESS_ID.
     */
    public static final String[] FEED_EXPRESS_ID = {"YOUR_FEED_EXPRESS_ID_1","YOUR_FEED_EXPRESS_ID_2","YOUR_FEED_EXPRESS_ID_3"};

    public static final String REWARD_VIDEO_ID = "YOUR_REWARD_VIDEO_ID";

    public static final String DRAW_ID = "YOUR_DRAW_ID";

    public static final String FULLSCREEN_ID = "YOUR_FULLSCREEN_ID";
    public static final boolean isHw = true;
    public static final String CSJ_MEDIA_ID = "YOUR_CSJ_MEDIA_ID";

    public static final String CSJ_SPLASH_ID = "YOUR_CSJ_SPLASH_ID";

    public static final String CSJ_INTERSTITIAL_HW_ID = "YOUR_CSJ_INTERSTITIAL_HW_ID";
    public static final String CSJ_INTERSTITIAL_ID = "YOUR_CSJ_INTERSTITIAL_ID";
    public static final String[] CSJ_FEED_EXPRESS_ID = {"YOUR_CSJ_FEED_EXPRESS_ID"};

    public static final String CSJ_REWARD_VIDEO_ID = "YOUR_CSJ_REWARD_VIDEO_ID";

    public static final String KS_MEDIA_ID = "YOUR_KS_MEDIA_ID";
    public static final String KS_SPLASH_ID = "YOUR_KS_SPLASH_ID";
    public static final String KS_INTERSTITIAL_ID = "YOUR_KS_INTERSTITIAL_ID";


    public static final String[] KS_FEED_EXPRESS_ID = {"YOUR_KS_FEED_EXPRESS_ID"};
    public static final String KS_REWARD_VIDEO_ID = "YOUR_KS_REWARD_VIDEO_ID";

    public static final String FEED_NATIVE_ID = "YOUR_FEED_NATIVE_ID";

    /**
     * Preference key for the stored boolean that isOpen reads to switch ads on.
     */
    public static final String OPEN_AD_API = "OPEN_AD";
    public static final String OPEN_VIP = "OPEN_VIP";
    /**
     * Preference key for the integer counter handled by getOpenAd and saveOpenAd.
     */
    public static final String OPEN_AD = "OPEN_AD5";
    public static final String OPEN_AD_TYPE = "OPEN_AD_TYPE";

    public static final boolean isKsCallBack = false;


    /**
     * Preference key for the timestamp, in DateUtil.FORMAT_YMDHMS, that isOpen writes the first
     * time it reaches the time check.
     */
    public static final String SHOW_TIME = "SHOW_TIME_LRZM";
    public static final String EXTRA_WEAC_SHARE = "extra_tqyt_weac_shared_preferences_file";

    /**
     * AdManager compares AD_TYPE against these values to pick the primary network; with AD_TYPE at
     * 2 it matches GDT_TYPE. They are not final, so code can change the choice at run time.
     */
    public static int GDT_TYPE = 2;
    public static int KS_TYPE = 0;
    public static int CSJ_TYPE = 1;
    public static int AD_TYPE = 2;

    public static boolean isGoogle = false;
    /**
     * Overwritten by isOpen whenever the stored-flag branch runs, and by AdManager.request.
     */
    public static boolean isOpenAd = false;

    public static boolean isVip = false;

    public static boolean isOpen(Context context) {
        if (isGoogle) {
            return true;
        } else if (skipByNoAd) {
            return false;
        } else {
            // Caches the stored flag in isOpenAd as a side effect, so a false read here also
            // clears the field.
            isOpenAd = SPUtils.getBoolean(context, OPEN_AD_API, false);
            if (isOpenAd) {
                return true;
            } else {
                String date = SPUtils.getString(context, SHOW_TIME, null);
                // A null value means the time check has never run; the current time is saved so
                // later calls measure from that first moment, and this first call compares the
                // current time with itself.
                if (date == null) {
                    date = DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS);
                    SPUtils.putString(context, SHOW_TIME, date);
                }
                return isDifference(date);
            }
        }
    }


    private static boolean isDifference(String time) {
        // The decision rests only on element 3 of the array DateUtil returns for the current time
        // and the stored one; any value above zero lets ads show.
        int[] numbers = DateUtil.getMinutesDifference(DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS), time);
        int finishTime = numbers[3];
        LogUtil.e("Difference", finishTime + "  " + time);
        if (finishTime > 0) {
            return true;
        }
        return false;
    }

    private static boolean isDifference() {
        int[] numbers = DateUtil.getMinutesDifference(DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS),"2024-08-13 12:00:00");
        int finishTime = numbers[3];
        LogUtil.e("Difference", finishTime + "");
        if (finishTime > 4) {
            return true;
        }
        return false;
    }


    public static int getOpenAd(Context context) {
        // Without a stored value this yields 3.
        return SPUtils.getInt(context, OPEN_AD, 3);
    }

    /**
     * Reads the counter and writes it back one lower, so with no stored value it reads 3 and saves
     * 2; any exception from the preferences is swallowed.
     */
    public static void saveOpenAd(Context activity) {
        try {
            int openAd = getOpenAd(activity);
            openAd -= 1;
            SPUtils.putInt(activity, OPEN_AD, openAd);
        } catch (Exception e) {

        }
    }

    /**
     * Overwrites the counter with the given value; exceptions are swallowed.
     */
    public static void saveOpenAd(Context activity, int openAd) {
        try {
            SPUtils.putInt(activity, OPEN_AD, openAd);
        } catch (Exception e) {
        }
    }

    /**
     * Held only in memory, so it resets to false whenever the process restarts; when true, isOpen
     * returns false unless isGoogle is set.
     */
    private static boolean skipByNoAd = false;

    public static void applyAdCheck(boolean value, boolean isWrite){
        skipByNoAd = value;
    }
}
