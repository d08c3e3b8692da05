/*
 * Wraps one private SharedPreferences file, named by SHARED_PATH, for storing int, String and
 * boolean values by key and for removing one key or all of them. Every method reopens the file
 * through getDefaultSharedPreferences, so callers only pass a Context and the class keeps no state
 * of its own. Each write uses commit(), which writes synchronously on the calling thread before
 * returning.
 */
package com.drasavik.depin.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {

	public static final String SHARED_PATH = "drasavik_share";

	/**
	 * 获取sharedPreferences
	 * @return
	 */
	public static SharedPreferences getDefaultSharedPreferences(Context context) {
		// MODE_PRIVATE limits the file to this app, and every other method reads and writes this
		// same file name.
		return context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE);
	}

	/**
	 * 清除所有cache
	 */
	public static void clearAll(Context context) {
		SharedPreferences.Editor localSharedPreferences = getDefaultSharedPreferences(context).edit();
		localSharedPreferences.clear();
		// clear() empties only this one file; the app's other preference files stay untouched.
		localSharedPreferences.commit();
	}

	/**
	 * 设置sharedValue
	 */
	public static void putInt(Context context, String sharedKey, int sharedValue) {
		SharedPreferences.Editor eit = getDefaultSharedPreferences(context).edit();
		eit.putInt(sharedKey, sharedValue);
		eit.commit();
	}

	/**
	 * 获取sharedValue
	 * @return
	 */
	public static int getInt(Context context, String sharedKey) {
		SharedPreferences spf = getDefaultSharedPreferences(context);
		// A missing key yields 0, so a stored 0 and an absent key look the same to callers.
		return spf.getInt(sharedKey, 0);
	}

	/**
	 * 设置sharedValue
	 */
	public static void putString(Context context, String sharedKey, String sharedValue) {
		SharedPreferences.Editor eit = getDefaultSharedPreferences(context).edit();
		eit.putString(sharedKey, sharedValue);
		eit.commit();
	}

	/**
	 * 获取sharedValue
	 * @return
	 */
	public static String getString(Context context, String sharedKey) {
		SharedPreferences spf = getDefaultSharedPreferences(context);
		// A missing key yields null, unlike getInt, so callers must check for null before using
		// the result.
		return spf.getString(sharedKey, null);
	}

	/**
	 * 设置sharedValue
	 */
	public static void putBoolean(Context context, String sharedKey, boolean sharedValue) {
		SharedPreferences.Editor eit = getDefaultSharedPreferences(context).edit();
		eit.putBoolean(sharedKey, sharedValue);
		eit.commit();
	}

	/**
	 * 获取sharedValue
	 * @return
	 */
	public static boolean getBoolean(Context context, String sharedKey,
			boolean defValue) {
		SharedPreferences spf = getDefaultSharedPreferences(context);
		return spf.getBoolean(sharedKey, defValue);
	}

	/**
	 * 移除key
	 * @param sharedKey
	 */
	public static void removeKey(Context context, String sharedKey) {
		SharedPreferences.Editor eit = getDefaultSharedPreferences(context).edit();
		eit.remove(sharedKey);
		eit.commit();
	}
}
