/*
 * Caches app data between runs under fixed keys in DiskLruCacheUtils, either as objects (often
 * wrapped in a CacheBean with an expiry time) or as JSON text, and works out the app's storage
 * paths. Several entries also keep an in-memory copy in a static field. Getters mostly read disk
 * only while that copy is null, and setters replace both copies, so writes should go through the
 * setters. Most getters return null for missing, expired or empty data. The path constants are
 * computed once, at class initialization, and that needs DepinApplication.getInstance() to be
 * ready at that moment.
 */
package com.drasavik.depin.golbal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.bean.AdvertisementList;
import com.drasavik.depin.bean.BannerBean;
import com.drasavik.depin.bean.CacheBean;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.DbAttachmentTypeBean;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.DbSysAppVersionBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.util.DiskLruCacheUtils;
import com.drasavik.depin.util.JsonUtil;
import com.drasavik.depin.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 缓存管理类
 */
public class AppCacheUtils {

    /**
     * Anonymous subclasses pin the full generic type, so Gson's TypeToken can expose it at runtime
     * for JsonUtil.fromJson. The fields are raw, so callers cast what comes back.
     */
    public final static TypeToken tokenAttachmentTypeBeanList = new TypeToken<List<DbAttachmentTypeBean>>() {
    };

    public final static TypeToken tokenCategoryTreeBeanList = new TypeToken<List<CategoryTreeBean>>() {
    };

    /**
     * Despite the field name, this describes a single ResonseMsg wrapping a DbSysAppVersionBean,
     * not a list.
     */
    public final static TypeToken tokenDbSysAppVersionBeanList = new TypeToken<ResonseMsg<DbSysAppVersionBean>>() {
    };

    /**
     * 缓存用有效期
     */
    public final static long CONST_TIME_ONE_DAY_MILLIS = 14400000L;

    /**
     * 附件类型
     */
    public final static String CONST_ATTACHMENT_TYPE_PRODUCT = "product";
    /**
     * getAttachmentType finds a cached type only by exact, case-sensitive equality between a code
     * like these and getCode().
     */
    public final static String CONST_ATTACHMENT_TYPE_SHOP = "shop";
    public final static String CONST_ATTACHMENT_TYPE_CARDHEAD = "cardHead";
    public final static String CONST_ATTACHMENT_TYPE_MARKET = "market";
    public final static String CONST_ATTACHMENT_TYPE_IMAGE_SEARCH = "imagesearch";

    /**
     * Each disk key is distinct, so entries never collide. The two keys ending in an underscore
     * are prefixes: pid 2 gives "00012_2", and the activity-pattern methods append a parsed type
     * code.
     */
    private final static String CONST_INDEX_BANNER = "00001";
    private final static String CONST_INDEX_MARKET = "00002";
    private final static String CONST_NEARBY_MARKET = "00003";
    private final static String CONST_CATEGORY_TREE = "00012_";
    private final static String CONST_CATEGORY_FAVOR = "00013";
    private final static String CONST_IMAGE_SEARCH_CATEGORY_TREE = "00007";
    private final static String CONST_CATEGORY_ALL = "00011";
    private final static String CONST_ATTACHMENT_TYPE = "00005";
    private final static String CONST_ADVERTISEMENT = "00020";
    private final static String CONST_APP_ACIVITY_PATTERN = "00030_";


    /**
     * 文件路径分隔符
     */
    public final static String FILE_SEPARATOR = File.separator;
    /**
     * 图片缓存目录
     */
    public final static String FILE_CACHE_IMAGE_DIRECTORY = getExternalCacheDir() + "image" + FILE_SEPARATOR;
    /**
     * 图片文件格式
     */
    public final static String CONST_FILE_IMAGE_JPG = ".jpg";
    /**
     * 应用缓存根目录
     */
    public final static String FILE_APP_ROOT_DIRECTORY = getExternalStorageDir();
    /**
     * APP生成的二维码保存位置
     */
    public final static String FILE_APP_QRCODE_DIRECTORY = getCameraDir() + FILE_SEPARATOR;
    /**
     * 相机存储路径
     */
    public final static String FILE_APP_CAMERA_DIRECTORY = FILE_APP_ROOT_DIRECTORY + "camera" + FILE_SEPARATOR;
    /**
     * APP缓存目录
     */
    public final static String FILE_APP_LRU_CACHE_DIRECTORY = getExternalStorageDir() + "cache" + FILE_SEPARATOR;
    /**
     * 图片存储目录
     */
    public final static String FILE_APP_IMAGE_DIRECTORY =getExternalStorageDir() + "image" + FILE_SEPARATOR;
    /** 最新版本号 **/
    public static String newVisionName;

