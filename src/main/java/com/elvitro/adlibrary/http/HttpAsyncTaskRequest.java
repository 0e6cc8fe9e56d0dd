/*
 * Sends HTTP requests through OkGo and reports results to listener callbacks. Every request is
 * tagged with the given Context, uses CacheMode.REQUEST_FAILED_READ_CACHE and takes its parameters
 * from ApiRequestFactory.getRequestMapParams(config). onGet and onPost first store a default
 * parameter map in a config that has none. They then parse the body with Gson into
 * config.getaClass(), and if that fails they fall back to BaseBean, whose error code
 * HttpApiManager classifies. onWeatherGet and onAdGet skip both steps and hand the raw body string
 * to the listener.
 */
package com.elvitro.adlibrary.http;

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
     * get请求
     */
    public static void onGet(Context context, HttpConfig config, HttpRequestListener httpRequestListener) {

        // Only onGet makes this check. When the JVM proxy properties are set it returns without a
        // request and without calling the listener, so the caller gets neither onSuccess nor
        // onError.
        if (isWifiProxy(context)) {//如果设置了代理也不请求数据
            return;
        }
        // Defaults are built only when the config holds no map, and the new map is stored on the
        // config itself, so a reused config keeps it. An empty location or district is left out,
        // and a map set through HttpConfig.Builder is sent as given.
        if (config.getMapParameter() == null) {//如果不传参就会自动设置一个默认参数
            Map<String, Object> mapParameter = new HashMap<>();
            if (!TextUtils.isEmpty(config.getLocation())) {
                mapParameter.put("location", config.getLocation());
            }

            if (!TextUtils.isEmpty(config.getDistrict())) {
                mapParameter.put("district", config.getDistrict());
            }
            config.setMapParameter(mapParameter);
        }
        GetRequest getRequest = (GetRequest) OkGo.get(config.getUrl()).tag(context);
        getRequest.params(getHttpParams(context, config));
        // In this mode OkGo answers from its cache when the network request fails, so onSuccess
        // can carry a cached body.
        getRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);

        getRequest.execute(new StringCallback() {


            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();

                // Parsing and delivery happen in requestGetSuccess, with the target type taken
                // from the config.
                requestGetSuccess(context, json, config.getaClass(), httpRequestListener);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (httpRequestListener != null) {
                    // The listener gets a fixed network-error text; the response status and body
                    // are not passed on.
                    httpRequestListener.onError("网络异常，请检查网络设置");
                }
            }
        });
    }

    /**
     * post请求
     */
    public static void onPost(Context context, HttpConfig config, HttpCallListener httpRequestListener) {

        if (config.getMapParameter() == null) {
            Map<String, Object> mapParameter = new HashMap<>();
            if (!TextUtils.isEmpty(config.getLocation())) {
                mapParameter.put("location", config.getLocation());
            }
            // Unlike onGet, district is put even when it is null or empty, and onPost makes no
            // proxy check.
            mapParameter.put("district", config.getDistrict());
            config.setMapParameter(mapParameter);
        }

        PostRequest postRequest = (PostRequest) OkGo.post(config.getUrl()).tag(context);
        postRequest.params(getHttpParams(context, config));//传入参数
        postRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);

        postRequest.execute(new StringCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                // Delivery goes through requestPostSuccess, which can also call onCallBack on the
                // HttpCallListener.
                requestPostSuccess(context, json, config.getaClass(), httpRequestListener);
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (httpRequestListener != null) {
                    httpRequestListener.onError("网络异常，请检查网络设置");
                }
            }
        });
    }


    //获取参数
    private static HttpParams getHttpParams(Context context, HttpConfig config) {
        // The parameter set comes from the config alone, through ApiRequestFactory.
        return ApiRequestFactory.getRequestMapParams(config);

    }

    /**
     * 请求天气等其他请求
     */
    public static void onWeatherGet(Context context, HttpConfig config, HttpRequestListener httpRequestListener) {
        // Unlike onGet, there is no proxy check, no default parameter map and no Gson parsing; the
        // listener gets the body as a String.
        GetRequest getRequest = (GetRequest) OkGo.get(config.getUrl()).tag(context);
        getRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        getRequest.params(getHttpParams(context, config));
        getRequest.execute(new StringCallback() {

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
                // This override does not call super.onError, unlike onGet and onPost.
                if (httpRequestListener != null) {
                    httpRequestListener.onError("网络异常，请检查网络设置");
                }
            }
        });
    }


    /**
     * 请求其他请求，用于广告请求
     */
    public static void onAdGet(Context context, HttpConfig config, HttpRequestListener httpRequestListener) {
        // Same flow as onWeatherGet: the raw body on success and the fixed error text on failure.
        GetRequest getRequest = (GetRequest) OkGo.get(config.getUrl()).tag(context);
        getRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        getRequest.params(getHttpParams(context, config));
        getRequest.execute(new StringCallback() {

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
                if (httpRequestListener != null) {
                    httpRequestListener.onError("网络异常，请检查网络设置");
                }
            }
        });
    }


    //get请求返回结果
    private static void requestGetSuccess(Context context, String json, Class<?> cls, HttpRequestListener httpRequestListener) {


        // The whole body is logged at error level before any check, and a null body logs "null"
        // through the concatenation.
        Log.e("json", json + "");

        if (httpRequestListener == null) {
            return;
        }
        // A finishing Activity gets no callback at all, so neither onSuccess nor onError fires.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        if (json != null) {
            try {
                Gson gson = new Gson();


                // Gson returns null for an empty body, which leads to the error branch below.
                // Malformed JSON or a type mismatch throws and goes to the BaseBean fallback.
                Object objResult = gson.fromJson(json, cls);

                if (objResult != null) {
                    //如果得到的数据关联上了
                    httpRequestListener.onSuccess(objResult);
                } else {
                    httpRequestListener.onError("获取数据失败");
                }
            } catch (Exception e) {
                e.printStackTrace();


                // Fallback when parsing into the target class fails. A body that is not a valid
                // BaseBean either ends in the same failure message.
                try {
                    BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);

                    // On a success code the BaseBean itself, not an instance of the target class,
                    // goes to onSuccess. The no-login code and other codes both pass the server
                    // message to onError.
                    if (HttpApiManager.isRequestSuccess(baseBean.getError())) {

                        httpRequestListener.onSuccess(baseBean);
                    } else if (HttpApiManager.isNoLogin(baseBean.getError())) {
                        //没有登录
                        httpRequestListener.onError(baseBean.getMessage());

                    } else {
                        httpRequestListener.onError(baseBean.getMessage());
                    }
                } catch (Exception e1) {
                    httpRequestListener.onError("获取数据失败");
                }
            }

        } else {
            httpRequestListener.onError("获取数据失败");
        }
    }

    //post请求返回结果
    private static void requestPostSuccess(Context context, String json, Class<?> cls, HttpCallListener httpRequestListener) {
        if (httpRequestListener == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        if (json != null) {
            try {
                // The body is parsed twice: first as BaseBean to look for a callback code, then
                // into the target class. After onCallBack, processing goes on, so the listener can
                // also get onSuccess or onError for the same body. An empty body gives a null
                // BaseBean, whose getError() throws and sends control to the catch block.
                BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
                if (HttpApiManager.isCallBack(baseBean.getError())) {
                    //需要二次请求
                    httpRequestListener.onCallBack(baseBean.getMessage());
                }

                Gson gson = new Gson();


                Object objResult = gson.fromJson(json, cls);

                if (objResult != null) {
                    //如果得到的数据关联上了
                    httpRequestListener.onSuccess(objResult);
                } else {
                    httpRequestListener.onError("获取数据失败");
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (json != null) {
                    try {
                        // In the fallback, a null bean or a second parse failure ends in the
                        // same failure message.
                        BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);

                        if (baseBean == null) {
                            httpRequestListener.onError("获取数据失败");
                            return;
                        }

                        if (HttpApiManager.isRequestSuccess(baseBean.getError())) {
                            httpRequestListener.onSuccess(baseBean);
                        } else if (HttpApiManager.isNoLogin(baseBean.getError())) {
                            //没有登录
                            httpRequestListener.onError(baseBean.getMessage());

                        } else {
                            httpRequestListener.onError(baseBean.getMessage());
                        }
                    } catch (Exception e1) {
                        httpRequestListener.onError("获取数据失败");
                    }
                }
            }

        } else {
            httpRequestListener.onError("获取数据失败");
        }
    }

    /**
     * 检测WIFI代理（fiddler等）
     */
    private static boolean isWifiProxy(Context context) {
        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        // A missing port property counts as -1, and a non-numeric value makes parseInt throw
        // NumberFormatException out of onGet.
        int proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));

        // True only when both properties are present: a host with port 8888 gives true, and a host
        // with no port gives false.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }
}
