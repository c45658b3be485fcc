/*
 * Holds the endpoint addresses that the app's network calls use, as mutable static strings.
 */
package com.zenlatra.flm.common;

public class ApiUrls {
    //主页
    public static String mainApi="https://api.example:8090/main/api";
    //优惠券
    public static String couponApi="https://api.example:8090/user/api/coupon";
    //登录
    public static String signinApi="https://api.example:8090/login/api/signin";
    //注册
    public static String signupApi="https://api.example:8090/login/api/signup";
    //忘记密码
    public static String forgetApi="https://api.example:8090/login/api/forget";
    //短信
    public static String smsApi="https://api.example:8090/tool/api/sms";
    /**
     * This value and the four signed ones below are built once, when ApiUrls is first initialized,
     * so they embed whatever MyApplication.deviceId holds at that moment. The trailing ampersand
     * lets callers append more query parameters directly.
     */
    public static String propertiesUrl="https://api.example:8090/search/api/properties?sign="+MyApplication.deviceId+"&";
    public static String boundingUrl="https://api.example:8090/search/api/bounding?sign="+MyApplication.deviceId+"&";
    public static String mapUrl="https://api.example:8090/search/api/map?sign="+MyApplication.deviceId+"&";
    //收藏接口
    public static String collectUrl="https://api.example:8090/user/api/collect?sign="+MyApplication.deviceId+"&";
    //已看接口
    public static String seeUrl="https://api.example:8090/main/api/see?sign="+MyApplication.deviceId+"&";
}
