/*
 * Holds the weather service base address, the reply status codes and the endpoint paths. Each
 * endpoint getter appends a constant path to getApiService(). The three predicates compare a
 * reply's error code string with the codes defined here. HttpAsyncTaskRequest uses them to route a
 * parsed BaseBean to onSuccess, onError or onCallBack.
 */
package com.elvitro.userlibrary.http;

public class HttpApiManager {

    // 天气服务
    public static final String API_SERVIE_URL = "https://tq.weather-service.example/api/v2/";

    // 天气服务获取信息
    public static final String ARTICLE_CID_URL = "cid=sdkdemo";

    public static final String CID  = "sdkdemo";

    public static final String CLIENT  = "app";

    // 请求成功
    public static final String SUCCESS   = "0";

    // 请求失败
    public static final String FAIL      = "1";

    // 需要登录
    public static final String IS_NO_LOGIN      = "403";

    // 添加城市失败
    public static final String ADD_CITY_FAIL      = "506";

    // 返回响应
    public static final String BACK_DATA_FAIL      = "510";


    // 广告地址
    public static final String AD_MANAGER_API   = "http://www.ad-service.example/json.html";

    /**
     * 判断数据是否请求成功
     *
     * @param valueCode
     * @return
     */
    public static boolean isRequestSuccess(String valueCode) {
        // Counts "510" as success as well as "0", so a BaseBean coded "510" reaches onSuccess in
        // the fallback paths. A null code gives false, because the constant is the receiver of
        // equals.
        return SUCCESS.equals(valueCode) || isCallBack(valueCode);
    }
    /**
     * 判断数据是否返回成功
     *
     * @param valueCode
     * @return
     */
    public static boolean isCallBack(String valueCode) {
        return BACK_DATA_FAIL.equals(valueCode);
    }

    /**
     * 判断用户是否需要重新登录
     *
     * @param valueCode
     * @return
     */
    public static boolean isNoLogin(String valueCode) {
        return IS_NO_LOGIN.equals(valueCode) ;
    }

    // 方法常量
    // 首页插件合集
    public static String getHomeWeatherDataUrl() {
        // The base address ends with "/", so each path is appended without a leading slash; any
        // new base address must keep that trailing slash.
        return getApiService() + "weatherapi/getfixedindex";
    }
    // 空气质量
    public static String getAirDetailsDataUrl() {
        return getApiService() + "weatherapi/getairindex";
    }
    // 空气质量检测站
    public static String getAirStationDataUrl() {
        return getApiService() + "weatherapi/getairstations";
    }
    // 空气质量排名
    public static String getAirRankDataUrl() {
        return getApiService() + "weatherapi/getairrank";
    }
    //天气实况
    public static String getWeatherDataUrl() {
        return getApiService() + "weatherapi/getweatherlive";
    }
    //生活指数
    public static String getContactDataUrl() {
        return getApiService() + "weatherapi/getcontact";
    }
    //地址列表
    public static String getCityListDataUrl() {
        return getApiService() + "weatherapi/citylist";
    }
    //15日天气预报
    public static String get15DayWeatherDataUrl() {
        return getApiService() + "weatherapi/getweatherfuture";
    }
    //2小时降水详情
    public static String get2HourlyRainsDataUrl() {
        return getApiService() + "weatherapi/getrainfallforecast";
    }



    // 天气服务信息
    public static String getApiService() {
        // This is the single value every endpoint getter reads, so changing this return moves all
        // of them to another base address together.
        return API_SERVIE_URL ;
    }


}
