package org.project.Common;

import android.app.Activity;
import android.content.SharedPreferences;

import org.cocos2d.nodes.CCDirector;

/**
 * The game's stored settings and scores. Every value is stored as text, so a value written by one
 * form of putValue reads back through each getter; a missing key gives the default.
 */
public class GameSetting
{
	/**
	 * Null until initialize, so every get and put before it throws.
	 */
	static SharedPreferences prefs;

	public static void initialize()
	{
		// The activity's own private preferences file.
		prefs = CCDirector.sharedDirector().getActivity().getPreferences(Activity.MODE_PRIVATE);
	}

	public static void putValue(String key, String value)
	{
		// commit writes before returning, so the value reads back at once and outlasts the
		// process.
		prefs.edit().putString(key, value).commit();
	}

	public static void putValue(String key, int value)
	{
		putValue(key, String.valueOf(value));
	}

	public static void putValue(String key, boolean value)
	{
		putValue(key, String.valueOf(value));
	}

	public static String getStringValue(String key, String def)
	{
		return prefs.getString(key, def);
	}

	public static int getIntValue(String key, int def)
	{
		String value = prefs.getString(key, null);
		// A stored value that is not a whole number throws NumberFormatException.
		return value == null ? def : Integer.parseInt(value);
	}

	public static boolean getBooleanValue(String key, boolean def)
	{
		String value = prefs.getString(key, null);
		// Any text but "true", in any case, reads as false.
		return value == null ? def : Boolean.parseBoolean(value);
	}
}
