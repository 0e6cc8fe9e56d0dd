package com.elvitro.userlibrary.wechat;

import android.content.Context;

import com.elvitro.miaoyin.R;
import com.elvitro.userlibrary.http.HttpAsyncTaskRequest;
import com.elvitro.userlibrary.http.HttpConfig;
import com.elvitro.userlibrary.http.HttpRequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat's OAuth API, reached directly by the app.
 */
public class WechatRequest {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * Where WeChat's API is; null until first use, then read from the wechat_api_base_url setting.
     */
    public static String baseUrl;

    /**
     * Trades the sign-in code for the access token; the listener gets WeChat's raw JSON
     * (openid, access_token, expires_in …).
     */
    public void getLoginData(Context context, String code, HttpRequestListener listener) {
        if (baseUrl == null) {
            baseUrl = context.getString(R.string.wechat_api_base_url);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appid", APP_ID);
        params.put("secret", APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        HttpConfig config = new HttpConfig();
        config.setUrl(baseUrl + "sns/oauth2/access_token");
        config.setMapParameter(params);
        HttpAsyncTaskRequest.onWechatGet(context, config, listener);
    }
}
