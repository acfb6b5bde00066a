/*
 * OK-button listener for the randomize dialog; it keeps its randomizer, and its empty onClick
 * leaves AlertDialog's own dismissal to close the dialog.
 */
package pl.landerio.wallpaper.InsideBlackHoleGL;

import android.content.DialogInterface;

class RandomizeDialogListener implements DialogInterface.OnClickListener {
	final SettingsRandomizer randomizer;

	RandomizeDialogListener(SettingsRandomizer settingsRandomizer) {
		this.randomizer = settingsRandomizer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
