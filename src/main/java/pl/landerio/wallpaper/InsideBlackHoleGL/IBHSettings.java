/*
 * Shows the wallpaper's preference screen from ibh_settings and sends clicks on its "randomize"
 * entry to a SettingsRandomizer bound to this activity.
 */
package pl.landerio.wallpaper.InsideBlackHoleGL;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen.
 */
public class IBHSettings extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.ibh_settings);
		findPreference("randomize").setOnPreferenceClickListener(new SettingsRandomizer(this));
	}
}
