package com.drasavik.depin.util;

import org.joda.time.DateTime;

/**
 * 日期工具
 */
public class DateUitl {

    /**
     * 把接口返回的时间（ISO-8601，如 "2019-05-01T12:30:00"）转成"刚刚 / N分钟前 / N小时前 / N天前 /
     * N个月前 / N年前"。Text that cannot be parsed is returned unchanged.
     */
    public static String convertTimeToFormat(String time) {
        if (StringUtil.isEmpty(time)) {
            return "";
        }
        long millis;
        try {
            millis = new DateTime(time.trim().replace(' ', 'T')).getMillis();
        } catch (Exception e) {
            return time;
        }
        long seconds = (System.currentTimeMillis() - millis) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 60 * 60) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 60 * 60 * 24) {
            return seconds / (60 * 60) + "小时前";
        } else if (seconds < 60 * 60 * 24 * 30) {
            return seconds / (60 * 60 * 24) + "天前";
        } else if (seconds < 60 * 60 * 24 * 30 * 12) {
            return seconds / (60 * 60 * 24 * 30) + "个月前";
        } else {
            return seconds / (60 * 60 * 24 * 30 * 12) + "年前";
        }
    }
}