    public static AMapLocation mLocation;

    /**
     * 清除缓存
     */
    public static void clearCache() {
        //1:缓存文件类型
        setAttachmentTypes(null);
        //2:缓存所有一级分类
        setAllCategory(null);
        //3:各级分类目录
        for (int i = -1; i < 4; i++) {
            // Clears the category trees for pids -1, 1, 2 and 3. pid 0 is skipped, so a tree under
            // "00012_0" or any other pid survives clearCache.
            if (0 != i) setCategoryTree(null, i);
        }
        //4:缓存应用内指定功能标识码
        setAppActivityPattern(null, "scan_url_inside_view_pattern");
        //5:已拍摄商品缓存二级目录标签
        setImageSearchCategoryTree(new ArrayList<CategoryTreeBean>());
    }


    /**
     * Stored as a bare Page with no CacheBean, so this entry has no expiry and stays until it is
     * overwritten.
     */
    public static void setIndexBanner(Page<BannerBean> bannerList) {
        DiskLruCacheUtils.setObjectCache(bannerList, CONST_INDEX_BANNER);
    }

    /**
     * 获取首页广告
     *
     * @return Page<BannerBean>
     */
    public static Page<BannerBean> getIndexBanner() {
        // The cast checks only that the object is a Page. The element type is erased, so a wrongly
        // typed entry fails later, in the caller.
        return (Page<BannerBean>) DiskLruCacheUtils.getObjectCache(CONST_INDEX_BANNER);
    }

    /**
     * 缓存首页市场
     *
     * @param markets Page<DbMarketBean> markets
     */
    public static void setIndexMarket(Page<DbMarketBean> markets) {
        DiskLruCacheUtils.setObjectCache(markets, CONST_INDEX_MARKET);
    }

    /**
     * 获取首页市场
     *
     * @return Page<DbMarketBean>
     */
    public static Page<DbMarketBean> getIndexMarket() {
        return (Page<DbMarketBean>) DiskLruCacheUtils.getObjectCache(CONST_INDEX_MARKET);
    }

    /**
     * 缓存附近市场
     *
     * @param markets Page<DbMarketBean> markets
     */
    public static void setNearbyMarket(Page<DbMarketBean> markets) {
        DiskLruCacheUtils.setObjectCache(markets, CONST_NEARBY_MARKET);
    }

    /**
     * 获取附近的市场
     *
     * @return Page<DbMarketBean>
     */
    public static Page<DbMarketBean> getNearbyMarket() {
        return (Page<DbMarketBean>) DiskLruCacheUtils.getObjectCache(CONST_NEARBY_MARKET);
    }

    /**
     * 缓存分类目录
     *
     * @param categories List<CategoryTreeBean> categories
     * @param pid        int pid
     */
    public static void setCategoryTree(List<CategoryTreeBean> categories, int pid) {
        // A null list yields a null CacheBean, and that null is what reaches setObjectCache for
        // this pid's key; clearCache goes through this path.
        CacheBean<List<CategoryTreeBean>> cacheBean = initCacheBean(categories);
        if (cacheBean != null) cacheBean.setExpiredTime(System.currentTimeMillis() + CONST_TIME_ONE_DAY_MILLIS);
        DiskLruCacheUtils.setObjectCache(cacheBean, CONST_CATEGORY_TREE + pid);
    }

    /**
     * 获取分类目录
     *
     * @param pid int
     * @return List<CategoryTreeBean>
     */
    public static List<CategoryTreeBean> getCategoryTree(int pid) {
        CacheBean<List<CategoryTreeBean>> cacheBean = (CacheBean<List<CategoryTreeBean>>)
                DiskLruCacheUtils.getObjectCache(CONST_CATEGORY_TREE + pid);
        // Valid up to and including the expiry instant. Example: stored at t=1,000,000 ms, the
        // expiry is 1,000,000 + 14,400,000 = 15,400,000. A read at 15,400,000 returns the list,
        // and a read at 15,400,001 returns null.
        if (null != cacheBean && cacheBean.getExpiredTime() >= System.currentTimeMillis()) {
            // An empty list is also reported as null, so callers cannot tell an empty tree from a
            // missing or expired one.
            return (cacheBean.getContext().size() == 0) ? null : cacheBean.getContext();
        }
        return null;
    }

