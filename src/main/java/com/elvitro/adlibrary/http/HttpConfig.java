/*
 * Mutable holder for one request's settings: URL, parameter map, Gson target class, location,
 * district, and dialog, file, download and signing fields. The nested Builder keeps its own copy
 * of each field, and build() copies them into a new HttpConfig through the setters.
 * HttpAsyncTaskRequest reads the URL, parameters and target class. Its onGet and onPost may put a
 * default map into a built config whose map is null.
 */
package com.elvitro.adlibrary.http;

import java.util.Map;

public class HttpConfig {

    /**
     * 参数
     */
    private Map<String, Object> mapParameter;
    /**
     * 接口地址
     */
    private String url;
    /**
     * 是否显示loading对话框
     */
    private boolean isShowDialog;
    /**
     * 显示对话框文字信息
     */
    private String showMessage;
    /**
     * 数据类型
     */
    private Class<?> aClass;
    /**
     * 文件路径类型
     */
    private String filePath;
    /**
     * 下载地址
     */
    private String downloadUrl;
    /**
     * 是否签名
     */
    private boolean isSign;
    /**
     * 文件名称
     */
    private String fileName;

    /**
     * HttpAsyncTaskRequest uses location and district only to build the default parameter map when
     * mapParameter is null.
     */
    private String location;
    private String district;

    private String backdata;


    public String getBackdata() {
        return backdata;
    }

    public void setBackdata(String backdata) {
        this.backdata = backdata;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * A null result means no map was supplied, which makes onGet and onPost build a default one.
     */
    public Map<String, Object> getMapParameter() {
        return mapParameter;
    }

    /**
     * Stores the map as given. Unlike Builder.setMapParameter it adds no appid or appsecret
     * entries, so the default maps from onGet and onPost carry neither.
     */
    public void setMapParameter(Map<String, Object> mapParameter) {
        this.mapParameter = mapParameter;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    /**
     * The class that Gson parses the response body into in onGet and onPost.
     */
    public Class<?> getaClass() {
        return aClass;
    }

    public void setaClass(Class<?> aClass) {
        this.aClass = aClass;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    /**
     * Every setter returns this for chaining, and fields left unset stay null or false in the
     * built config.
     */
    public static class Builder {
        /**
         * 参数
         */
        private Map<String, Object> mapParameter;
        /**
         * 接口地址
         */
        private String url;
        /**
         * 是否显示loading对话框
         */
        private boolean isShowDialog;
        /**
         * 显示对话框文字信息
         */
        private String showMessage;
        /**
         * 数据类型
         */
        private Class<?> aClass;
        /**
         * 文件路径类型
         */
        private String filePath;
        /**
         * 下载地址
         */
        private String downloadUrl;
        /**
         * 是否签名
         */
        private boolean isSign;
        /**
         * 文件名称
         */
        private String fileName;


        /**
         * Null or empty values are accepted here; onGet then leaves them out of its defaults.
         */
        private String location;
        private String district;


        private String backdata;

        public Builder setBackdata(String backdata) {
            this.backdata = backdata;
            return this;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder setDistrict(String district) {
            this.district = district;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setMapParameter(Map<String, Object> mapParameter) {
            // Adds the two fixed entries to the caller's own map, overwriting the same keys, then
            // keeps that same reference. A null map throws NullPointerException, and an
            // unmodifiable map throws UnsupportedOperationException.
            mapParameter.put("appid", "YOUR_APP_ID");
            mapParameter.put("appsecret", "YOUR_APP_SECRET");
            this.mapParameter = mapParameter;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setShowDialog(boolean showDialog) {
            isShowDialog = showDialog;
            return this;
        }

        public Builder setShowMessage(String showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public Builder setaClass(Class<?> aClass) {
            this.aClass = aClass;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setSign(boolean sign) {
            isSign = sign;
            return this;
        }


        /**
         * Each call makes a new HttpConfig, but all of them share the Builder's map reference. An
         * entry added to one built config's map therefore shows in the others.
         */
        public HttpConfig build() {
            HttpConfig httpConfig = new HttpConfig();
            httpConfig.setMapParameter(mapParameter);
            httpConfig.setUrl(url);
            httpConfig.setShowDialog(isShowDialog);
            httpConfig.setShowMessage(showMessage);
            httpConfig.setaClass(aClass);
            httpConfig.setFilePath(filePath);
            httpConfig.setDownloadUrl(downloadUrl);
            httpConfig.setSign(isSign);
            httpConfig.setFileName(fileName);
            httpConfig.setLocation(location);
            httpConfig.setDistrict(district);
            httpConfig.setBackdata(backdata);
            return httpConfig;
        }
    }


}
