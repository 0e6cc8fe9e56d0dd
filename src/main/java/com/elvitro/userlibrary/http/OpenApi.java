/*
 * Each public call builds an HttpConfig and hands it to HttpAsyncTaskRequest: POST calls turn
 * alternating key, value arguments into a JSON body, and GET calls send an empty parameter map.
 * The raw answer then passes through one shared listener that unwraps the envelope before the
 * caller's Callback runs. The base URL is read once into a static field and reused by every later
 * call, so the first call needs a Context that can read the app's resources.
 */
package com.elvitro.userlibrary.http;

import android.content.Context;

import com.elvitro.miaoyin.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The account and VIP API. Every answer is an envelope {code, msg, data}: code 0 hands data on
 * (an object as data, an array as array), any other code hands msg to onError. Calls that act for
 * the user send its token as Authorization.
 */
public class OpenApi {

    /**
     * Where the API is; null until first use, then read from the api_base_url setting.
     */
    public static String baseUrl;

    /**
     * On success exactly one argument is non-null: an array payload arrives as array with data
     * null, and anything else arrives as data with array null.
     */
    public interface Callback {
        void onSuccess(JSONObject data, JSONArray array);

        /**
         * The message is the envelope's msg (or 请求失败 when it has none), 数据解析失败 for an answer that
         * is not a JSON object, a JSONException message from building the body, or the transport's
         * own message.
         */
        void onError(String message);
    }

    /**
     * No token is sent, since the user has not signed in yet.
     */
    public static void sendCode(Context context, String phone, Callback callback) {
        post(context, "api/sms/send", null, callback, "phone", phone);
    }

    public static void login(Context context, String phone, String code, Callback callback) {
        post(context, "api/login", null, callback, "phone", phone, "code", code);
    }

    /**
     * The body is an empty JSON object; only the token in Authorization identifies the user.
     */
    public static void userInfo(Context context, String token, Callback callback) {
        post(context, "api/user/info", token, callback);
    }

    public static void logout(Context context, String token, Callback callback) {
        post(context, "api/logout", token, callback);
    }

    public static void cancel(Context context, String token, Callback callback) {
        post(context, "api/user/cancel", token, callback);
    }

    /**
     * A GET with no token: the package list does not depend on who asks.
     */
    public static void packageList(Context context, Callback callback) {
        get(context, "api/vip/packages", callback);
    }

    public static void payMethods(Context context, Callback callback) {
        get(context, "api/pay/methods", callback);
    }

    /**
     * packageId goes into the body boxed as an Integer, so the JSON carries a number rather than a
     * string.
     */
    public static void createOrder(Context context, int packageId, String payType, String token, Callback callback) {
        post(context, "api/pay/order", token, callback, "packageId", packageId, "payType", payType);
    }

    public static void payStatus(Context context, String orderNo, String token, Callback callback) {
        post(context, "api/pay/status", token, callback, "orderNo", orderNo);
    }

    /**
     * A JSON POST of the given key, value pairs.
     */
    private static void post(Context context, String path, String token, Callback callback, Object... pairs) {
        // pairs must hold an even count of entries, each key a String followed by its value; an
        // odd count reads past the end of the array.
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                // With Android's org.json, a null value removes the key instead of writing JSON
                // null, so a null phone or code leaves that field out of the body.
                body.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // If the body cannot be built, the error goes to the caller and no request is sent.
            callback.onError(e.getMessage());
            return;
        }
        HttpConfig config = new HttpConfig();
        config.setUrl(url(context, path));
        config.setJson(body.toString());
        // token is null for the calls that act for no user and is passed on unchanged.
        config.setAuthorization(token);
        HttpAsyncTaskRequest.onWechatPlayPost(context, config, listener(callback));
    }

    private static void get(Context context, String path, Callback callback) {
        HttpConfig config = new HttpConfig();
        config.setUrl(url(context, path));
        // GET calls carry no query parameters; an empty map is set rather than leaving the
        // parameters unset.
        config.setMapParameter(new HashMap<String, Object>());
        HttpAsyncTaskRequest.onWechatGet(context, config, listener(callback));
    }

    private static String url(Context context, String path) {
        // The path has no leading slash, so api_base_url must end with one; a base of host/ and
        // api/login give host/api/login.
        if (baseUrl == null) {
            baseUrl = context.getString(R.string.api_base_url);
        }
        return baseUrl + path;
    }

    /**
     * Opens the envelope of a raw answer.
     */
    private static HttpRequestListener listener(final Callback callback) {
        return new HttpRequestListener() {
            @Override
            public void onSuccess(Object objectData) {
                JSONObject envelope;
                try {
                    // A null answer becomes the text "null", which is not a JSON object, so it
                    // ends up in the parse-failure branch.
                    envelope = new JSONObject(String.valueOf(objectData));
                } catch (JSONException e) {
                    callback.onError("数据解析失败");
                    return;
                }
                // A missing code counts as -1, so an envelope without a code is an error; optInt
                // also accepts a code sent as the string "0".
                if (envelope.optInt("code", -1) != 0) {
                    callback.onError(envelope.optString("msg", "请求失败"));
                    return;
                }
                Object data = envelope.opt("data");
                if (data instanceof JSONArray) {
                    callback.onSuccess(null, (JSONArray) data);
                } else {
                    // A missing, JSON null or primitive data becomes an empty object, so callers
                    // can call optString on it without a null check.
                    callback.onSuccess(data instanceof JSONObject ? (JSONObject) data : new JSONObject(), null);
                }
            }

            @Override
            public void onError(String msg) {
                // Transport failures skip envelope handling and reach the caller unchanged.
                callback.onError(msg);
            }
        };
    }
}
