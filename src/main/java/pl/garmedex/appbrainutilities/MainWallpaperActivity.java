/*
 * Builds a wallpaper's main menu, with the app name and the settings and ad-free handlers coming
 * from a subclass. The ad unit id, the package and the service class come through the protected
 * setters. onCreate titles the screen and loads a banner into the ad slot. onSetWallpaper turns
 * the package and service class into the component for the system's live wallpaper preview. The
 * setters must run before onCreate and before any click, because nothing else fills these fields.
 */
package pl.garmedex.appbrainutilities;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * A wallpaper's main menu: set the wallpaper, open its settings or the ad-free version, above an
 * ad banner.
 */
public abstract class MainWallpaperActivity extends Activity {

	private String adUnitId;
	private String appPackage;
	private Class<?> wallpaperService;

	public abstract String getAppName();

	public abstract void onShowSettings(View view);

	public abstract void onShowAdFreeVersion(View view);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_main_wallpaper);
		setTitle(getAppName());
		// The banner is created in code and added to the ViewIds.adView container, so the layout
		// only has to provide that group.
		AdView adView = new AdView(this);
		adView.setAdUnitId(adUnitId);
		((ViewGroup) findViewById(ViewIds.adView)).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	/** Opens the system's preview of this app's live wallpaper. */
	public void onSetWallpaper(View view) {
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		// MainMenuTest expects pl.landerio.wallpaper.InsideBlackHoleGL/.InsideBlackHole here, so
		// appPackage must be the package that holds the service. A null wallpaperService throws
		// NullPointerException at getName.
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(appPackage, wallpaperService.getName()));
		startActivity(intent);
	}

	/** Must be called before onCreate. */
	protected void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	protected void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	protected void setWallpaperService(Class<?> wallpaperService) {
		this.wallpaperService = wallpaperService;
	}
}
