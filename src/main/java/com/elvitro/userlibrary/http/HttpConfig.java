/*
 * Carries everything one request needs: URL, parameter map, JSON body and authorization value,
 * location and district, and the class replies are parsed into. HttpAsyncTaskRequest reads it and,
 * for GET and POST, may store a default map back into it. ApiRequestFactory writes a "time" entry
 * into that map, so a config changes as it is used. The nested Builder collects the same fields
 * and copies them into a fresh HttpConfig on build().
 */
package com.elvitro.userlibrary.http;

import java.util.Map;

public class HttpConfig {

    /**
     * Null until set. onGet and onPost then fill it with a default location/district map, and
     * ApiRequestFactory adds "time" to whatever map is held here.
     */
    private   Map<String, Object>  mapParameter;

    private boolean isShowDialog;

    private String showMessage;

    private String url;

    private String filePath;

    private String fileName;

    private String downloadUrl;

    private boolean isSign;

    /**
     * Sent as the Authorization header only by onWechatPlayPost, together with json as the request
     * body.
     */
    private String authorization;

    private String json;

    /**
     * Read only when mapParameter is null, to build the default map in onGet and onPost.
     */
    private String location;

    private String district;

    /**
     * The target type for Gson in requestGetSuccess and requestPostSuccess; the parsed object is
     * what listeners receive in onSuccess.
     */
    private Class<?> aClass;

    public Map<String, Object> getMapParameter() {
        return mapParameter;
    }

    public String getDistrict() {
        return district;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getJson() {
        return json;
    }

    public String getLocation() {
        return location;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getUrl() {
        return url;
    }

    public Class<?> getaClass() {
        return aClass;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Stores the map as given, without the two constant entries that Builder.setMapParameter adds.
     */
    public void setMapParameter(Map<String, Object> mapParameter) {
        this.mapParameter = mapParameter;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setaClass(Class<?> aClass) {
        this.aClass = aClass;
    }
    /**
     * Mirrors HttpConfig's fields. Its only getter is getJson, so values go in through the chained
     * setters and come out through build().
     */
    public static class Builder {

        private boolean isShowDialog;

        private String showMessage;

        private String url;

        private Map<String, Object>  mapParameter;

        private String filePath;

        private String fileName;

        private String downloadUrl;

        private boolean isSign;

        private String authorization;

        private String json;

        private String location;

        private String district;

        private Class<?> aClass;

        /**
         * Puts two constant entries into the caller's own map object before keeping it, so the
         * caller's map changes too and a null map throws. A Builder whose setter is never called
         * builds a config with a null map.
         */
        public Builder setMapParameter(Map<String, Object> mapParameter) {
            mapParameter.put("appid", "YOUR_APP_ID");
            mapParameter.put("appsecret","YOUR_APP_SECRET");

            this.mapParameter = mapParameter;
            return this;
        }

        /**
         * Copies every Builder field into a new config. The map is passed by reference, so the
         * built config and the caller share one map object.
         */
        public HttpConfig build() {

            HttpConfig config = new HttpConfig();

            config.setMapParameter(mapParameter);
            config.setUrl(url);
            config.setShowDialog(isShowDialog);
            config.setShowMessage(showMessage);
            config.setaClass(aClass);
            config.setFilePath(filePath);
            config.setDownloadUrl(downloadUrl);
            config.setSign(isSign);
            config.setFileName(fileName);
            config.setLocation(location);
            config.setDistrict(district);
            config.setAuthorization(authorization);
            config.setJson(json);

            return config;
        }

        public String getJson() {
            return json;
        }

        public Builder setDistrict(String district) {
            this.district = district;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setJson(String json) {
            this.json = json;
            return this;
        }

        public Builder setLocation(String location) {
            this.location = location;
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

        public Builder setSign(boolean sign) {
            isSign = sign;
            return this;
        }

        public Builder setAuthorization(String authorization) {
            this.authorization = authorization;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setaClass(Class<?> aClass) {
            this.aClass = aClass;
            return this;
        }
    }
}
