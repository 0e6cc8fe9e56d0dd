/*
 * Covers HomeActivity's tool cards, settings menu, VIP gate and interstitial ad. Each test
 * launches a fresh screen through launch, which keeps the controller for the test that tears it
 * down, and checks where a tap led by reading the next started activity. The OPEN_VIP and OPEN_AD
 * preferences are written through SPUtils before launching to open those gates, and the microphone
 * permission is granted or withheld on the shadow application to steer the card path.
 */
package com.elvitro.miaoyin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.elvitro.common.util.SPUtils;
import com.elvitro.common.activity.SettingActivity;
import com.elvitro.common.view.PermissionTipDialog;
import com.elvitro.miaoyin.AppHarness;
import com.elvitro.miaoyin.R;
import com.elvitro.miaoyin.SFMainActivity;
import com.elvitro.miaoyin.metronome.MetronomeActivity;
import com.elvitro.miaoyin.piano.PianoTuneActivity;
import com.elvitro.userlibrary.VipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class HomeActivityTest extends AppHarness {

    private ActivityController<HomeActivity> controller;

    private HomeActivity launch() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    /**
     * Clicks one card and returns the class of the next started activity, as nextStarted from
     * AppHarness reports it.
     */
    private Class<?> tap(HomeActivity home, int card) {
        home.findViewById(card).performClick();
        return nextStarted();
    }

    @Test
    public void eachCardOpensItsToolOnceTheMicrophoneIsGranted() {
        // With RECORD_AUDIO granted up front each card opens its tool directly, with no tip
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeActivity home = launch();

        assertEquals(SFMainActivity.class, tap(home, R.id.cd_sfc));
        assertEquals(MetronomeActivity.class, tap(home, R.id.cd_jpq));
        assertEquals(PianoTuneActivity.class, tap(home, R.id.cd_gcdyq));
    }

    @Test
    public void withoutTheMicrophoneTheTipShowsWhileAskingAndTheToolOpensOnGrant() {
        HomeActivity home = launch();
        // Without the grant, the piano card shows the permission tip and asks for RECORD_AUDIO
        // instead of opening the tool.
        home.findViewById(R.id.cd_gcdyq).performClick();

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof PermissionTipDialog && tip.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started intent with
        // ACTION_REQUEST_PERMISSIONS; taking it off the queue lets the next line show that no tool
        // has started yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Robolectric doesn't answer permission requests by itself, so the grant result is
        // delivered by hand; it has to dismiss the tip and start exactly one tool.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(tip.isShowing());
        assertEquals(PianoTuneActivity.class, nextStarted());
        assertEquals(null, nextStarted());
    }

    @Test
    public void accordionGoesToVipFirstWhileTheVipGateIsOpen() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // OPEN_VIP 1 sends the accordion card to VipActivity even with the microphone granted.
        SPUtils.putInt(app, "OPEN_VIP", 1);

        assertEquals(VipActivity.class, tap(launch(), R.id.cd_sfc));
    }

    @Test
    public void vipViewsShowOnlyWhileTheVipGateIsOpen() {
        HomeActivity home = launch();
        // With OPEN_VIP unset both VIP views are GONE.
        assertEquals(View.GONE, home.findViewById(R.id.tv_vip).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_vip).getVisibility());

        // Written and then launched again, since the first screen was built before the flag was
        // set.
        SPUtils.putInt(app, "OPEN_VIP", 1);
        home = launch();
        TextView tvVip = home.findViewById(R.id.tv_vip);
        assertEquals(View.VISIBLE, tvVip.getVisibility());
        assertEquals("VIP", tvVip.getText().toString());
        assertEquals(VipActivity.class, tap(home, R.id.ll_vip));
    }

    @Test
    public void menuOpensSettings() {
        HomeActivity home = launch();

        // clickMenuItem returns true when the item was handled.
        assertTrue(shadowOf(home).clickMenuItem(R.id.menu_settings));
        assertEquals(SettingActivity.class, nextStarted());
    }

    @Test
    public void interstitialLoadsOncePerProcessAndLeavingCountsTheAdCounterDown() throws Exception {
        // OPEN_AD true makes the screen load an interstitial, counted through GdtAdManager log
        // lines.
        SPUtils.putBoolean(app, "OPEN_AD", true);
        launch();
        waitFor(() -> gdtInterstitialLoads() == 1);
        controller.pause().stop().destroy();
        // The read uses 3 as its default, so 2 means the counter went down by one when the screen
        // was left.
        assertEquals(2, SPUtils.getInt(app, "OPEN_AD5", 3));

        // A second screen in the same process must not load again: after settling the count is
        // still 1.
        launch();
        settle(200);
        assertEquals(1, gdtInterstitialLoads());
    }

    /**
     * Counts GdtAdManager log messages that start with loadInteractionExpressAd.
     */
    private static int gdtInterstitialLoads() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GdtAdManager")) {
            if (item.msg.startsWith("loadInteractionExpressAd")) {
                count++;
            }
        }
        return count;
    }
}
