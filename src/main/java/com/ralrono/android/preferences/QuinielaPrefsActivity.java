/*
 * Shows the settings screen built from R.xml.preferences. It first writes the five notification,
 * vibration and sound flags to the "preferences" file, defaulting each to true. It then copies
 * later changes of notificationGoal and notificationScrutiny from the default preferences into
 * that file through a listener kept in a field.
 */
package com.ralrono.android.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.ralrono.android.main.R;

public class QuinielaPrefsActivity extends SherlockPreferenceActivity {

	/*SharedPreferences guarda sus listeners con referencias débiles: este campo lo mantiene vivo*/
	private SharedPreferences.OnSharedPreferenceChangeListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 /*Check prefs*/
		final SharedPreferences prefs = getSharedPreferences("preferences", 0);
		
		// Reading each flag with default true and writing it back stores an explicit true for keys
		// that are absent, and leaves existing values unchanged.
		prefs.edit().putBoolean("notificationGoal", prefs.getBoolean("notificationGoal", true)).commit();
		prefs.edit().putBoolean("vibrationGoal", prefs.getBoolean("vibrationGoal", true)).commit();
		prefs.edit().putBoolean("soundGoal", prefs.getBoolean("soundGoal", true)).commit();
		prefs.edit().putBoolean("notificationScrutiny", prefs.getBoolean("notificationScrutiny", true)).commit();
		prefs.edit().putBoolean("vibrationScrutiny", prefs.getBoolean("vibrationScrutiny", true)).commit();
		
		/*Comprobamos las SharedPreferences*/
		SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		defaultPrefs.registerOnSharedPreferenceChangeListener
		(listener = new SharedPreferences.OnSharedPreferenceChangeListener(){

			@Override
			public void onSharedPreferenceChanged(SharedPreferences s, String key) {
				// Copies the new value of each of the two notification keys from the default
				// preferences into the "preferences" file. Changes to any other key are not
				// copied.
				if(key.equalsIgnoreCase("notificationGoal") && !s.getBoolean(key, true))
					prefs.edit().putBoolean("notificationGoal", false).commit();
				else if(key.equalsIgnoreCase("notificationGoal") && s.getBoolean(key, true))
					prefs.edit().putBoolean("notificationGoal", true).commit();
				
				if(key.equalsIgnoreCase("notificationScrutiny") && !s.getBoolean(key, true))
					prefs.edit().putBoolean("notificationScrutiny", false).commit();
				else if(key.equalsIgnoreCase("notificationScrutiny") && s.getBoolean(key, true))
					prefs.edit().putBoolean("notificationScrutiny", true).commit();
			}
			
		});
		
	    addPreferencesFromResource(R.xml.preferences);
	}
	
}
