/*
 * Tests the settings screen: its labels and each row's target for signed-out, ordinary and VIP
 * users, rows that need another installed app, the system-bar insets and that the screen can be
 * collected once destroyed, the push switch, and the About screen. signIn and user come from
 * AccountServerHarness; each signIn is followed by a fresh screen, which reads the user when it
 * opens.
 */
package com.elvitro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Insets;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Switch;
import android.widget.TextView;

import com.elvitro.common.R;
import com.elvitro.common.util.SPUtils;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.userlibrary.AccountServerHarness;
import com.elvitro.userlibrary.LoginActivity;
import com.elvitro.userlibrary.PersonageActivity;
import com.elvitro.userlibrary.VipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

public class SettingActivityTest extends AccountServerHarness {

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity also removes the intent it returns, so each tap sees only the
     * activity that click started, or null if none.
     */
    private Intent tap(SettingActivity settings, int row) {
        settings.findViewById(row).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(SettingActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        SettingActivity settings = open();
        assertEquals("未登录", text(settings, R.id.tv_user_name));
        // The label shows the build's version name with a V in front.
        assertEquals("V1.0.0", text(settings, R.id.tv_version_name));
        assertEquals(LoginActivity.class, classOf(tap(settings, R.id.ll_me)));
        assertEquals(VipActivity.class, classOf(tap(settings, R.id.ll_vip)));
        assertEquals(AboutActivity.class, classOf(tap(settings, R.id.ll_about)));

        Intent agreement = tap(settings, R.id.ll_user_xieyi);
        assertEquals(ArticleBrowserActivity.class, classOf(agreement));
        assertEquals(PrivacyDialog.USER_AGREEMENT, agreement.getStringExtra("url"));
        assertEquals("用户协议", agreement.getStringExtra("title"));
        // The agreement opens with isShowRight true, so the revoke action is offered from
        // settings.
        assertTrue(agreement.getBooleanExtra("isShowRight", false));
        assertEquals("隐私政策", tap(settings, R.id.ll_yinsi_xieyi).getStringExtra("title"));

        tap(settings, R.id.action_back);
        assertTrue(settings.isFinishing());

        signIn(user("13812345678", false, ""));
        settings = open();
        assertEquals("普通用户", text(settings, R.id.tv_user_name));
        assertEquals(PersonageActivity.class, classOf(tap(settings, R.id.ll_me)));

        // With the second argument true and an expiry date, the label becomes VIP用户 and the VIP
        // row is hidden.
        signIn(user("13812345678", true, "2030-01-01"));
        settings = open();
        assertEquals("VIP用户", text(settings, R.id.tv_user_name));
        assertEquals(View.GONE, settings.findViewById(R.id.ll_vip).getVisibility());
    }

    @Test
    public void groupAndServiceRowsNeedTheirApps() {
        // With activity checking on, starting an intent that nothing resolves fails, so without a
        // QQ or market app these rows start nothing.
        shadowOf(app).checkActivities(true);
        SettingActivity settings = open();
        assertFalse(settings.joinQQGroup("key"));
        assertNull(tap(settings, R.id.customer_service));

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo marketApp = new ResolveInfo();
        marketApp.activityInfo = new ActivityInfo();
        marketApp.activityInfo.packageName = "market.app";
        marketApp.activityInfo.name = "market.app.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, marketApp);
        // Once a market app resolves the details intent for this package, the customer service row
        // opens it.
        assertEquals(market.getData(), tap(settings, R.id.customer_service).getData());
    }

    @Test
    public void theBarsFollowTheKeyboardAndLeaveWithTheScreen() throws Exception {
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        ViewGroup decor = (ViewGroup) screen.get().getWindow().getDecorView();
        // Status bar 72 px at the top, navigation bar 48 px and keyboard 800 px at the bottom.
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 72, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 48))
                .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 800))
                .build());
        // While the keyboard is up, the bottom padding follows its 800 px rather than the
        // navigation bar's 48.
        assertEquals(800, decor.getPaddingBottom());
        View navigationStrip = decor.getChildAt(decor.getChildCount() - 1);
        // The navigation strip is the decor view's last child; it shrinks to zero height while the
        // keyboard covers it.
        assertEquals(0, navigationStrip.getLayoutParams().height);

        // Every strong reference is dropped, then up to 20 collections 50 ms apart are given to
        // reclaim the decor view; if it survives, something still holds the destroyed screen.
        WeakReference<View> closed = new WeakReference<>(decor);
        screen.pause().stop().destroy();
        screen = null;
        decor = null;
        navigationStrip = null;
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(closed.get());
    }

    @Test
    public void pushSwitchIsSaved() {
        SettingActivity settings = open();
        Switch push = settings.findViewById(R.id.sw_push);
        assertTrue(push.isChecked());
        push.performClick();

        // The read defaults to true, so false proves the switch wrote its state.
        assertFalse(SPUtils.getBoolean(app, "IS_PUSH", true));
        // A new screen reads the saved value back into the switch.
        assertFalse(((Switch) open().findViewById(R.id.sw_push)).isChecked());
    }

    @Test
    public void aboutShowsTheInstalledVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        about.findViewById(R.id.action_back).performClick();
        assertTrue(about.isFinishing());
    }
}
