/*
 * Collects string constants for preference storage: one preferences file name and the keys stored
 * under it. The private constructor prevents instances, so the class serves only as a namespace
 * for these constants.
 */
package com.zenvaria.prefs;

public final class PrefsKeys {
	
	private PrefsKeys() {}

	/**
	 * A file name rather than a key; it suits the name argument of the Prefs constructor.
	 */
	public static final String GLOBAL_FILE = "PREFS_GLOBAL";

	// For store some values that can be used globally.
	public final static String GLOBAL_USER_TOKEN = "PREFS_GLOBAL_USER_TOKEN";
	/**
	 * Every key carries the PREFS_ prefix, so none of them collides with keys written without it.
	 */
	public final static String SPLASH_URL = "PREFS_SPLASH_URL";
	public final static String CHANNEL_CODE = "PREFS_CHANNEL_CODE";
	public final static String CHANNEL_BEAN = "PREFS_CHANNEL_BEAN";
	public final static String COLUMNS = "PREFS_COLUMNS";
	public final static String GLOBAL_UNIQUE_CODE = "PREFS_GLOBAL_UNIQUE_CODE";


	public final static String GLOBAL_INDEX_TIP = "PREFS_GLOBAL_INDEX_TIP";
	/**
	 * These two keys use the PREFS_GLOBAL_ prefix even though their constant names do not.
	 */
	public final static String STAR_COURSE_EXPIRED_TIP_TOGGLE = "PREFS_GLOBAL_STAR_COURSE_EXPIRED_TIP_TOGGLE";
	public final static String STAR_COURSE_EXPIRED_TIP_DAYS = "PREFS_GLOBAL_STAR_COURSE_EXPIRED_TIP_DAYS";


	public final static String USER = "PREFS_USER";
	public final static String SELECT_PLAYER = "PREFS_SELECT_PLAYER";
}
