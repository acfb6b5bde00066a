/*
 * Gives the shared launcher base the app's name, read from the app_name string.
 */
package pl.landerio.wallpaper.InsideBlackHoleGL;

public class MainWallpaperLauncher extends pl.garmedex.utilslibrary.MainWallpaperLauncher {

	@Override
	public String getAppName() {
		return getApplicationContext().getString(R.string.app_name);
	}
	
}
