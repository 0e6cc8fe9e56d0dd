/*
 * Checks the ad gate in AdConstants: the first check stores a show time and keeps ads shut, a
 * stored time two minutes old opens them, a saved open flag opens them until a later applyAdCheck
 * closes them, and the open-ad counter counts down. Each test starts from the harness's
 * applyAdCheck(false, false).
 */
package com.elvitro.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elvitro.common.util.SPUtils;
import com.elvitro.miaoyin.AppHarness;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdConstantsTest extends AppHarness {

    @Test
    public void adsStayClosedUntilAMinuteAfterTheFirstCheck() {
        assertFalse(AdConstants.isOpen(app));
        assertNotNull(SPUtils.getString(app, AdConstants.SHOW_TIME, null));
        assertFalse(AdConstants.isOpen(app));

        // 120000 ms back is past the one-minute wait, so the next check must open.
        String twoMinutesAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 120000));
        SPUtils.putString(app, AdConstants.SHOW_TIME, twoMinutesAgo);
        assertTrue(AdConstants.isOpen(app));
    }

    @Test
    public void savedOpenFlagOpensAndNoAdUsersStayClosed() {
        SPUtils.putBoolean(app, AdConstants.OPEN_AD_API, true);
        assertTrue(AdConstants.isOpen(app));

        // The saved open flag is still true here, so only this call can close the gate.
        AdConstants.applyAdCheck(true, false);
        assertFalse(AdConstants.isOpen(app));
    }

    @Test
    public void openAdCounterStartsAtThreeAndCountsDown() {
        AdConstants.saveOpenAd(app);
        // One save from the starting value of three leaves two.
        assertEquals(2, AdConstants.getOpenAd(app));
    }
}
