/*
 * Turns a double tap on the wallpaper into an activity launch when the "canDoubleTap" preference
 * is set, using the service's double-tap action.
 */
package pl.garmedex.wallpaperlibv2;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	final WallpaperEngine engine;
	DoubleTapListener(WallpaperEngine engine) {
		this.engine = engine;
	}


	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (engine.service.getPreferences().getBoolean("canDoubleTap", false)) {
			Intent intent = new Intent(engine.service.getDoubleTapAction());
			// The new-task flag is needed because the activity is started from a service, not an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			engine.service.startActivity(intent);
			return true;
		}
		return false;
	}

}
