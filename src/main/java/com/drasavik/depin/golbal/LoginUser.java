/*
 * Keeps the logged-in user and the current supplier as static in-memory caches, backed by JSON
 * strings in shared preferences. The getters load lazily: when the cached field is null they parse
 * the stored JSON, so the state survives a process restart. The setters write the JSON, clear the
 * cache and call the getter to reload it. cleanLoginInfo wipes user, supplier and product-editing
 * state but keeps the last account name, and checkLogin and getCurrentSupplier open the login
 * screen when no user is stored.
 */
package com.drasavik.depin.golbal;

import android.app.Activity;
import android.content.Intent;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ProductEditBean;
import com.drasavik.depin.bean.ProductPropDataBean;
import com.drasavik.depin.ui.AppManager;
import com.drasavik.depin.ui.UserLoginActivity;
import com.drasavik.depin.util.JsonUtil;
import com.drasavik.depin.util.SharedPreferencesUtils;
import com.drasavik.depin.util.SharedUtil;
import com.drasavik.depin.util.StringUtil;

import java.io.File;
import java.util.List;

public class LoginUser {
    private static LoginUserBean user;
    private static DbSupplierBean mSupplier;

    public static boolean isNew;

    public static ProductEditBean productEditBean;
    public static ProductBean productSimple;
    public static List<ProductPropDataBean> lstProperty;
    public static List<File> recycleFiles;
    /**
     * Returns null when nothing is stored or the stored string is empty; once parsed, the object
     * is reused until a setter or cleanLoginInfo nulls the field.
     */
    public static LoginUserBean getUser() {
        if(user==null){
            String sUser = SharedUtil.getString(DepinApplication.getInstance(),AppConfig.SHARED_PREFERENCES_KEY_USER);
            if(!StringUtil.isEmpty(sUser)){
                user = JsonUtil.fromJson(sUser, LoginUserBean.class);
            }
        }
        return user;
    }

    public static void setUser(LoginUserBean tmp) {
        LoginUserBean mBean = tmp;
        if(tmp==null){
            cleanLoginInfo();
        }else{
            // Nulling the cache first makes cleanLoginInfo skip its account-copy branch; the
            // account was just saved here, so it survives the cleanup.
            LoginUser.user = null;
            SharedUtil.putString(DepinApplication.getInstance(),AppConfig.SHARED_PREFERENCES_KEY_ACCOUNT,tmp.getAccount());
            cleanLoginInfo();
            // mBean and tmp are the same object, so the new deadline (now plus one day) and the
            // cleared sign are what gets serialized below.
            tmp.setRefreshTime(System.currentTimeMillis()+AppConfig.REFRESH_TIME);

            tmp.setSign(null);
        }

        SharedUtil.putString(DepinApplication.getInstance(),AppConfig.SHARED_PREFERENCES_KEY_USER,JsonUtil.toJson(mBean));
        // Reloads the field from the JSON just written instead of keeping the caller's instance.
        getUser();
    }

    public static boolean isRefresh(){
        if(isNotNull()) {
            // True once the current time passes the deadline set in setUser; false whenever no
            // user is stored.
            return System.currentTimeMillis() > user.getRefreshTime();
        }
        return false;
    }

    public static boolean isNotNull(){
        return (getUser() != null);
    }

    public static boolean checkLogin() {
        return checkLogin(AppManager.getAppManager().currentActivity());
    }

    public static boolean checkLogin(Activity ac) {
        if (isNotNull()) {
            return true;
        }
        // Closes any login screen already tracked by AppManager before starting a new one, and
        // then returns false so the caller does not go on.
        AppManager.getAppManager().finishActivity(UserLoginActivity.class);
        ac.startActivity(new Intent(ac, UserLoginActivity.class));
        return false;
    }

    public static void cleanLoginInfo() {
        // Copies the account name to its own key only when that key is still empty, so the last
        // account stays available after the user JSON is removed.
        if (user != null && !StringUtil.isEmpty(user.getAccount()) && StringUtil.isEmpty(SharedUtil.getString(DepinApplication.getInstance(),AppConfig.SHARED_PREFERENCES_KEY_ACCOUNT))) {
            SharedUtil.putString(DepinApplication.getInstance(), AppConfig.SHARED_PREFERENCES_KEY_ACCOUNT, user.getAccount());
        }

        SharedUtil.putString(DepinApplication.getInstance(), AppConfig.SHARED_PREFERENCES_KEY_USER, null);
        SharedUtil.putString(DepinApplication.getInstance(), AppConfig.SHARED_PREFERENCES_KEY_SUPPLIER, null);

        LoginUser.user = null;
        LoginUser.productEditBean = null;
        LoginUser.productSimple = null;
        LoginUser.lstProperty = null;
        cleanSupplierInfo();
    }

    public static void cleanSupplierInfo() {
        mSupplier = null;
        setIsSupplier(false);
    }

    public static DbSupplierBean getCurrentSupplier() {
        // Requires a login: with no stored user this launches the login screen and returns null
        // without touching the supplier cache.
        if(checkLogin()){
            if (mSupplier == null) {
                String sSupplier = SharedUtil.getString(DepinApplication.getInstance(),AppConfig.SHARED_PREFERENCES_KEY_SUPPLIER);
                if(!StringUtil.isEmpty(sSupplier)){
                    mSupplier = JsonUtil.fromJson(sSupplier, DbSupplierBean.class);
                }
            }

            return mSupplier;
        }

        return null;
    }

    public static void setCurrentSupplier(DbSupplierBean tmp) {
        DbSupplierBean mBean = tmp;
        if(tmp==null){
            cleanSupplierInfo();
        }
        mSupplier=null;
        SharedUtil.putString(DepinApplication.getInstance(),AppConfig.SHARED_PREFERENCES_KEY_SUPPLIER,JsonUtil.toJson(mBean));
        getCurrentSupplier();
    }

    public static boolean isSupplier(){
        // Stored as an int (1 or 0) through SharedPreferencesUtils rather than SharedUtil; a
        // missing key reads as 0, meaning not a supplier.
        return SharedPreferencesUtils.getInstance().getInt(AppConfig.SHARED_PREFERENCES_KEY_IS_SUPPLIER,0)==1;
    }

    public static void setIsSupplier(boolean tmp){
        SharedPreferencesUtils.getInstance().put(AppConfig.SHARED_PREFERENCES_KEY_IS_SUPPLIER,tmp?1:0);
    }
}
