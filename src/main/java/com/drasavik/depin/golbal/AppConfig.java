/*
 * Holds process-wide constants for the app: server and web addresses, network timeouts,
 * shared-preference keys, broadcast action names, intent extra keys and a few regular expressions.
 * Most values are compile-time constants, but AD_SHOW, INDEX_BANNER_hEIGHT, CRASH_DIR and
 * PATTERN_EMOJI are plain static fields that any code can reassign at run time. The API URL
 * templates are built from API_URL during class initialization, so they capture whatever the
 * depin.server system property held at that moment.
 */
package com.drasavik.depin.golbal;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public class AppConfig {

    public static final int AD_INTERVAL_SECONDS = 3;

    /**
     * This is a mutable flag rather than a constant, so callers read whatever value was last
     * assigned.
     */
    public static boolean AD_SHOW = true;

    public static int INDEX_BANNER_hEIGHT = 0;

    public static final Boolean DEBUG = true;

    /**
     * 1000 * 18 = 18,000 milliseconds, or 18 seconds.
     */
    public static final long JOB_MILLIS = 1000 * 18;
    public static final int PAGE_SIZE = 10;
    public static final int CONST_REQUEST_CODE = 0x007F;
    public static final int CONST_REQUEST_CODE_CAMERA = 0x0001;
    public static final long API_CACHE_MAX_AGE = 1;
    public static final long API_TIMEOUT_CONNECT = 15;
    public static final long API_TIMEOUT_READ = 20;
    public static final long API_TIMEOUT_WRITE = 30;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, which is one day; LoginUser.setUser adds it to the
     * current time to set the user's refresh deadline.
     */
    public static final long REFRESH_TIME = 1000 * 60 * 60 * 24;
    public static final String API_URL = System.getProperty("depin.server", "https://www.market-app.example:1000").replaceFirst("/$", "");
    public static final String WEB_URL = "https://www.market-app.example:1000/";
    /**
     * Uses the same property as API_URL but without slash stripping; AppImageUtils appends
     * relative paths directly, so this value supplies whatever separator it ends with.
     */
    public static final String IMAGE_URL = System.getProperty("depin.server", "http://www.market-app.example/");
    public static final String API_VERSION_CODE = "2";
    public static final String SHARED_PATH = "drasavik_share";
    /**
     * These keys are read and written by LoginUser: the account name survives logout, the
     * serialized user and supplier JSON are cleared, and IS_SUPPLIER is stored as an int through a
     * separate preferences helper.
     */
    public static final String SHARED_PREFERENCES_KEY_ACCOUNT = "LOGIN_USER_ACCOUNT";
    public static final String SHARED_PREFERENCES_KEY_USER = "LOGIN_USER_KEY";
    public static final String SHARED_PREFERENCES_KEY_SUPPLIER = "LOGIN_SUPPLIER";
    public static final String SHARED_PREFERENCES_KEY_IS_SUPPLIER = "IS_SUPPLIER";
    public static final String SERIALIZABLE_BEAN = "bean";
    public static final String CONST_API_AES_KEY = "ApiAESKey";
    public static final String CONST_API_VERSION_CODE = "v";
    public static final String CONST_TOKEN = "token";
    public static final String CONST_TOKEN_KEY = "tokenKey";
    public static final String CONST_TOKEN_ID = "tokenID";
    public static final String CONST_TIMESTAMP = "timestamp";
    public static final String CONST_USER_ACCOUNT = "userAccount";
    public static final String CONST_DEVICE_MODEL = "deviceModel";
    public static final String CONST_DEVICE_SYSTEM = "deviceSystem";
    public static final String CONST_DEVICE_UUID = "deviceUUID";
    public static final String CONST_CLIENT_UUID = "clientId";
    public static final String CONST_USER_ID = "UserId";
    public static final String CONST_NICKNAME = "NickName";
    public static final String CONST_USER_PASSWORD = "UserKey";
    public static final String BROADCAST_ACTION_USER_LOGIN = "UPDATE_USER_LOGIN";
    public static final String BROADCAST_ACTION_USER_LOGOUT = "UPDATE_USER_LOGOUT";
    public static final String BROADCAST_ACTION_UPDATE_USER_PROFILE_PHOTO = "UPDATE_USER_PROFILE_PHOTO";
    public static final String BROADCAST_ACTION_UPDATE_USER_NICKNAME = "UPDATE_USER_NICKNAME";
    public static final String BROADCAST_ACTION_UPDATE_PRODUCT="BROADCAST_ACTION_UPDATE_PRODUCT";
    public static final String BROADCAST_ACTION_UPDATE_SHOP="BROADCAST_ACTION_UPDATE_SHOP";
    public static final String BROADCAST_ACTION_LOAD_NEARBY_MARKET = "BROADCAST_ACTION_LOAD_NEARBY_MARKET";
    public static final String BROADCAST_ACTION_LOAD_SHOP = "BROADCAST_ACTION_LOAD_SHOP";
    public static final String BROADCAST_ACTION_LOAD_ALL_CATEGORY = "BROADCAST_ACTION_LOAD_ALL_CATEGORY";
    public static final String BROADCAST_ACTION_UPDATE_PERSONALCARD = "UPDATE_PERSONALCARD";
    public static final String BROADCAST_ACTION_CHANGE_FAVOR_CATEGORY = "BROADCAST_ACTION_CHANGE_FAVOR_CATEGORY";
    public static final String BROADCAST_ACTION_LOAD_ATTACHMENT_TYPE = "BROADCAST_ACTION_LOAD_ATTACHMENT_TYPE";
    public final static long LOADING_DIALOG_MILLIS = 1000*10;
    public final static long DELAY_MILLIS = 1000;
    /**
     * Not final and has no initializer, so it stays null until some code assigns it.
     */
    public static String CRASH_DIR;
    public final static String BROADCAST_ACTION_UPLOAD_CRASH = "BROADCAST_ACTION_UPLOAD_CRASH";

    public static final String WEB_URL_INDEX_NEWSET_SHOP = "web/newestshop";

    public static final String WEB_URL_PRODUCT_PART = "web/product";
    public static final String WEB_URL_PRIVATE = "http://www.market-app.example/help/private.html";
    public static final String WEB_URL_SHOP_PART = "web/shop";
    public static final String WEB_URL_CARD_PERSONAL_PART = "web/card/personal";

    /**
     * Format templates that take an id and then a uid; WEB_URL already ends in "/", so
     * String.format(WEB_URL_PRODUCT, "5", "9") yields WEB_URL + "web/product.html?id=5&uid=9".
     */
    public static final String WEB_URL_PRODUCT = WEB_URL + WEB_URL_PRODUCT_PART + ".html?id=%s&uid=%s";
    public static final String WEB_URL_SHOP = WEB_URL + WEB_URL_SHOP_PART +".html?id=%s&uid=%s";
    public static final String WEB_URL_CARD_PERSONAL = WEB_URL + WEB_URL_CARD_PERSONAL_PART + ".html?id=%s&uid=%s";

    /**
     * API_URL has no trailing slash, hence the leading "/"; the placeholders are the id and qrType
     * query values.
     */
    public static final String WEB_API_DOWNLOAD_MINI_PROGRAM_CODE = API_URL + "/QrCode/GetACode?id=%s&qrType=%s";
    public static final String WEB_API_DOWNLOAD_QR_CODE = API_URL + "/QrCode/DownloadQrCode?id=%s&qrType=%s";
    public static final String WX_API_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_MINI_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID";

    public static final String WEB_URL_GET_LASTEST_VERSION = API_URL + "/SysAppVersion/GetLatestVersion";

    public static final String ERROR_MESSAGE_TYPE_VALUE = "1";
    public static final String ERROR_MESSAGE_TYPE_NAME = "errMsgType";

    public static final String CONST_PACKAGE = "package:";

    public static final String SHARED_SEARCH_LSIT_KEY = "SHARED_SEARCH_LSIT_KEY";
    public static final String SERIALIZABLE_KEY_WORDS = "words";
    public static final String SERIALIZABLE_SEARCH_TEXT = "searchText";
    public static final String SERIALIZABLE_TITLE = "title";
    public static final String SERIALIZABLE_EXTEND = "extend";

    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 匹配 emoji 及常见符号字符
     */
    public static Pattern PATTERN_EMOJI = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /**
     * Group 1 keeps the first three digits and group 2 the last four of an eleven-digit run, while
     * the middle four are matched but not captured; replacing with "$1****$2" turns 13812345678
     * into 138****5678.
     */
    public static final String CONST_REGEX_MOBILE_HIDE = "(\\d{3})\\d{4}(\\d{4})";

    public static final long SEND_SMS_INTERVAL_TIME = 60;
}