    /**
     * 缓存用户分类目录
     *
     * @param categories List<CategoryTreeBean>
     */
    public static void setUserFavorCategory(List<CategoryTreeBean> categories) {
        // With no expiry set, this entry never ages out, because getUserFavorCategory does no time
        // check.
        CacheBean<List<CategoryTreeBean>> cacheBean = initCacheBean(categories, -2L);
        // Null input clears the memory copy, so the next getUserFavorCategory call goes back to
        // disk.
        userFavorCategory = cacheBean;
        DiskLruCacheUtils.setObjectCache(cacheBean, CONST_CATEGORY_FAVOR);
    }

    private static CacheBean<List<CategoryTreeBean>> userFavorCategory;

    /**
     * 获取用户分类目录
     *
     * @return List<CategoryTreeBean>
     */
    public static List<CategoryTreeBean> getUserFavorCategory() {
        // Disk is read only while the memory copy is null, and setUserFavorCategory replaces it.
        if (null == userFavorCategory)
            userFavorCategory = (CacheBean<List<CategoryTreeBean>>)
                    DiskLruCacheUtils.getObjectCache(CONST_CATEGORY_FAVOR);
        // An empty cached list comes back as null.
        if (null != userFavorCategory) {
            return (userFavorCategory.getContext().size() == 0) ? null : userFavorCategory.getContext();
        }
        return null;
    }

    /**
     * 缓存已拍摄标签
     *
     * @param categories List<CategoryTreeBean>
     */
    public static void setImageSearchCategoryTree(List<CategoryTreeBean> categories) {
        // Null input writes null text. Any list, even an empty one, is written as its JSON form.
        String strJson = null != categories ? JsonUtil.toJson(categories) : null;
        DiskLruCacheUtils.setTextCache(strJson, CONST_IMAGE_SEARCH_CATEGORY_TREE);
    }

    public static List<CategoryTreeBean> getImageSearchCategoryTree() {
        String imageSearchCategoryTree = DiskLruCacheUtils.getTextCache(CONST_IMAGE_SEARCH_CATEGORY_TREE);
        // Parses only text that hasCache accepts, so an empty string or "[]" yields null rather
        // than an empty list.
        return hasCache(imageSearchCategoryTree) ? (List<CategoryTreeBean>)
                JsonUtil.fromJson(imageSearchCategoryTree, tokenCategoryTreeBeanList) : null;
    }

    public static boolean hasImageSearchCategoryTree() {
        return hasCache(DiskLruCacheUtils.getTextCache(CONST_IMAGE_SEARCH_CATEGORY_TREE));
    }


    /**
     * 缓存所有分类
     *
     * @param categories List<DbCategoryBean>
     */
    public static void setAllCategory(List<DbCategoryBean> categories) {
        CacheBean<List<DbCategoryBean>> cacheBean = initCacheBean(categories);
        // Replaces the default expiry from initCacheBean with 604,800,000 ms, which is seven days.
        // A list stored at t=0 is returned through t=604,800,000 and is null afterwards.
        if (cacheBean != null) cacheBean.setExpiredTime(System.currentTimeMillis() + 604800000L);
        allCategory = cacheBean;
        DiskLruCacheUtils.setObjectCache(cacheBean, CONST_CATEGORY_ALL);
    }

    private static CacheBean<List<DbCategoryBean>> allCategory;

    public static List<DbCategoryBean> getAllCategory() {
        // Loaded from disk while null. setAllCategory replaces this copy, and its expiry is
        // checked on every call.
        if (null == allCategory)
            allCategory = (CacheBean<List<DbCategoryBean>>) DiskLruCacheUtils.getObjectCache(CONST_CATEGORY_ALL);
        // An expired memory copy is not reread from disk, because disk is read only while the copy
        // is null. Null is returned until setAllCategory stores a fresh list.
        if (null != allCategory && allCategory.getExpiredTime() >= System.currentTimeMillis()) {
            return (allCategory.getContext().size() == 0) ? null : allCategory.getContext();
        }
        return null;
    }

    public static boolean hasAllCategory() {
        // True only for an unexpired, non-empty list.
        return getAllCategory() != null;
    }

    /**
     * 缓存广告信息
     *
     * @param advertisementList AdvertisementList
     */
    public static void setAdvertisement(AdvertisementList advertisementList) {
        CacheBean<AdvertisementList> cacheBean = initCacheBean(advertisementList);
        // 432,000,000 ms is five days. An advertisement stored at t=0 is returned until
        // t=432,000,000.
        if (cacheBean != null) cacheBean.setExpiredTime(System.currentTimeMillis() + 432000000L);
        advertisement = cacheBean;
        DiskLruCacheUtils.setObjectCache(cacheBean, CONST_ADVERTISEMENT);
    }

