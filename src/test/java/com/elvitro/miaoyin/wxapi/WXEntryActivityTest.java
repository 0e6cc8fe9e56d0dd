/*
 * Feeds WXEntryActivity sign-in and payment answers the way the WeChat SDK delivers them, then
 * checks how the code is exchanged with the mock server. Setup points WechatRequest at the same
 * MockWebServer the account API uses and adds a listener that records each login type reported
 * through UserManager. wechatAnswers packs a SendAuth response into an SDK message, sends it from
 * a context that claims the WeChat package, and builds the entry screen from the resulting intent.
 * Tests answer the access-token path, shut the server down or leave it unused to steer the
 * outcome.
 */
package com.elvitro.miaoyin.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.elvitro.userlibrary.AccountServerHarness;
import com.elvitro.userlibrary.LoginActivity;
import com.elvitro.userlibrary.OnUserCall;
import com.elvitro.userlibrary.UserManager;
import com.elvitro.userlibrary.wechat.WechatRequest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class WXEntryActivityTest extends AccountServerHarness {

    private final List<String> logins = new ArrayList<>();

    @Before
    public void wechatApiIsTheMockServer() {
        // Both API bases share one server, so getRequestCount counts WeChat and account calls
        // together.
        WechatRequest.baseUrl = server.url("/").toString();
        // The listener goes on the shared UserManager instance, so logins collects every login
        // reported during the test.
        UserManager.getInstance().getOnUserCalls().add(new OnUserCall() {
            public void login(String typeLogin) { logins.add(typeLogin); }
            public void signOut() { }
            public void logOut(boolean isPhoneLogin) { }
            public void saveDataSuccess() { }
        });
    }

    /**
     * Opens the entry screen as WeChat does, with the sign-in answer it sends.
     */
    private WXEntryActivity wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The target is this app's package plus the SDK's default entry class name.
        args.targetClassName = app.getPackageName() + MMessageActV2.DEFAULT_ENTRY_CLASS_NAME;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // Only getPackageName is overridden, so send marks the message as coming from the WeChat
        // app.
        Context wechat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }
        };
        MMessageActV2.send(wechat, args);
        // send starts an activity; Robolectric queues the intent instead of launching it, and it
        // is taken from the queue here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void anAcceptedSignInTradesTheCodeAndLogsIn() throws Exception {
        // On success openid becomes LoginActivity.userId and expires_in is kept as the string
        // "7200".
        answerBody("/sns/oauth2/access_token", "{\"access_token\":\"AT9\",\"expires_in\":7200,\"openid\":\"oID7\"}");
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK, "c0de");

        waitFor(entry::isFinishing);
        assertEquals("oID7", LoginActivity.userId);
        assertEquals("AT9", LoginActivity.accessToken);
        assertEquals("7200", LoginActivity.expiresIn);
        // Exactly one login was reported, of type wechat.
        assertEquals("[wechat]", logins.toString());
        String query = request("/sns/oauth2/access_token").getRequestUrl().query();
        // The code from the answer is sent with grant_type=authorization_code.
        assertTrue(query, query.contains("code=c0de") && query.contains("grant_type=authorization_code"));
    }

    @Test
    public void aCancelledSignInJustCloses() throws Exception {
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);

        // A cancel finishes at once, with no waiting; settle then gives any stray request time to
        // show up.
        assertTrue(entry.isFinishing());
        settle(100);
        assertEquals(0, server.getRequestCount());
        assertTrue(logins.isEmpty());
    }

    @Test
    public void aNetworkFailureToastsAndCloses() throws Exception {
        // With the server down the exchange fails at the network level and the network error toast
        // shows.
        server.shutdown();
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK, "c0de");

        waitFor(entry::isFinishing);
        assertEquals("网络异常，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertTrue(logins.isEmpty());
    }

    @Test
    public void anErrorAnswerFromWechatToastsAndCloses() throws Exception {
        // A 200 response whose body carries errcode instead of a token counts as a failed sign-in.
        answerBody("/sns/oauth2/access_token", "{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK, "c0de");

        waitFor(entry::isFinishing);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(logins.isEmpty());
    }

    @Test
    public void aPaymentAnswerIsNotASignIn() throws Exception {
        // With UserManager.type set to PLAY an ERR_OK answer is not treated as a sign-in: the
        // screen stays open and no request is sent.
        UserManager.type = UserManager.PLAY;
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK, "c0de");

        settle(100);
        assertFalse(entry.isFinishing());
        assertEquals(0, server.getRequestCount());
    }
}
