/*
 * Stores settings as separate keys in one private SharedPreferences file, each with its own getter
 * and setter. Every call fetches the preferences from the Context again. Setters write with
 * commit(), which saves before returning and blocks the calling thread. Defaults are written only
 * in the getters, so a key that was never set reads as its getter's default, and changing a
 * default means editing just that getter.
 */
package com.torridex.callrecorder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static accessors for one private preference file, BASIC_PREF_NAME.
 */
public class SettingsPrefs {

	/**
	 * Renaming this file points every accessor at a new file, so values saved under the old name
	 * would no longer be read.
	 */
	private static final String BASIC_PREF_NAME = "basic_preference";
	
	/**
	 * Default 0 is treated by Mp3Recorder as no chosen source; nonzero values pass through
	 * AudioSourceMapper.mapSource before use.
	 */
	private static final String AUDIO_SOURCE_KEY = "Audio_Source";
	public static int getAudioSource(Context context)
	{
		// The same file name and mode return the same shared instance within the process, so a
		// setter's committed value is seen by the next getter.
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		return pref_status.getInt(AUDIO_SOURCE_KEY, 0);
	}
	public static void setAudioSource(Context context, int audioSource)
	{
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		// commit() returns whether the write succeeded; that result is not checked here or in the
		// other setters.
		pref_status.edit().putInt(AUDIO_SOURCE_KEY, audioSource).commit();
	}
	
	
	/**
	 * Kept as one string whose format is up to the callers; the getter returns an empty string
	 * when unset.
	 */
	private static final String IGNORE_LIST_KEY = "Ignore_List";
	public static void setIgnoreList(Context context, String strEvent)
	{
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		pref_status.edit().putString(IGNORE_LIST_KEY, strEvent).commit();
	}
	
	/**
	 * Reads as true until set.
	 */
	private static final String SWITCH_STATE_KEY = "Switch_State";
	public static void setSwitchState(Context context, boolean enabled)
	{
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		pref_status.edit().putBoolean(SWITCH_STATE_KEY, enabled).commit();
	}
	
	/**
	 * Reads as 0 until set.
	 */
	private static final String PROMPT_RATE_CHANCE_COUNT_KEY = "Prompt_Rate_Chance_Count";
	public static void setPromptRateChanceCount(Context context, int count)
	{
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		pref_status.edit().putInt(PROMPT_RATE_CHANCE_COUNT_KEY, count).commit();
	}
	
	/**
	 * Reads as true until set.
	 */
	private static final String PROMPT_RECORDING_KEY = "Prompt_Recording";
	public static void setPromptRecording(Context context, boolean enabled)
	{
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		pref_status.edit().putBoolean(PROMPT_RECORDING_KEY, enabled).commit();
	}
	
	public static boolean getSwitchState(Context context)
	{
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		return pref_status.getBoolean(SWITCH_STATE_KEY, true);
	}

	/**
	 * Reads as 0 until set.
	 */
	private static final String RECORD_VOLUME_KEY = "Record_Volume";
	public static void setRecordVolume(Context context, int recordVolume)
	{
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		pref_status.edit().putInt(RECORD_VOLUME_KEY, recordVolume).commit();
	}

	/**
	 * Reads as false until set.
	 */
	private static final String AUTO_SPEAKER_KEY = "Auto_Speaker";
	public static void setAutoSpeaker(Context context, boolean enabled)
	{
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		pref_status.edit().putBoolean(AUTO_SPEAKER_KEY, enabled).commit();
	}
	
	public static boolean getPromptRecording(Context context) {
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		return pref_status.getBoolean(PROMPT_RECORDING_KEY, true);
	}
	
	/**
	 * Reads as true until set.
	 */
	private static final String PROMPT_RATE_KEY = "Prompt_Rate";
	public static void setPromptRate(Context context, boolean enabled) {
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		pref_status.edit().putBoolean(PROMPT_RATE_KEY, enabled).commit();
	}
	
	public static boolean getAutoSpeaker(Context context) {
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		return pref_status.getBoolean(AUTO_SPEAKER_KEY, false);
	}
	
	public static String getIgnoreList(Context context) {
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		return pref_status.getString(IGNORE_LIST_KEY, "");
	}
	
	/**
	 * Reads as true until set.
	 */
	private static final String PROMPT_TIP_KEY = "Prompt_Tip";
	public static void setPromptTip(Context context, boolean enabled) {
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		pref_status.edit().putBoolean(PROMPT_TIP_KEY, enabled).commit();
	}
	
	public static int getPromptRateChanceCount(Context context) {
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		return pref_status.getInt(PROMPT_RATE_CHANCE_COUNT_KEY, 0);
	}
	
	public static boolean getPromptRate(Context context) {
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		return pref_status.getBoolean(PROMPT_RATE_KEY, true);
	}

	public static boolean getPromptTip(Context context) {
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		return pref_status.getBoolean(PROMPT_TIP_KEY, true);
	}
	
	public static int getRecordVolume(Context context) {
		SharedPreferences pref_status = context.getSharedPreferences(BASIC_PREF_NAME, Context.MODE_PRIVATE);
		return pref_status.getInt(RECORD_VOLUME_KEY, 0);
	}
}