    private static CacheBean<AdvertisementList> advertisement;

    public static AdvertisementList getAdvertisement() {
        if (null == advertisement)
            advertisement = (CacheBean<AdvertisementList>) DiskLruCacheUtils.getObjectCache(CONST_ADVERTISEMENT);
        // Disk is read only while the memory copy is null, and the expiry is checked on every
        // call, as in getAllCategory.
        if (null != advertisement && advertisement.getExpiredTime() >= System.currentTimeMillis()) {
            return (advertisement.getContext() == null) ? null : advertisement.getContext();
        }
        return null;
    }

    public static boolean hasAdvertisement() {
        // Short-circuit order stops at the first null, so getAD is never called on a missing
        // advertisement. After the first load, the repeated calls hit the memory copy, not disk.
        return (getAdvertisement() != null && getAdvertisement().getAD() != null && getAdvertisement().getAD().size() != 0);
    }

    private static boolean hasCache(String cache) {
        // Text counts as cached only if StringUtil.isEmpty rejects it as empty and it is not the
        // literal "[]".
        return !StringUtil.isEmpty(cache) && !"[]".equals(cache);
    }

    private static List<DbAttachmentTypeBean> lstAttachmentType;

    /**
     * 缓存文件类型
     *
     * @param attachmentTypes List<DbAttachmentTypeBean> attachmentType
     */
    public static void setAttachmentTypes(List<DbAttachmentTypeBean> attachmentTypes) {
        String json = attachmentTypes != null ? JsonUtil.toJson(attachmentTypes) : null;
        // The memory copy is replaced even with null or an empty list, and getAttachmentTypes then
        // falls back to disk.
        lstAttachmentType = attachmentTypes;
        DiskLruCacheUtils.setTextCache(json, CONST_ATTACHMENT_TYPE);
    }

    /**
     * 返回文件类型
     *
     * @return List<DbAttachmentTypeBean> AttachmentType
     */
    public static List<DbAttachmentTypeBean> getAttachmentTypes() {
        // Unlike the other getters, an empty memory list also triggers a disk read. Attachment
        // types have no expiry.
        if (null == lstAttachmentType || lstAttachmentType.size() == 0) {
            String gsonCacheAttachmentType = DiskLruCacheUtils.getTextCache(CONST_ATTACHMENT_TYPE);
            if (hasCache(gsonCacheAttachmentType)) {
                lstAttachmentType = (List<DbAttachmentTypeBean>)
                        JsonUtil.fromJson(gsonCacheAttachmentType, tokenAttachmentTypeBeanList);
            }
        }
        // May be null, or an empty list left in memory when the disk text is missing or "[]".
        return lstAttachmentType;
    }

    public static DbAttachmentTypeBean getAttachmentType(String code) {
        List<DbAttachmentTypeBean> types = getAttachmentTypes();
        if (StringUtil.isEmpty(code) || types == null || types.size() == 0) return null;
        for (DbAttachmentTypeBean type : types) {
            // Returns the first type whose getCode() equals code. Calling equals on code keeps a
            // null getCode() from throwing.
            if (code.equals(type.getCode())) return type;
        }
        return null;
    }


    private static String parseAppActivityPatternType(String type) {
        // A switch on a null String throws NullPointerException, so both activity-pattern methods
        // need a non-null type.
        switch (type) {
            case "scan_url_inside_view_pattern":
                type = "1";
                return type;
            default:
                // Every unrecognized type maps to "", so all of them share the bare key "00030_"
                // and overwrite one another.
                return "";
        }
    }

    /**
     * 扫码：
     * 缓存显示URL是否打开本地化模式
     *
     * @param yesOrNo 1:本地 0:URL http
     * @param type    功能标识
     */
    public static void setAppActivityPattern(String yesOrNo, String type) {
        // For "scan_url_inside_view_pattern" the key is "00030_1". Only this text entry passes a
        // third argument, 432000, to setTextCache.
        DiskLruCacheUtils.setTextCache(yesOrNo, CONST_APP_ACIVITY_PATTERN + parseAppActivityPatternType(type), 432000L);
    }

    /**
     * 扫码：
     * 获取缓存URL显示模式目录
     *
     * @param type 功能标识
     */
    public static String getAppActivityPattern(String type) {
        String urlShowMode = DiskLruCacheUtils.getTextCache(CONST_APP_ACIVITY_PATTERN + parseAppActivityPatternType(type));
        // An empty or "[]" value comes back as null, so null means no mode is cached.
        return !hasCache(urlShowMode) ? null : urlShowMode;
    }

