/*
 * Runs the live wallpaper's GL surface, building the renderer and its controller only on devices
 * that report OpenGL ES 2 or newer. Touch events are turned into pointer deltas and touch-handler
 * callbacks and also fed to a gesture detector for double taps. Visibility changes resume or pause
 * the controller, and destroy pauses it. Every handler checks for a missing renderer or controller
 * first, so without ES 2 all input and visibility events are ignored.
 */
package pl.garmedex.wallpaperlibv2;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Wallpaper engine containing surfaceview and touch detection.
 */
@SuppressLint("ClickableViewAccessibility")
class WallpaperEngine
		extends GlEngineBase {
	/**
	 * Last pointer position from a down or move event, used as the origin for the next delta.
	 */
	protected float lastX, lastY;
	private GestureDetector gestureDetector;
	private GlSurfaceController controller;
	final OpenGLES2WallpaperService service;
	private GlRenderer renderer;

	WallpaperEngine(OpenGLES2WallpaperService service) {
		super(service);
		this.service = service;
		lastX = 0;
		lastY = 0;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		gestureDetector = new GestureDetector(new DoubleTapListener(this));
		ActivityManager activityManager = (ActivityManager) service
				.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo configurationInfo = activityManager
				.getDeviceConfigurationInfo();
		// reqGlEsVersion packs the major version in the upper 16 bits, so 0x20000 means ES 2.0.
		final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
		// Without ES 2 support, renderer and controller stay null, and the engine draws nothing.
		if (supportsEs2) {
			setEGLContextClientVersion(2);
			surfaceView.setEGLConfigChooser(false);
			renderer = (GlRenderer) service.createRenderer();
			renderer.setResources(service.getResources());
			setRenderer(renderer);
			controller = new GlSurfaceController(service.getApplicationContext(),
					renderer);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (controller != null) {
			controller.pause();
		}
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public void onTouchEvent(MotionEvent ev) {
		if (renderer == null) {
			return;
		}
		// Masking drops the pointer-index bits so multi-touch actions match the plain action
		// constants.
		int maskedAction = ev.getAction() & MotionEvent.ACTION_MASK;
		renderer.setTouchAction(maskedAction);
		float x = ev.getX();
		float y = ev.getY();
		switch (maskedAction) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			service.touchHandler.onDown();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// On up the stored position is left as is, so the final delta is measured from the
			// last move or down event.
			renderer.setDeltaX((int) (x - lastX));
			renderer.setDeltaY((int) (y - lastY));
			if (maskedAction == MotionEvent.ACTION_UP) {
				service.touchHandler.onUp();
			} else {
				lastX = x;
				lastY = y;
				service.touchHandler.onMove();
			}
			break;
		}
		// Every event is passed on, including ones not matched above, so the detector can
		// recognize double taps.
		gestureDetector.onTouchEvent(ev);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		// Returning before super means the base class is never told about visibility when no
		// controller exists.
		if (controller == null) {
			return;
		}
		super.onVisibilityChanged(visible);
		if (visible) {
			controller.resume();
		} else {
			controller.pause();
		}
	}

}
