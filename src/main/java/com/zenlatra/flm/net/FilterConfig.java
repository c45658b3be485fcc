/*
 * Holds six fixed tag words in one static array that any class can read.
 */
package com.zenlatra.flm.net;

public class FilterConfig {
    //楼盘标签词
    public static String[] tagNames = {"地铁沿线", "精装修", "品牌开发商", "学区房", "低总价", "现房"};
}
