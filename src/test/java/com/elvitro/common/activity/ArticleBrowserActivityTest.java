/*
 * Opens ArticleBrowserActivity and the user library's ArticleBrowserActivitys with url, title and
 * isShowRight extras, then checks the page loaded, the title shown, the text zoom and the revoke
 * action. A revoke is followed through to the next SplashActivity launch, which must show
 * PrivacyDialog again.
 */
package com.elvitro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvitro.common.R;
import com.elvitro.common.util.SPUtils;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.miaoyin.AppHarness;
import com.elvitro.miaoyin.ui.SplashActivity;
import com.elvitro.userlibrary.ArticleBrowserActivitys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ArticleBrowserActivityTest extends AppHarness {

    /**
     * revocable becomes the isShowRight extra, which decides whether the right-hand action revokes
     * consent.
     */
    private <T extends Activity> T open(Class<T> browser, String url, String title, boolean revocable) {
        Intent intent = new Intent(app, browser).putExtra("url", url).putExtra("title", title).putExtra("isShowRight", revocable);
        return Robolectric.buildActivity(browser, intent).setup().get();
    }

    private static WebView web(Activity browser) {
        return browser.findViewById(R.id.web_view);
    }

    @Test
    public void loadsThePageUnderItsTitleWithAgreementsEnlarged() {
        ArticleBrowserActivity privacy = open(ArticleBrowserActivity.class, "http://pages.example/privacy.html", "隐私政策", false);
        assertEquals("http://pages.example/privacy.html", shadowOf(web(privacy)).getLastLoadedUrl());
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.action_title)).getText().toString());
        // The privacy page is shown at 250% text size, while the help page below keeps the default
        // of 100.
        assertEquals(250, web(privacy).getSettings().getTextZoom());

        ArticleBrowserActivity other = open(ArticleBrowserActivity.class, "http://pages.example/help.html", "帮助", false);
        assertEquals(100, web(other).getSettings().getTextZoom());
    }

    @Test
    public void theUserLibrarysBrowserLoadsTheSameWay() {
        ArticleBrowserActivitys vip = open(ArticleBrowserActivitys.class, "http://pages.example/vip.html", "会员协议", false);
        assertEquals("http://pages.example/vip.html", shadowOf(web(vip)).getLastLoadedUrl());
        assertEquals("会员协议", ((TextView) vip.findViewById(R.id.action_title)).getText().toString());
        assertEquals(250, web(vip).getSettings().getTextZoom());
    }

    @Test
    public void revokingConsentMakesTheNextLaunchAskAgain() {
        // Starts from false, the value this test treats as consent already given; the revoke must
        // turn it to true.
        SPUtils.putBoolean(app, "one_show_weather1", false);
        ArticleBrowserActivity page = open(ArticleBrowserActivity.class, PrivacyDialog.PRIVACY_AGREEMENT, "隐私政策", true);

        page.findViewById(R.id.action_right).performClick();
        // Confirming in the dialog shows a toast, closes the page and saves the flag that makes
        // the splash ask again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertTrue(SPUtils.getBoolean(app, "one_show_weather1", false));

        // A fresh splash launch reads the saved flag and must show the privacy dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
    }

    @Test
    public void withoutTheRevokeFlagTheActionDoesNothing() {
        ArticleBrowserActivity page = open(ArticleBrowserActivity.class, PrivacyDialog.PRIVACY_AGREEMENT, "隐私政策", false);
        // The latest dialog is kept so the test can show that the click opened no new one.
        Dialog before = ShadowDialog.getLatestDialog();

        page.findViewById(R.id.action_right).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(page.isFinishing());
    }
}
