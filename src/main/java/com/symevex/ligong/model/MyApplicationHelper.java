/*
 * Eager singleton that caches user settings from the default shared preferences. setApplication
 * stores the application context and loads every stored value into fields, and the getters then
 * return those cached copies. Persisted setters update the field and commit straight away, while
 * login state and the member exist only in memory. Any persisted setter called before
 * setApplication fails on a null preferences field.
 */
package com.symevex.ligong.model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.symevex.ligong.entity.Member;

/**
 * apl参
 */
public class MyApplicationHelper {

	private static final String TAG = MyApplicationHelper.class.getName();
	/**
	 * These strings are the storage keys. Renaming one leaves values saved under the old key
	 * unreadable.
	 */
	private String SETTING_AUTO_LOGIN = "setting_auto_login";
	private String SETTING_DEVICE_REGISTER = "setting_device_register";
	private String SETTING_FIRST_BOOT = "setting_first_boot";
	private String SETTING_PASSWORD = "setting_password";
	private String SETTING_REMEMBER_PASSWORD = "setting_remember_password";
	private String SETTING_REMEMBER_USER_NAME = "setting_remember_user_name";
	private String SETTING_USER_NAME = "setting_user_name";
	private String SETTING_FAVORITE = "setting_favorite";

	// 单例
	private static final MyApplicationHelper instance = new MyApplicationHelper();

	/**
	 * The same instance is always returned, but its fields are empty until setApplication has run.
	 */
	public static MyApplicationHelper getInstance() {
		return instance;
	}

	/**
	 * This holds the application context, not an activity, for as long as the singleton lives.
	 */
	Context context;

	private SharedPreferences preferences;
	private boolean firstBoot;
	private boolean deviceRegister;
	private boolean rememberUserName;
	private boolean rememberPassword;
	private String userName;
	private String password;
	private String favorite;
	private Member member;
	private boolean login;

	private boolean autoLogin;

	/**
	 * Only the in-memory session is cleared. The stored user name, password and flags stay in
	 * preferences.
	 */
	public void clearMember() {
		login = false;
		member = null;

	}

	public Context getContext() {
		return context;
	}

	public String getFavorite() {
		return favorite;
	}

	public Member getMember() {
		return member;
	}

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Each key is read with its own default. On a first run with nothing stored, firstBoot is
	 * true, the other flags are false and the strings are "". Calling this again reloads from
	 * storage and overwrites the cached fields, but leaves login and member untouched.
	 */
	public void initApplicationParam() {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		firstBoot = preferences.getBoolean(SETTING_FIRST_BOOT, true);
		deviceRegister = preferences.getBoolean(SETTING_DEVICE_REGISTER, false);
		autoLogin = preferences.getBoolean(SETTING_AUTO_LOGIN, false);
		rememberUserName = preferences.getBoolean(SETTING_REMEMBER_USER_NAME,
				false);
		rememberPassword = preferences.getBoolean(SETTING_REMEMBER_PASSWORD,
				false);
		userName = preferences.getString(SETTING_USER_NAME, "");
		password = preferences.getString(SETTING_PASSWORD, "");
		favorite = preferences.getString(SETTING_FAVORITE, "");

	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public boolean isDeviceRegister() {
		return deviceRegister;
	}

	public boolean isFirstBoot() {
		return firstBoot;
	}

	public boolean isLogin() {
		return login;
	}

	public boolean isRememberPassword() {
		return rememberPassword;
	}

	public boolean isRememberUserName() {
		return rememberUserName;
	}

	/**
	 * This must run before any other use, because it supplies both the context and the loaded
	 * preferences.
	 */
	public void setApplication(Application myApplication) {
		this.context = myApplication.getApplicationContext();
		initApplicationParam();
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
		// commit() writes synchronously on the calling thread. Its boolean result is ignored, so a
		// failed write still leaves the field updated in memory.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(SETTING_AUTO_LOGIN, autoLogin);
		editor.commit();
	}

	public void setDeviceRegister(boolean deviceRegister) {
		this.deviceRegister = deviceRegister;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(SETTING_DEVICE_REGISTER, deviceRegister);
		editor.commit();
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(SETTING_FAVORITE, favorite);
		editor.commit();
	}

	public void setFirstBoot(boolean firstBoot) {
		this.firstBoot = firstBoot;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(SETTING_FIRST_BOOT, firstBoot);
		editor.commit();
	}

	/**
	 * login and member are never written to preferences, so they reset when the process ends.
	 */
	public void setLogin(boolean login) {
		this.login = login;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public void setPassword(String password) {
		this.password = password;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(SETTING_PASSWORD, password);
		editor.commit();
	}

	public void setRememberPassword(boolean rememberPassword) {
		this.rememberPassword = rememberPassword;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(SETTING_REMEMBER_PASSWORD, rememberPassword);
		editor.commit();
	}

	public void setRememberUserName(boolean rememberUserName) {
		this.rememberUserName = rememberUserName;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(SETTING_REMEMBER_USER_NAME, rememberUserName);
		editor.commit();
	}

	public void setUserName(String userName) {
		this.userName = userName;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(SETTING_USER_NAME, userName);
		editor.commit();
	}

}
