package pl.garmedex.wallpaperlibv2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Passes the app's settings to a renderer while its wallpaper runs.
 */
class GlSurfaceController {

	private final GlRenderer renderer;
	private final SharedPreferences preferences;

	GlSurfaceController(Context context, GlRenderer renderer) {
		this.renderer = renderer;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Registered at once, so settings reach the renderer before the first resume.
		renderer.setSharedPreferences(preferences);
	}

	/** Changes made from now on wait for resume. */
	void pause() {
		renderer.unregisterSharedPreferences();
	}

	/** Hands the renderer every setting again, then each later change. */
	void resume() {
		// Unregisters first, so a resume without a pause before it does not register the listener
		// twice.
		pause();
		renderer.setSharedPreferences(preferences);
	}
}
