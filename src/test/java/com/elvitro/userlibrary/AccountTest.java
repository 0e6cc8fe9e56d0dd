/*
 * Covers the user library's phone login, profile, logout, account deletion, user refresh and VIP
 * gate against the mock server from AccountServerHarness. Each test sets its answers first, then
 * drives screens with clicks and waits on toasts or on the screen finishing. The session is
 * checked both in the dly_network preferences through savedToken and through UserManager. signIn
 * seeds a session before screens that need one; UserManager is reached through getInstance, so its
 * state carries across the steps of a test.
 */
package com.elvitro.userlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitro.userlibrary.http.HttpRequestListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

public class AccountTest extends AccountServerHarness {

    /**
     * setText fires the screen's text watchers, which is what enables the login button once a code
     * is typed.
     */
    private static void type(LoginActivity login, int field, String text) {
        ((EditText) login.findViewById(field)).setText(text);
    }

    private String savedToken() {
        // "" when no token is stored, so an empty result means the session was cleared.
        return app.getSharedPreferences("dly_network", Context.MODE_PRIVATE).getString("token", "");
    }

    @Test
    public void phoneLoginSendsACodeThenSavesTheSession() throws Exception {
        answer("/api/sms/send", "{}");
        answer("/api/login", "{\"token\":\"tok-1\",\"user\":" + user("13812345678", false, "") + "}");
        List<String> told = new ArrayList<>();
        LoginActivity.setOnUserCall(new OnUserCall() {
            public void login(String typeLogin) { told.add(typeLogin); }
            public void signOut() { }
            public void logOut(boolean isPhoneLogin) { }
            public void saveDataSuccess() { }
        });
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView sendCode = login.findViewById(R.id.tv_sms_code);

        // A number the screen rejects only shows a toast: the server receives nothing.
        type(login, R.id.et_phone, "12812345678");
        sendCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        type(login, R.id.et_phone, "13812345678");
        sendCode.performClick();
        // The success toast comes after the server replies; the body sent holds only the phone
        // field.
        waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"phone\":\"13812345678\"}", request("/api/sms/send").getBody().readUtf8());
        // The button then shows a countdown and stays disabled while it runs.
        waitFor(() -> sendCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(sendCode.isEnabled());

        // Login stays disabled until a code is typed.
        assertFalse(login.findViewById(R.id.ll_login).isEnabled());
        type(login, R.id.et_password, "123456");
        assertTrue(login.findViewById(R.id.ll_login).isEnabled());
        login.findViewById(R.id.ll_login).performClick();
        // With the agreement box unchecked, tapping login only shows the reminder toast.
        assertEquals("请阅读并勾选《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        login.findViewById(R.id.ll_login).performClick();
        // Success finishes the screen, saves the token, sets the login phone and reports one
        // phoneSms login to the listener.
        waitFor(login::isFinishing);
        assertTrue(request("/api/login").getBody().readUtf8().contains("\"code\":\"123456\""));
        assertEquals("tok-1", savedToken());
        assertEquals("13812345678", UserManager.getInstance().getLoginPhone());
        assertEquals("[phoneSms]", told.toString());
    }

    @Test
    public void aLoginTheServerRefusesToastsAndStays() throws Exception {
        // The server's msg becomes the toast, the screen stays and no session is saved.
        answerError("/api/login", 1, "验证码错误");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13812345678");
        type(login, R.id.et_password, "000000");
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        login.findViewById(R.id.ll_login).performClick();

        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    private String userType() throws Exception {
        // A fresh profile screen each time, given 100 ms to settle before its type label is read.
        PersonageActivity profile = Robolectric.buildActivity(PersonageActivity.class).setup().get();
        settle(100);
        return ((TextView) profile.findViewById(R.id.tv_user_type)).getText().toString();
    }

    @Test
    public void profileShowsThePhoneAndTheKindOfUser() throws Exception {
        signIn(user("13812345678", false, ""));
        PersonageActivity profile = Robolectric.buildActivity(PersonageActivity.class).setup().get();
        assertEquals("13812345678", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        // A user without VIP shows the plain-user label.
        assertEquals("普通用户", userType());

        // Each signIn also re-answers /api/user/info, so the next screen sees the new user: a
        // future expiry shows the date, a far-future one the lifetime label, and a past one falls
        // back to the plain-user label despite the VIP flag.
        signIn(user("13812345678", true, "2030-01-01"));
        assertEquals("VIP会员 2030-01-01 到期", userType());
        signIn(user("13812345678", true, "2099-01-01 00:00:00"));
        assertEquals("终身使用", userType());
        signIn(user("13812345678", true, "2001-01-01"));
        assertEquals("普通用户", userType());
    }

    @Test
    public void profileCopiesTheServiceAddressAndOpensDeletion() throws Exception {
        signIn(user("13812345678", false, ""));
        PersonageActivity profile = Robolectric.buildActivity(PersonageActivity.class).setup().get();

        // The right action opens a dialog whose confirm copies the support mail address and shows
        // the copied toast.
        profile.findViewById(R.id.action_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The sign-out row opens SignOutActivity, the deletion screen.
        profile.findViewById(R.id.ll_sign_out).performClick();
        assertEquals(SignOutActivity.class, nextStarted());
    }

    @Test
    public void logoutEndsTheSessionEvenWhenTheServerFails() throws Exception {
        signIn(user("13812345678", false, ""));
        answerHttp("/api/logout", 500);
        PersonageActivity profile = Robolectric.buildActivity(PersonageActivity.class).setup().get();

        // Logout ends the session right away, within the click: the screen finishes and the token
        // is empty even though /api/logout answers 500.
        profile.findViewById(R.id.ll_out_login).performClick();
        assertTrue(profile.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("", savedToken());
        // The logout request still carried the old token.
        assertEquals("tok-1", request("/api/logout").getHeader("Authorization"));
    }

    @Test
    public void aLegacySessionIsUsedUntilLogout() throws Exception {
        // A token stored as dly_token in tqyt_config is what getToken returns while no other
        // session exists.
        app.getSharedPreferences("tqyt_config", Context.MODE_PRIVATE).edit().putString("dly_token", "old-1").commit();
        answer("/api/logout", "{}");
        assertEquals("old-1", UserManager.getInstance().getToken(app));

        UserManager.getInstance().logOut(false);
        // Takes the logout request so the call has gone out before the instance is dropped.
        request("/api/logout");
        // Dropping the instance makes the next getToken read preferences again, proving the legacy
        // token was deleted and not just forgotten in memory.
        setStatic(UserManager.class, "instance", null);
        assertEquals("", UserManager.getInstance().getToken(app));
    }

    /**
     * Opens the deletion screen, taps delete, then OK in the confirm dialog; the outcome depends
     * on the /api/user/cancel answer set beforehand.
     */
    private SignOutActivity confirmDeletion() {
        SignOutActivity signOut = Robolectric.buildActivity(SignOutActivity.class).setup().get();
        signOut.findViewById(R.id.ll_log_out).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        return signOut;
    }

    @Test
    public void deletionClearsTheAccountOnlyWhenTheServerAgrees() throws Exception {
        signIn(user("13812345678", false, ""));
        answerError("/api/user/cancel", 1, "稍后再试");
        SignOutActivity failed = confirmDeletion();
        // A refused deletion shows the failure toast and keeps both the screen and the session.
        waitFor(() -> "注销失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(failed.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());

        answer("/api/user/cancel", "{}");
        SignOutActivity done = confirmDeletion();
        waitFor(done::isFinishing);
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("", savedToken());
    }

    @Test
    public void anExpiredSessionIsClearedOnRefreshAndOtherErrorsKeepIt() throws Exception {
        signIn(user("13812345678", false, ""));
        List<String> errors = new ArrayList<>();
        HttpRequestListener listener = new HttpRequestListener() {
            public void onSuccess(Object objectData) { }
            public void onError(String msg) { errors.add(msg); }
        };
        // Code 500 inside the JSON envelope, with HTTP status still 200: onError is called but the
        // session stays.
        answerError("/api/user/info", 500, "服务繁忙");
        UserManager.getInstance().refreshUser(listener);
        waitFor(() -> errors.size() == 1);
        assertTrue(UserManager.getInstance().isLogin());

        // Code 403 passes its msg to onError and clears the session and the saved token.
        answerError("/api/user/info", 403, "登录已失效");
        UserManager.getInstance().refreshUser(listener);
        waitFor(() -> errors.size() == 2);
        assertEquals("登录已失效", errors.get(1));
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("", savedToken());
    }

    @Test
    public void onlyVipUsersMayStartAVipFeature() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Signed out: isStart refuses and opens LoginActivity.
        assertFalse(UserManager.getInstance().isStart(screen));
        assertEquals(LoginActivity.class, nextStarted());

        signIn(user("13812345678", false, ""));
        // Signed in without VIP: isStart refuses and shows the upgrade dialog, whose OK opens
        // VipActivity.
        assertFalse(UserManager.getInstance().isStart(screen));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("开通会员", ((TextView) upgrade.findViewById(R.id.tv_title)).getText().toString());
        upgrade.findViewById(R.id.btn_ok).performClick();
        assertEquals(VipActivity.class, nextStarted());

        signIn(user("13812345678", true, "2030-01-01"));
        // A VIP with a future expiry passes, and nothing is started.
        assertTrue(UserManager.getInstance().isStart(screen));
        assertEquals(null, nextStarted());
    }
}
