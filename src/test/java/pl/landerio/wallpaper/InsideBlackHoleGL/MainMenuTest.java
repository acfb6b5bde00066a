/*
 * Checks the main menu and the launcher with Robolectric. A fresh menu is built as a field for
 * each test, and its buttons are found as children of the parent of the banner's container. Each
 * click is judged by the next started activity that the shadow recorded. The launcher is checked
 * for the chooser it opens, the app name in its toast, and whether it finishes.
 */
package pl.landerio.wallpaper.InsideBlackHoleGL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.garmedex.appbrainutilities.ViewIds;

/** The main menu and the wallpaper launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private final MainWallpaperMenuActivity menu =
			Robolectric.buildActivity(MainWallpaperMenuActivity.class).setup().get();

	/**
	 * Takes the button's child index in the screen layout: 0 sets the wallpaper, 1 opens settings
	 * and 2 opens the ad-free page, going by what the tests expect from each. It returns the
	 * intent that the click started, or null if the click started nothing.
	 */
	private Intent click(int button) {
		ViewGroup banner = menu.findViewById(ViewIds.adView);
		((ViewGroup) banner.getParent()).getChildAt(button).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void opensWithThreeButtonsAndTheBanner() {
		ViewGroup banner = menu.findViewById(ViewIds.adView);
		ViewGroup screen = (ViewGroup) banner.getParent();
		for (int i = 0; i < 3; i++) {
			assertTrue(((Button) screen.getChildAt(i)).getText().length() > 0);
		}
		// The ad unit id that the menu subclass sets reaches the banner unchanged, and the title
		// comes from getAppName.
		assertEquals("YOUR_AD_UNIT_ID", ((AdView) banner.getChildAt(0)).getAdUnitId());
		assertEquals(menu.getString(R.string.app_name), menu.getTitle().toString());
	}

	@Test
	public void setWallpaperOpensThePreviewOfThisWallpaper() {
		Intent intent = click(0);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		ComponentName wallpaper = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals("pl.landerio.wallpaper.InsideBlackHoleGL/.InsideBlackHole", wallpaper.flattenToShortString());
	}

	@Test
	public void settingsAndAdFreeButtonsOpenTheirScreens() {
		Intent settings = click(1);
		assertEquals(IBHSettings.class.getName(), settings.getComponent().getClassName());
		// The settings intent carries CALLER set to MAIN, the same extra that SettingsTest
		// supplies when it opens that screen.
		assertEquals("MAIN", settings.getStringExtra("CALLER"));
		assertEquals("market://details?id=com.example.wallpaper.InsideBlackHoleAdFree",
				click(2).getDataString());
	}

	@Test
	public void launcherOpensTheChooserNamesTheAppAndCloses() {
		// setup runs onCreate, which starts the chooser, shows the toast and finishes in one pass.
		Activity launcher = Robolectric.buildActivity(MainWallpaperLauncher.class).setup().get();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
				shadowOf(launcher).getNextStartedActivity().getAction());
		assertTrue(ShadowToast.getTextOfLatestToast().contains(launcher.getString(R.string.app_name)));
		assertTrue(launcher.isFinishing());
	}
}
