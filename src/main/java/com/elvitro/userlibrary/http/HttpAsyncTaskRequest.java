/*
 * Runs the library's HTTP calls through OkGo and hands the results to listeners. onGet and onPost
 * build a default location/district map when the config has none, then take their parameters from
 * ApiRequestFactory. On success they parse the body with Gson into the config's target class; if
 * that parse throws, they fall back to a BaseBean and its status code. onWechatPlayPost and
 * onWechatGet skip parsing and pass the raw body string on. Every request is tagged with the given
 * Context.
 */
package com.elvitro.userlibrary.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class HttpAsyncTaskRequest {

    /**
     * http请求 get
     *
     * @param context
     */
    public static void onGet(final Context context,
                                    final HttpConfig httpConfig, final HttpRequestListener httpRequestListener) {
        // When the JVM proxy properties are set, the request is never sent and the listener gets
        // no callback at all, neither success nor error.
        if (isWifiProxy(context)) {
            return;
        }
        // The default map is stored back into the config, so a later call with the same config
        // reuses it and skips this branch. An empty location or district is left out of the map.
        if (httpConfig.getMapParameter() == null) {
            Map<String, Object> map = new HashMap<String, Object>();
            if (!TextUtils.isEmpty(httpConfig.getLocation())) {
                map.put("location", httpConfig.getLocation());
            }
            if (!TextUtils.isEmpty(httpConfig.getDistrict())) {
                map.put("district", httpConfig.getDistrict());
            }
            httpConfig.setMapParameter(map);
        }

        // Tagging with the Context lets OkGo cancel pending requests by that tag.
        // REQUEST_FAILED_READ_CACHE has OkGo try the network first and turn to its cache when the
        // request fails.
        GetRequest<String> getRequest = OkGo.<String>get(httpConfig.getUrl()).tag(context);
        getRequest.params(getHttpParams(context, httpConfig));
        getRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new StringCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<String> response) {
                requestGetSuccess(context, response.body(), httpConfig.getaClass(), httpRequestListener);
            }

            @Override
            public void onError(Response<String> response) {
                // Every transport failure is reported with the same message; the response's status
                // and exception are not passed on.
                super.onError(response);
                if(httpRequestListener != null){
                    // 网络异常，请检查网络设置
                    httpRequestListener.onError("网络异常，请检查网络设置");
                }

            }
        });

    }
    /**
     * http请求 Post
     *
     * @param context
     */
    public static void onPost(final Context context,
                                     final HttpConfig httpConfig, final HttpCallListener httpRequestListener) {

        if (httpConfig.getMapParameter() == null) {
            Map<String, Object> map = new HashMap<String, Object>();
            if (!TextUtils.isEmpty(httpConfig.getLocation())) {
                map.put("location", httpConfig.getLocation());
            }
            // Unlike onGet, district is put even when it is empty or null. ApiRequestFactory later
            // skips a null value but sends an empty string as an empty parameter.
            map.put("district", httpConfig.getDistrict());
            httpConfig.setMapParameter(map);
        }

        PostRequest<String> postRequest = OkGo.<String>post(httpConfig.getUrl()).tag(context);
        postRequest.params(getHttpParams(context, httpConfig));
        postRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new StringCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Goes through requestPostSuccess, which can call onCallBack before onSuccess for
                // the same reply.
                requestPostSuccess(context, response.body(), httpConfig.getaClass(), httpRequestListener);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if(httpRequestListener != null){
                    // 网络异常，请检查网络设置
                    httpRequestListener.onError("网络异常，请检查网络设置");
                }
            }
        });

    }
    /**
     * Delegates to the HttpParams overload, which also writes "time" into the config's map.
     */
    private static HttpParams getHttpParams(final Context context, final HttpConfig httpConfig) {

        return ApiRequestFactory.getRequestMapParams(httpConfig);
    }
    /**
     * 微信Play http请求 Post
     *
     * @param context
     */
    public static void onWechatPlayPost(final Context context,
                                                final HttpConfig httpConfig, final HttpRequestListener httpRequestListener) {


        // There is no proxy check, no parameter map, no Activity check and no parsing here; the
        // reply body goes to onSuccess as a raw String.
        PostRequest<String> postRequest = OkGo.<String>post(httpConfig.getUrl()).tag(context);
        // Sends the config's JSON body with its authorization value as the Authorization header;
        // map parameters are not used here.
        postRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).headers("Accept", "application/json").headers("Authorization", httpConfig.getAuthorization()).upJson(httpConfig.getJson()).execute(new StringCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<String> response) {


                if (httpRequestListener != null && response != null) {

                    httpRequestListener.onSuccess(response.body());

                }
            }

            @Override
            public void onError(Response<String> response) {
                if(httpRequestListener != null){
                    // 网络异常，请检查网络设置
                    httpRequestListener.onError("网络异常，请检查网络设置");
                }
            }
        });

    }
    /**
     * 微信Play http请求 get
     *
     * @param context
     */
    public static void onWechatGet(final Context context,
                                        final HttpConfig httpConfig, final HttpRequestListener httpRequestListener) {


        // Parameters come from the config's map as in onGet, but there is no default
        // location/district map and no proxy check. A config without a map sends no parameters,
        // and the body is passed on unparsed.
        GetRequest<String> getRequest = OkGo.<String>get(httpConfig.getUrl()).tag(context);
        getRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).params(getHttpParams(context,httpConfig)).execute(new StringCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<String> response) {


                if (httpRequestListener != null && response != null) {

                    httpRequestListener.onSuccess(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                if(httpRequestListener != null){
                    // 网络异常，请检查网络设置
                    httpRequestListener.onError("网络异常，请检查网络设置");
                }
            }
        });

    }


    /**
     * 请求返回数据
     * @param json
     */
    private static void requestGetSuccess(Context context, String json, Class<?> aClass, HttpRequestListener httpRequestListener) {

        // Logs every body at error level under the tag "json" before any check, even when the
        // listener is null.
        Log.e("json",""+json);
        if (httpRequestListener == null){
            return;
        }

        // Once the Activity is finishing, the reply is dropped and the listener hears nothing, so
        // callbacks that touch its views are not run after it goes away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (json != null) {


            // 数据返回对象
            try {
                // Gson returns null for an empty body, which is reported as a failure below. A
                // body that does not fit aClass throws and takes the BaseBean fallback.
                Object dataBean = new Gson().fromJson(json, aClass);

                if(dataBean != null) {
                    httpRequestListener.onSuccess(dataBean);
                }else {
                    // 获取数据失败
                    httpRequestListener.onError("获取数据失败");
                }
            }catch (Exception e) {
                e.printStackTrace();
                // A body that is not a valid BaseBean either ends in the same failure message.
                try {
                    BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
                    // Codes "0" and "510" deliver the BaseBean itself as the success object, so
                    // onSuccess may receive either aClass or BaseBean. A null BaseBean throws here
                    // and ends in the failure message.
                    if(HttpApiManager.isRequestSuccess(baseBean.getError())){ // 请求成功
                        httpRequestListener.onSuccess(baseBean);
                    }else if(HttpApiManager.isNoLogin(baseBean.getError())){ // 需要重新登录
                        httpRequestListener.onError(baseBean.getMessage());
                    }else{
                        httpRequestListener.onError(baseBean.getMessage());
                    }
                } catch (Exception res) {
                    // 获取数据失败
                    httpRequestListener.onError("获取数据失败");
                }

            }
        }else {
            // 获取数据失败
            httpRequestListener.onError("获取数据失败");
        }

    }

    /**
     * 请求返回数据
     * @param json
     */
    private static void requestPostSuccess(Context context, String json, Class<?> aClass, HttpCallListener httpRequestListener) {
        if (httpRequestListener == null){
            return;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (json != null) {
            // 数据返回对象
            try {
                // This BaseBean read comes first so that a "510" reply triggers onCallBack. The
                // method then parses aClass, so the same reply can also reach onSuccess. An empty
                // body makes this null, so getError() throws and the catch below takes over.
                BaseBean callBaseBean = new Gson().fromJson(json, BaseBean.class);
                if(HttpApiManager.isCallBack(callBaseBean.getError())) {
                    httpRequestListener.onCallBack(callBaseBean.getMessage());
                }
                Object dataBean = new Gson().fromJson(json, aClass);
                if(dataBean != null) {
                    httpRequestListener.onSuccess(dataBean);
                }else {
                    // 获取数据失败
                    httpRequestListener.onError("获取数据失败");
                }

            }catch (Exception e) {
                e.printStackTrace();
                if (json != null) {

                    try {

                        // A body that is not a valid BaseBean either ends in the same failure
                        // message.
                        BaseBean  baseBean = new Gson().fromJson(json, BaseBean.class);
                        // Checked because an empty body parses to null here as well.
                        if(baseBean == null){
                            httpRequestListener.onError("获取数据失败");
                            return;
                        }
                        if(HttpApiManager.isRequestSuccess(baseBean.getError())){ // 请求成功

                            httpRequestListener.onSuccess(baseBean);
                        }else if(HttpApiManager.isNoLogin(baseBean.getError())){ // 需要重新登录
                            httpRequestListener.onError(baseBean.getMessage());
                        }else{

                            httpRequestListener.onError(baseBean.getMessage());
                        }

                    } catch (Exception res) {
                        httpRequestListener.onError("获取数据失败");
                    }
                }

            }
        } else {
            // 获取数据失败
            httpRequestListener.onError("获取数据失败");
        }


    }

    // 检测系统是否设置了 http 代理
    private static boolean isWifiProxy(Context context) {
        // Reads JVM system properties only. A missing port counts as -1, meaning no proxy, and a
        // non-numeric port makes parseInt throw out of onGet.
        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        int proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

}
