/*
 * Turns a timestamp from the API into a relative "time ago" string from the app's resources,
 * picking the largest unit that the elapsed seconds reach.
 */
package com.drasavik.depin.util;

import android.content.Context;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;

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
            // A space between date and time becomes 'T', so "2019-05-01 12:30:00" parses as
            // ISO-8601.
            millis = new DateTime(time.trim().replace(' ', 'T')).getMillis();
        } catch (Exception e) {
            return time;
        }
        // A time in the future gives negative seconds, which take the "just now" branch.
        long seconds = (System.currentTimeMillis() - millis) / 1000;
        Context context = DepinApplication.getInstance();
        if (seconds < 60) {
            return context.getString(R.string.timeJustNow);
        } else if (seconds < 60 * 60) {
            return context.getString(R.string.timeMinutesAgo, seconds / 60);
        } else if (seconds < 60 * 60 * 24) {
            return context.getString(R.string.timeHoursAgo, seconds / (60 * 60));
        } else if (seconds < 60 * 60 * 24 * 30) {
            return context.getString(R.string.timeDaysAgo, seconds / (60 * 60 * 24));
        } else if (seconds < 60 * 60 * 24 * 30 * 12) {
            // A month counts as 30 days and a year as 360. For example, 90000 seconds (25 h) is at
            // least 86400 and below 2592000, so it shows 90000/86400 = 1 day.
            return context.getString(R.string.timeMonthsAgo, seconds / (60 * 60 * 24 * 30));
        } else {
            return context.getString(R.string.timeYearsAgo, seconds / (60 * 60 * 24 * 30 * 12));
        }
    }
}
