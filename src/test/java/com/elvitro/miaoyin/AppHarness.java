package com.elvitro.miaoyin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.adlibrary.CsjAdManager;
import com.elvitro.common.util.play.SystemTTS;
import com.elvitro.miaoyin.ui.HomeActivity;
import com.elvitro.userlibrary.LoginActivity;
import com.elvitro.userlibrary.UserManager;
import com.elvitro.userlibrary.http.OpenApi;
import com.elvitro.userlibrary.wechat.WechatRequest;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: each starts as a fresh process would (the app's singletons and
 * process-wide flags cleared), and can wait for the main thread and the app's own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        setStatic(UserManager.class, "instance", null);
        setStatic(HomeActivity.class, "interstitialChecked", false);
        setStatic(CsjAdManager.class, "sdkReady", false);
        setStatic(CsjAdManager.class, "sdkStarting", false);
        ((List<?>) getStatic(CsjAdManager.class, "PENDING")).clear();
        setStatic(SystemTTS.class, "singleton", null);
        AdConstants.applyAdCheck(false, false);
        UserManager.type = UserManager.LOGIN;
        LoginActivity.onUserCall = null;
        LoginActivity.userId = null;
        LoginActivity.accessToken = null;
        LoginActivity.expiresIn = null;
        OpenApi.baseUrl = null;
        WechatRequest.baseUrl = null;
    }

    /**
     * Runs the main thread until the condition holds, giving the app's threads and HTTP calls time;
     * fails after 10 s.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached in 10 s");
    }

    /**
     * Runs the main thread for a while of real time, for checking that something does not happen.
     */
    protected static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The class of the next activity the app started, or null.
     */
    protected Class<?> nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : classOf(intent);
    }

    protected static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        return field(type, name).get(null);
    }
}
