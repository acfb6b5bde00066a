/*
 * Receives preference-change callbacks and ignores every key, acting on no setting.
 */
package cxa.lineswallpaper;

import android.content.SharedPreferences;

public class WallpaperSettings
{
	public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) 
	{		
	}

}
