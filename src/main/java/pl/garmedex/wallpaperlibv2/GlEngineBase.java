package pl.garmedex.wallpaperlibv2;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper engine whose GLSurfaceView draws into the engine's own surface.
 */
class GlEngineBase extends WallpaperService.Engine {

	protected final WallpaperGLSurfaceView surfaceView;

	GlEngineBase(WallpaperService service) {
		// Engine is an inner class of WallpaperService, so its outer instance is given this way.
		service.super();
		surfaceView = new WallpaperGLSurfaceView(service);
	}

	/**
	 * Must come before setRenderer, since GLSurfaceView throws IllegalStateException once a
	 * renderer is set.
	 */
	protected void setEGLContextClientVersion(int version) {
		surfaceView.setEGLContextClientVersion(version);
	}

	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		surfaceView.setRenderer(renderer);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			// Hiding pauses the GL thread so no frames are drawn while the wallpaper is not seen.
			surfaceView.onResume();
		} else {
			surfaceView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		surfaceView.onDestroy();
	}

	/** A GLSurfaceView that is never in a window: it draws into the engine's surface. */
	class WallpaperGLSurfaceView extends GLSurfaceView {

		WallpaperGLSurfaceView(Context context) {
			super(context);
		}

		@Override
		public SurfaceHolder getHolder() {
			// The GL thread then draws into the wallpaper's surface instead of one of its own.
			return getSurfaceHolder();
		}

		/** Stops the GL thread. */
		void onDestroy() {
			// Called directly because the view is never attached, so the system never calls it.
			super.onDetachedFromWindow();
		}
	}
}
