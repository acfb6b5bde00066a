/*
 * Main menu screen built on the shared wallpaper activity. It supplies the app name, ad unit,
 * package and wallpaper service, and its view callbacks open the store page or the IBHSettings
 * screen.
 */
package pl.landerio.wallpaper.InsideBlackHoleGL;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import pl.garmedex.appbrainutilities.MainWallpaperActivity;

public class MainWallpaperMenuActivity extends MainWallpaperActivity {

	@Override
	public String getAppName() {
		return getApplicationContext().getString(R.string.app_name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The ad unit id is set before super.onCreate, so it is already in place while the base
		// class creates the screen.
		super.setAdUnitId("YOUR_AD_UNIT_ID");
		super.onCreate(savedInstanceState);
		super.setAppPackage(getPackageName());
	    super.setWallpaperService(InsideBlackHole.class);
	}
	
	@Override
	public void onShowAdFreeVersion(View view){
		startActivity(new Intent(Intent.ACTION_VIEW,
		Uri.parse("market://details?id=com.example.wallpaper.InsideBlackHoleAdFree")));
	}
	
	@Override
	public void onShowSettings(View view){
		Intent settingIntent = new Intent(this, IBHSettings.class); 
		settingIntent.putExtra("CALLER", "MAIN");
		startActivity(settingIntent);
	}
}
