/*
 * Reads one string value from the Windows registry by calling private methods of the Preferences
 * implementation class through reflection. Any failure, including those methods being absent, is
 * printed and yields null.
 */
package com.tortarix.vbu.mpeg.local;

import java.lang.reflect.Method;
import java.util.prefs.Preferences;

public class WinRegistry {

	private final static int HKEY_CURRENT_USER  = -2147483647;
	private final static int HKEY_LOCAL_MACHINE = -2147483646;
	private final static int KEY_QUERY_VALUE    = 1;
	private final static int KEY_SET_VALUE      = 2;
	private final static int KEY_READ           = 131097;

	public static String getKey(final boolean hklm, final String path, final String name) {
		final Preferences userPref = Preferences.userRoot();
		// hklm only picks the root object the methods are invoked on; the class lookup always uses
		// the user root.
		final Preferences systemPref = (hklm) ? Preferences.systemRoot():Preferences.userRoot();

		final Class<?> clz = userPref.getClass();
		String result = null;
		try {
			// Setup the method to open a key to the registry
			final Method openKey = clz.getDeclaredMethod("openKey", byte[].class, int.class, int.class);
			openKey.setAccessible(true);

			// Setup the method to close a key
			final Method closeKey = clz.getDeclaredMethod("closeKey", int.class);
			closeKey.setAccessible(true);

			// Setup the method to query a key's value
			final Method queryValueEx = clz.getDeclaredMethod("WindowsRegQueryValueEx", int.class, byte[].class);
			queryValueEx.setAccessible(true);

			// prepare to walk all of the values of a key
			final Method enumValue = clz.getDeclaredMethod("WindowsRegEnumValue1", int.class, int.class, int.class);
			enumValue.setAccessible(true);
			final Method infoKey = clz.getDeclaredMethod("WindowsRegQueryInfoKey1", int.class);
			infoKey.setAccessible(true);

			Integer ret = null;

			// open the path (hopefully)
			ret = (Integer) openKey.invoke(systemPref, toCstr(path), KEY_READ, KEY_READ);
			// The handle returned by openKey is passed to the query and then to closeKey.
			final byte[] tmp = (byte[]) queryValueEx.invoke(systemPref, ret.intValue(), toCstr(name));
			// The raw bytes are decoded with the default charset and trimmed, which also strips
			// any trailing zero bytes.
			result = (tmp != null) ? new String(tmp).trim() : null;
			closeKey.invoke(Preferences.systemRoot(), ret);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds a zero-terminated byte array keeping only the low eight bits of each char: "ab" gives
	 * three bytes, the last one zero.
	 */
	private static byte[] toCstr(final String str) {
		final byte[] result = new byte[str.length() + 1];
		for (int i = 0; i < str.length(); i++) {
			result[i] = (byte) str.charAt(i);
		}
		result[str.length()] = 0;
		return result;
	}

}
