/*
 * Stand-in for OkGo's request parameters (see com.lzy.okgo.OkGo): text values, several values
 * under one key, and files.
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        urlParamsMap.put(key, values);
    }

    public void put(String key, File file) {
        fileParamsMap.put(key, file);
    }

    public void putUrlParams(String key, List<String> values) {
        urlParamsMap.put(key, new ArrayList<>(values));
    }
}
