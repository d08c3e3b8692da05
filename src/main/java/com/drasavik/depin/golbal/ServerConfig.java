/*
 * Supplies the regular expression used to recognise scanned URLs that point at the app's own web
 * pages. A cached server-supplied pattern is compiled if one is present and a reload event is
 * posted, but the method returns the fixed pattern from its last assignment.
 */
package com.drasavik.depin.golbal;

import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.depin.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ServerConfig {
    public static Map<String,String> configMap = new HashMap<>();

    public static final String SCAN_URL_INSIDE_VIEW_PATTERN_STRING = "scan_url_inside_view_pattern";

    public static Pattern getAppActivityPattern(){
        Pattern p;
        String appActivityPattern = AppCacheUtils.getAppActivityPattern(SCAN_URL_INSIDE_VIEW_PATTERN_STRING);

        if (!StringUtil.isEmpty(appActivityPattern)){
            p = Pattern.compile(appActivityPattern);
        }

        EventBusUtils.loadScanUrlInsideViewPattern();

        p =  Pattern.compile("(http|https):\\/\\/(www\\.)?(market-app|app|shopapp|shop-host|cards|cardshop)\\.example(:\\d+)?\\/web\\/(shop|product|newestshop|card\\/personal)\\.html\\S*", Pattern.CASE_INSENSITIVE);

        return p;
    }
}
