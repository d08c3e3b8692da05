/*
 * Raises app-wide events as LocalBroadcastManager broadcasts, each an Intent carrying only a fixed
 * action string and no extras. Every event has a Context overload that sends the broadcast and a
 * no-argument overload that supplies a Context. The no-argument forms use the current activity
 * from AppManager, except uploadCrash, which uses the application instance. Receivers must
 * register for exactly these action strings, since the strings are not shared constants here.
 */
package com.drasavik.depin.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.ui.AppManager;

/**
 * 通知工具类
 * 在里面封装了每个event的方法
 */
public class EventBusUtils {
    /**
     * Delegates with the foreground activity returned by AppManager as the Context for the
     * broadcast manager.
     */
    public static void updateProduct() {
        updateProduct(AppManager.getAppManager().currentActivity());
    }

    public static void updateProduct(Context activity) {
        sendBroadcast(activity, "BROADCAST_ACTION_UPDATE_PRODUCT");
    }

    public static void changeFavorCategory() {
        changeFavorCategory(AppManager.getAppManager().currentActivity());
    }

    public static void changeFavorCategory(Context activity) {
        sendBroadcast(activity, "BROADCAST_ACTION_CHANGE_FAVOR_CATEGORY");
    }

    public static void updateShop() {
        updateShop(AppManager.getAppManager().currentActivity());
    }

    public static void updateShop(Context activity) {
        sendBroadcast(activity, "BROADCAST_ACTION_UPDATE_SHOP");
    }

    public static void updatePersonalCard() {
        updatePersonalCard(AppManager.getAppManager().currentActivity());
    }

    public static void updatePersonalCard(Context activity) {
        // The action strings do not follow one naming pattern, so receivers must match each
        // literal exactly.
        sendBroadcast(activity, "UPDATE_PERSONALCARD");
    }

    public static void updateUserNickName() {
        updateUserNickName(AppManager.getAppManager().currentActivity());
    }

    public static void updateUserNickName(Context activity) {
        sendBroadcast(activity, "UPDATE_USER_NICKNAME");
    }

    public static void userLogin() {
        userLogin(AppManager.getAppManager().currentActivity());
    }

    /**
     * Login and logout are separate actions, so a receiver that tracks login state needs to
     * register for both.
     */
    public static void userLogin(Context activity) {
        sendBroadcast(activity, "UPDATE_USER_LOGIN");
    }

    public static void userLogout() {
        userLogout(AppManager.getAppManager().currentActivity());
    }

    public static void userLogout(Context activity) {
        sendBroadcast(activity, "UPDATE_USER_LOGOUT");
    }

    public static void updateUserProfilePhoto() {
        updateUserProfilePhoto(AppManager.getAppManager().currentActivity());
    }

    public static void updateUserProfilePhoto(Context activity) {
        sendBroadcast(activity, "UPDATE_USER_PROFILE_PHOTO");
    }

    public static void loadSupplier() {
        loadSupplier(AppManager.getAppManager().currentActivity());
    }

    public static void loadSupplier(Context activity) {
        // The method is named loadSupplier, but the action it sends refers to a shop, so a
        // receiver must use this string as written.
        sendBroadcast(activity, "BROADCAST_ACTION_LOAD_SHOP");
    }

    public static void loadMarket() {
        loadMarket(AppManager.getAppManager().currentActivity());
    }

    public static void loadMarket(Context activity) {
        // The action sent here names a nearby market.
        sendBroadcast(activity, "BROADCAST_ACTION_LOAD_NEARBY_MARKET");
    }

    public static void loadAttachmentType() {
        loadAttachmentType(AppManager.getAppManager().currentActivity());
    }

    public static void loadAttachmentType(Context activity) {
        sendBroadcast(activity, "BROADCAST_ACTION_LOAD_ATTACHMENT_TYPE");
    }

    public static void loadAllCategory() {
        loadAllCategory(AppManager.getAppManager().currentActivity());
    }

    public static void loadAllCategory(Context activity) {
        sendBroadcast(activity, "BROADCAST_ACTION_LOAD_ALL_CATEGORY");
    }

    public static void loadScanUrlInsideViewPattern() {
        loadScanUrlInsideViewPattern(AppManager.getAppManager().currentActivity());
    }

    public static void loadScanUrlInsideViewPattern(Context activity) {
        // Unlike the other actions, this one is lowercase, and the match is case-sensitive.
        sendBroadcast(activity, "scan_url_inside_view_pattern");
    }

    public static void uploadCrash() {
        // Uses the application Context, so this event can be sent even when no activity is in the
        // foreground.
        uploadCrash(DepinApplication.getInstance());
    }

    public static void uploadCrash(Context activity) {
        sendBroadcast(activity, "BROADCAST_ACTION_UPLOAD_CRASH");
    }

    /**
     * Delivery stays within this process through LocalBroadcastManager, and only receivers
     * registered for this action are called.
     */
    public static void sendBroadcast(Context activity, String action) {
        Intent eventBus = new Intent(action);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(eventBus);
    }
}
