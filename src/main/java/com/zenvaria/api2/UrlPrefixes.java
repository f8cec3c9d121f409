/*
 * Prepends a prefix to a URL only when the URL does not already contain that prefix, taking the
 * two prefixes from the getters below.
 */
package com.zenvaria.api2;

/**
 * This class adds a prefix to a URL unless the URL already contains it.
 */
public final class UrlPrefixes {

	private UrlPrefixes() {}

	public static String withPrimaryPrefix(String url) {
		String prefix = getPrimaryPrefix();
		// The test is contains rather than startsWith, so the prefix appearing anywhere in the URL
		// suppresses it; a null url throws NullPointerException.
		return url.contains(prefix) ? url : prefix + url;
	}

	public static String withSecondaryPrefix(String url) {
		String prefix = getSecondaryPrefix();
		return url.contains(prefix) ? url : prefix + url;
	}

	public static String getPrimaryPrefix() {
		// No prefix.
		return "";
	}

	public static String getSecondaryPrefix() {
		// No prefix.
		return "";
	}
}
