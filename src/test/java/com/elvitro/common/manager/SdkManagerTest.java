/*
 * Checks that SdkManager reports page visits to analytics only for screens in its list, by reading
 * the messages logged under the MobclickAgent tag.
 */
package com.elvitro.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvitro.common.activity.AboutActivity;
import com.elvitro.common.activity.SettingActivity;
import com.elvitro.miaoyin.AppHarness;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class SdkManagerTest extends AppHarness {

    private static List<String> analytics() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void listedScreensReportTheirVisitsAndOthersDoNot() {
        List<Class> listed = new ArrayList<>();
        listed.add(SettingActivity.class);
        // initSdk runs twice, yet the expected log below holds each event once, so the second run
        // must not register the screen hooks again.
        new SdkManager().setListClass(listed).initSdk(app);
        // the splash runs again while the process lives
        new SdkManager().setListClass(listed).initSdk(app);

        Robolectric.buildActivity(AboutActivity.class).setup().pause();
        // AboutActivity is not in the list, so nothing is logged for it.
        assertTrue(analytics().isEmpty());

        Robolectric.buildActivity(SettingActivity.class).setup().pause();
        // Setup and pause give the order resume, page start, page end, pause.
        assertEquals("[onResume SettingActivity, onPageStart SettingActivity, onPageEnd SettingActivity, onPause SettingActivity]",
                analytics().toString());
    }
}
