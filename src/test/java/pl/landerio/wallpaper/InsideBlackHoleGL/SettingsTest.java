/*
 * Drives the settings activity with Robolectric, opened by an intent carrying the CALLER extra
 * that the main menu sends. It checks the activity against the default shared preferences it
 * writes to. The tests cover the summaries and check states shown at start, that a picked list
 * entry is stored as its value string under its key, and that randomize stores values within the
 * resource arrays. They also check the confirmation dialog that randomize shows and that its
 * positive button closes it.
 */
package pl.landerio.wallpaper.InsideBlackHoleGL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The settings screen, opened as the main menu opens it. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class SettingsTest {

	private final IBHSettings settings = Robolectric.buildActivity(IBHSettings.class,
			new Intent(RuntimeEnvironment.getApplication(), IBHSettings.class).putExtra("CALLER", "MAIN"))
			.setup().get();
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(settings);

	/**
	 * Finds the row of the entry in the root adapter and passes that row's position to
	 * onItemClick, the way a tap on the list would, with null views. Idling the main looper
	 * afterwards lets posted work, such as showing a dialog, finish before the test reads it.
	 */
	private void click(String key) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		Preference preference = settings.findPreference(key);
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
			if (screen.getRootAdapter().getItem(i) == preference) {
				screen.onItemClick(null, null, i, 0);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithEachSettingShowingItsValue() {
		assertEquals("Black hole", settings.findPreference("shader_type").getSummary());
		assertEquals("Sky", settings.findPreference("background_type").getSummary());
		assertEquals("1.0", settings.findPreference("speed").getSummary());
		assertTrue(((CheckBoxPreference) settings.findPreference("canMoveIt")).isChecked());
		assertFalse(((CheckBoxPreference) settings.findPreference("canDoubleTap")).isChecked());
	}

	@Test
	public void choosingAnEntryStoresItUnderItsKey() {
		click("background_type");
		// Choosing item 3 stores the string "3", so the entry index and the stored value line up
		// for this list. The summary then shows that entry's label, Night sky.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", preferences.getString("background_type", null));
		assertEquals("Night sky", settings.findPreference("background_type").getSummary());
	}

	@Test
	public void randomizeStoresValuesWithinTheArraysAndConfirms() {
		click("randomize");
		Resources res = settings.getResources();
		// Values are stored as strings, and getString defaults to null here, so parseInt throws if
		// randomize left a key unset.
		int shader = Integer.parseInt(preferences.getString("shader_type", null));
		int background = Integer.parseInt(preferences.getString("background_type", null));
		assertTrue(shader >= 0 && shader < res.getStringArray(R.array.black_hole_shader).length);
		assertTrue(background >= 0 && background < res.getStringArray(R.array.black_hole_background).length);
		// Speed is checked by membership in SpeedValues rather than by range, because it is stored
		// as a value string such as "1.0".
		assertTrue(Arrays.asList(res.getStringArray(R.array.SpeedValues)).contains(preferences.getString("speed", null)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Settings randomized!", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The looper is idled after the click so that any posted dismissal runs before isShowing
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
