/*
 * Turns the parameter map held by an HttpConfig into request parameters for OkGo. The HttpParams
 * overload is the one HttpAsyncTaskRequest uses for its GET and POST calls. It writes a "time"
 * entry into the config's own map, then copies each entry across according to its value type. The
 * Context overload only hands back the config's map, or a new empty map when there is none.
 */
package com.elvitro.userlibrary.http;

import android.content.Context;
import android.text.TextUtils;

import com.elvitro.userlibrary.DateUtil;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiRequestFactory {

    // 获取公共的请求参数
    public static Map<String, Object> getRequestMapParams(Context context, HttpConfig httpConfig) {
        // Returns the config's own map object, so anything the caller puts into it also changes
        // the config.
        if (httpConfig.getMapParameter() == null) {
            return new HashMap<String, Object>();
        }
        return httpConfig.getMapParameter();
    }

    // 获取公共的请求参数
    public static HttpParams getRequestMapParams(HttpConfig httpConfig) {

        HttpParams postParams = new HttpParams();

        String userToken = "";
        if (!TextUtils.isEmpty(userToken)) {
            postParams.put("token", userToken);
        }

        // With no map the result is empty and no "time" entry is added, so a request built from a
        // config without a map carries no parameters at all.
        if (httpConfig.getMapParameter() == null) {
            return postParams;
        }

        Map<String, Object> mapParameter = httpConfig.getMapParameter();
        // This changes the map held by the config. Each call overwrites "time" with the current
        // second timestamp, so repeated calls on one config never add a second key.
        mapParameter.put("time", DateUtil.getSecondTimestamp(new Date()));

        if (!DataUtils.isMapEmpty(mapParameter)) {

            if (mapParameter.keySet() instanceof File) {
                Set<String> keys = mapParameter.keySet();
                for (String key : keys) {
                    postParams.put(key, (File) mapParameter.get(key));
                }
            } else {
                // map 参数添加进去
                Set<String> keys = mapParameter.keySet();
                // Lists go in as URL params under one key, files as files; null values are skipped;
                // anything else is sent as its toString().
                for (String key : keys) {
                    if (mapParameter.get(key) instanceof List) {
                        postParams.putUrlParams(key, (List) mapParameter.get(key));
                    } else if (mapParameter.get(key) instanceof File) {
                        postParams.put(key, (File) mapParameter.get(key));
                    } else if (mapParameter.get(key) != null) {
                        postParams.put(key, mapParameter.get(key).toString());
                    }
                }
            }
        }

        return postParams;
    }

}
