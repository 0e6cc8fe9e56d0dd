/*
 * Receives the results that WeChat sends back to the app and turns a successful login
 * authorization into a signed-in session. onCreate and onNewIntent both pass the incoming intent
 * to the SDK's handleIntent, which calls back onResp or onReq on this activity. onResp acts only
 * while UserManager.type is LOGIN. It exchanges the returned code through
 * WechatRequest.getLoginData, stores openid, access token and expiry in LoginActivity's static
 * fields, calls UserManager login and closes. Each failure in that login branch also closes the
 * activity.
 */
package com.elvitro.miaoyin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.elvitro.userlibrary.LoginActivity;
import com.elvitro.userlibrary.UserManager;
import com.elvitro.userlibrary.http.HttpRequestListener;
import com.elvitro.userlibrary.wechat.WechatRequest;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    IWXAPI iwxapi;
    private boolean isReturnCode = false;
    private int errorCode;

    /**
     * 生命周期
     **/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument of createWXAPI is the SDK's signature-check flag, passed as false
        // here.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        //将微信跳转到app的回调交个它来
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the running instance is reused, a later result arrives here instead of in onCreate,
        // so it must also go to the SDK or it would be ignored.
        iwxapi.handleIntent(intent, this);
    }

    /**
     * 授权请求之后 会回调这个方法
     *
     * @param resp resp.code 编号  伪码
     */
    @Override
    public void onResp(BaseResp resp) {
        // Only the response to a login request is processed.
        if (UserManager.type == UserManager.LOGIN) {
            // Any code other than ERR_OK, such as the user cancelling or denying, closes the
            // screen with no message.
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                finish();
            } else {
                // The cast relies on the response being a SendAuth.Resp. Its code is the one-time
                // value that getLoginData exchanges for the openid and token fields read below.
                String code = ((SendAuth.Resp) resp).code;
                WechatRequest request = new WechatRequest();
                request.getLoginData(this, code, new HttpRequestListener() {
                    @Override
                    public void onSuccess(Object result) {

                        // The toast and finish are posted to the main thread, so the result is
                        // handled there whatever thread delivered it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    JSONObject jsonObject = new JSONObject(result.toString());
                                    // All three keys must be present; a missing one throws
                                    // JSONException, and then the screen closes with a toast
                                    // instead of logging in.
                                    LoginActivity.userId = jsonObject.getString("openid");
                                    LoginActivity.accessToken = jsonObject.getString("access_token");
                                    LoginActivity.expiresIn = jsonObject.getString("expires_in");

                                    // This runs only after all three static fields hold the new
                                    // values, so the login call sees them in place.
                                    UserManager.getInstance().login("wechat");
                                    finish();
                                } catch (JSONException e) {
                                    Log.e("getLoginData", e.getMessage());
                                    Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(String error) {
                        // The error text from the request is shown as it is, and then the screen
                        // closes.
                        Toast.makeText(WXEntryActivity.this, error, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        }

    }

    /**
     * Requests sent from WeChat to the app are ignored. Only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

}
