/*
 * Walks SplashActivity's consent and launch paths, with the account API pointed at the mock server
 * from AccountServerHarness. consent returns the privacy dialog only while it is showing, so null
 * means no consent was asked. The one_show_weather1 preference marks consent as given: tests that
 * set it to false skip the dialog, and the accept path is checked to write it. OPEN_AD turns ads
 * on, and ad loads and the analytics start are observed through ShadowLog tags.
 */
package com.elvitro.miaoyin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.elvitro.common.R;
import com.elvitro.common.activity.ArticleBrowserActivity;
import com.elvitro.common.util.SPUtils;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.userlibrary.AccountServerHarness;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class SplashActivityTest extends AccountServerHarness {

    private ActivityController<SplashActivity> launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private static Dialog consent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any other dialog, a dismissed one or none gives null.
        return dialog instanceof PrivacyDialog && dialog.isShowing() ? dialog : null;
    }

    /**
     * Drains the whole started-activity queue and counts only HomeActivity starts, so a duplicate
     * home start shows as a count above 1.
     */
    private int homeStarts() {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (classOf(intent) == HomeActivity.class) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void firstLaunchAsksConsentAndAcceptOpensHome() throws Exception {
        launch();
        Dialog dialog = consent();
        dialog.findViewById(R.id.tv_confirm).performClick();

        // Home opens asynchronously; peek leaves the intent on the queue for nextStarted to read.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class, nextStarted());
        // Read with true as the default, so false proves the accept path wrote the flag.
        assertFalse(SPUtils.getBoolean(app, "one_show_weather1", true));
        // requestPermission started the analytics SDK
        assertFalse(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
    }

    @Test
    public void refusingClosesAndAsksAgainNextLaunch() {
        SplashActivity splash = launch().get();
        // Refusing finishes the splash; the flag is checked straight in the tqyt_config
        // preferences and nothing must have started.
        consent().findViewById(R.id.tv_cancel).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(app.getSharedPreferences("tqyt_config", 0).contains("one_show_weather1"));
        assertNull(shadowOf(app).getNextStartedActivity());
        launch();
        // Nothing was stored, so the next launch asks again.
        assertTrue(consent() != null);
    }

    @Test
    public void consentLinksOpenTheAgreements() {
        launch();
        TextView links = consent().findViewById(R.id.tv_content1);
        Spanned text = (Spanned) links.getText();
        // Spans come back in text order: the first is the privacy policy link, the second is
        // checked by its title extra.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        spans[0].onClick(links);
        // Each click queues one intent, taken right away so the two are not mixed up.
        Intent privacy = shadowOf(app).getNextStartedActivity();
        spans[1].onClick(links);
        Intent agreement = shadowOf(app).getNextStartedActivity();

        assertEquals(ArticleBrowserActivity.class, classOf(privacy));
        assertEquals(PrivacyDialog.PRIVACY_AGREEMENT, privacy.getStringExtra("url"));
        assertEquals("用户协议", agreement.getStringExtra("title"));
    }

    @Test
    public void laterLaunchGoesHomeWithoutAsking() throws Exception {
        SPUtils.putBoolean(app, "one_show_weather1", false);
        launch();

        assertNull(consent());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class, nextStarted());
    }

    @Test
    public void withAdsOpenHomeOpensOnceAfterBothNetworksHaveNoAd() throws Exception {
        SPUtils.putBoolean(app, "one_show_weather1", false);
        SPUtils.putBoolean(app, "OPEN_AD", true);
        launch();

        // Home may start as soon as the ad networks report no ad; the long idle below lets any
        // later start arrive before the count.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // past the 8 s fallback timer too
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle(200);
        // Exactly one home start even with two networks failing and the fallback timer firing.
        assertEquals(1, homeStarts());
        // Both ad paths were tried: GdtAdManager and loadSplash logs are present.
        assertFalse(ShadowLog.getLogsForTag("GdtAdManager").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("loadSplash").isEmpty());
    }

    @Test
    public void aNoAdUserGoesHomeWithoutAnAdEvenWithAdsOpen() throws Exception {
        SPUtils.putBoolean(app, "one_show_weather1", false);
        SPUtils.putBoolean(app, "OPEN_AD", true);
        // This user has hasNoAd true, and the saved token is tok-1.
        signIn(user("13812345678", true, "2030-01-01"));
        launch();

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class, nextStarted());
        // The splash refreshed the user with the saved token as the Authorization header.
        assertEquals("tok-1", request("/api/user/info").getHeader("Authorization"));
        // No GdtAdManager message starts with loadSplash, so no splash ad was requested.
        assertTrue(ShadowLog.getLogsForTag("GdtAdManager").stream().noneMatch(log -> log.msg.startsWith("loadSplash")));
    }
}
