package pl.garmedex.wallpaperlibv2;

import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

/**
 * A live wallpaper drawn with OpenGL ES 2: each engine renders with a renderer from
 * createRenderer.
 */
public abstract class OpenGLES2WallpaperService extends WallpaperService {

	/** Told of each drag; a service that reacts to touches gives its own. */
	protected TouchHandler touchHandler = new TouchHandler();

	@Override
	public Engine onCreateEngine() {
		// Each call builds a new engine, so the preview and the set wallpaper each have their own.
		return new WallpaperEngine(this);
	}

	public abstract GLSurfaceView.Renderer createRenderer();

	public SharedPreferences getPreferences() {
		// The default preferences, which a PreferenceActivity built from XML also writes.
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	/** The intent action of the settings screen that a double tap opens. */
	public String getDoubleTapAction() {
		// For the package pl.landerio.wallpaper.InsideBlackHoleGL this gives
		// pl.landerio.wallpaper.InsideBlackHoleGL.SETTINGS. An activity must declare this action
		// to open.
		return getPackageName() + ".SETTINGS";
	}

	/** Hooks for the start, each step and the end of a drag; the drag itself reaches the renderer. */
	public static class TouchHandler {
		/**
		 * Each hook does nothing by default.
		 */
		public void onDown() {
		}

		public void onMove() {
		}

		public void onUp() {
		}
	}
}
