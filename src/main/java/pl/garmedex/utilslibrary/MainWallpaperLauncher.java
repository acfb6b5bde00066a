package pl.garmedex.utilslibrary;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Opens the system's live wallpaper chooser, tells the user which wallpaper to pick and closes.
 */
public abstract class MainWallpaperLauncher extends Activity {

	public abstract String getAppName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The chooser lists every live wallpaper, so the toast names this one; finish does not
		// wait for the chooser.
		startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
		Toast.makeText(this, "Choose \"" + getAppName() + "\" from the list", Toast.LENGTH_LONG).show();
		finish();
	}
}
