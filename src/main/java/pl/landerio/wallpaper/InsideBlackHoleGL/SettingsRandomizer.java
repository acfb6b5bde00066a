/*
 * Handles a preference click by writing random shader_type, background_type and speed values into
 * the default shared preferences. It commits them and then shows a dialog confirming the change.
 */
package pl.landerio.wallpaper.InsideBlackHoleGL;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.Preference;
import android.preference.PreferenceManager;

import java.util.Random;

class SettingsRandomizer implements Preference.OnPreferenceClickListener {
	final IBHSettings settingsActivity;

	SettingsRandomizer(IBHSettings settings) {
		this.settingsActivity = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(this.settingsActivity).edit();
		Random random = new Random();
		Resources resources = this.settingsActivity.getResources();
		// nextInt(length) returns 0 to length-1, so a 15-entry array yields "0" to "14"; the value
		// is stored as a string because the renderer parses it back with Integer.parseInt, and an
		// empty array would make nextInt throw.
		editor.putString("shader_type", ""
				+ random.nextInt(resources.getStringArray(
						R.array.black_hole_shader).length));
		editor.putString("background_type", ""
				+ random.nextInt(resources.getStringArray(
						R.array.black_hole_background).length));
		String[] speedValues = resources
				.getStringArray(R.array.SpeedValues);
		// Speed stores an entry taken from SpeedValues itself, not an index.
		editor.putString("speed",
				speedValues[random.nextInt(speedValues.length)]);
		editor.commit();
		AlertDialog.Builder builder = new AlertDialog.Builder(this.settingsActivity);
		builder.setMessage("OK").setPositiveButton("OK",
				new RandomizeDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.setTitle("");
		dialog.setMessage("Settings randomized!");
		dialog.show();
		// Returning true reports the click as handled.
		return true;
	}
}