    /**
     * 检查手机上是否安装了SD卡，并且可读可写
     *
     * @return boolean
     */
    public static boolean isExternalStorageReady() {
        // True when shared storage is mounted, or when it is built in rather than removable, even
        // if it is not mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable();
    }

    /**
     * Gets the Android external cache directory.
     * /storage/sdcard0/android/data/包名/cache/
     *
     * @return path
     */
    public static final String getExternalCacheDir() {
        File filFiles = null;
        // Falls back to the internal cache directory when storage is not ready or the external
        // cache directory is null or missing. Both results end with a separator. FILE_SEPARATOR
        // must stay declared above the path constants, because this runs during class
        // initialization, and a field declared later would still be null.
        if (isExternalStorageReady()) {
            filFiles = DepinApplication.getInstance().getExternalCacheDir();
            if (filFiles != null && filFiles.exists())
                return filFiles.getPath() + FILE_SEPARATOR;
        }
        return DepinApplication.getInstance().getCacheDir().getPath() + FILE_SEPARATOR;
    }

    /**
     * 获取拍照和相机缓存目录
     * /storage/sdcard0/DCIM/Drasavik
     *
     * @return path
     */
    public static final String getCameraDir() {
        File files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Uses a Drasavik folder under the public DCIM directory when DCIM exists, and otherwise
        // one under the internal cache directory. Unlike the other path helpers, it returns no
        // trailing separator, which is why FILE_APP_QRCODE_DIRECTORY appends one.
        if (files.exists()) {
            files = new File(files.getPath() + FILE_SEPARATOR + "Drasavik");
            if (!files.exists()) files.mkdir();
            return files.getPath();
        } else {
            files = new File(DepinApplication.getInstance().getCacheDir().getPath() + FILE_SEPARATOR + "Drasavik");
            if (!files.exists()) files.mkdir();
        }
        return files.getPath();
    }

    /**
     * 存储空间可用时获取
     * /storage/sdcard0/Drasavik
     */
    public static final String getExternalStorageDir() {
        // Ends with a separator in both branches, and it creates the Drasavik folder even during
        // class initialization.
        if (isExternalStorageReady()) {
            File fileExternalStorageDirectory = Environment.getExternalStorageDirectory();
            if (fileExternalStorageDirectory.exists()) {
                String tempDir = fileExternalStorageDirectory.getPath() + FILE_SEPARATOR + "Drasavik" + FILE_SEPARATOR;
                File tempPath = new File(tempDir);
                if (!tempPath.exists()) tempPath.mkdir();
                return tempDir;
            }
        }
        // Fallback when storage is not ready or its root is missing: the internal cache directory,
        // with no Drasavik subfolder.
        return DepinApplication.getInstance().getCacheDir().getPath() + FILE_SEPARATOR;
    }

    private static <T> CacheBean<T> initCacheBean(T data) {
        return initCacheBean(data, System.currentTimeMillis() + CONST_TIME_ONE_DAY_MILLIS);
    }

    // expiredTime of -2 leaves the expiry unset
    private static <T> CacheBean<T> initCacheBean(T data, long expiredTime) {
        CacheBean<T> cacheBean = null;
        // Null data gives a null CacheBean, which the setters pass on unchanged.
        if (null != data) {
            cacheBean = new CacheBean<>();
            cacheBean.setContext(data);
            if (expiredTime != -2L) cacheBean.setExpiredTime(expiredTime);
        }
        return cacheBean;
    }

    private static String appVersionName;
    private static int appVersionCode;

    public static int getAppVersionCode() {
        // Zero means not loaded yet. If initVersionInfo fails, the value stays 0, so every later
        // call retries the package lookup.
        if (appVersionCode > 0) {
            return appVersionCode;
        } else {
            initVersionInfo();
            return appVersionCode;
        }
    }

    public static String getAppVersionName() {
        // initVersionInfo fills both version fields together, so either getter also primes the
        // other.
        if (appVersionName != null) {
            return appVersionName;
        } else {
            initVersionInfo();
            return appVersionName;
        }
    }

    private static void initVersionInfo() {
        try {
            PackageInfo packageInfo = DepinApplication.getInstance().getPackageManager()
                    .getPackageInfo(DepinApplication.getInstance().getPackageName(), 0);
            if (packageInfo != null) {
                appVersionCode = packageInfo.versionCode;
                appVersionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only printed. Both fields keep their previous values, so the
            // getters may return 0 or null.
            e.printStackTrace();
        }
    }


}
