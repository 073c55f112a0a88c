package com.quamevik.iknowwho;

import android.content.Context;
import android.content.SharedPreferences;

import com.quamevik.iknowwho.consts.Coins;

/**
 * Game state kept in SharedPreferences: sound, coins, level, rate dialog, the reminder's first
 * letter, the shuffled grid letters of each word and the last share time.
 */
public class Preferences {

	private static final String PREFERENCES_NAME = "iknowwho";
	private static final String SOUND_ENABLED = "sound_enabled";
	private static final String COINS = "coins";
	private static final String LEVEL = "level";
	private static final String RATE_DIALOG_ENABLED = "rate_dialog_enabled";
	private static final String FIRST_LETTER = "first_letter";
	private static final String LETTERS_LIST = "letters_list_";
	private static final String TIME_SHARE = "time_share";

	private static Preferences instance;

	private final SharedPreferences preferences;

	private Preferences(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Called once by the application before any screen reads the preferences.
	 */
	public static void init(Context context) {
		instance = new Preferences(context);
	}

	public static Preferences getInstance() {
		return instance;
	}

	public boolean isSoundEnable() {
		return preferences.getBoolean(SOUND_ENABLED, true);
	}

	public void setSoundEnabled(boolean isEnabled) {
		preferences.edit().putBoolean(SOUND_ENABLED, isEnabled).apply();
	}

	public int getCoins() {
		return preferences.getInt(COINS, Coins.START_NUMBER_OF_COINS);
	}

	public void setCoins(int coins) {
		preferences.edit().putInt(COINS, coins).apply();
	}

	public int getLevel() {
		return preferences.getInt(LEVEL, 0);
	}

	public void setLevel(int level) {
		preferences.edit().putInt(LEVEL, level).apply();
	}

	public boolean isRateDialogEnabled() {
		return preferences.getBoolean(RATE_DIALOG_ENABLED, true);
	}

	public void disableRateDialog() {
		preferences.edit().putBoolean(RATE_DIALOG_ENABLED, false).apply();
	}

	public String getFirstLetter() {
		return preferences.getString(FIRST_LETTER, "");
	}

	public void setFirstLetter(String letter) {
		preferences.edit().putString(FIRST_LETTER, letter).apply();
	}

	/**
	 * The grid letters stored for the word, or null when none were stored yet.
	 */
	public String getLettersList(String word) {
		return preferences.getString(LETTERS_LIST + word, null);
	}

	public void setLettersList(String letters, String word) {
		preferences.edit().putString(LETTERS_LIST + word, letters).apply();
	}

	public long getTimeShare() {
		return preferences.getLong(TIME_SHARE, 0);
	}

	public void setTimeShare(long time) {
		preferences.edit().putLong(TIME_SHARE, time).apply();
	}
}
