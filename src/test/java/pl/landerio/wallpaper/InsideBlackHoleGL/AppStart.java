/*
 * Runs the app once on the host and prints what it shows rather than asserting anything. It starts
 * the main menu from the package's launch intent and lists its button labels, banner text and ad
 * unit. It then starts the wallpaper service, drives one frame by hand through the renderer's
 * callbacks, and prints the program, fragment shader, background size and uniforms recorded by the
 * GLES20 shadow.
 */
package pl.landerio.wallpaper.InsideBlackHoleGL;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLES20;
import android.service.wallpaper.WallpaperService;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import gpu.ShadowGLES20;
import pl.garmedex.appbrainutilities.ViewIds;
import pl.garmedex.wallpaperlibv2.GlRenderer;

/**
 * Starts the app on the host (Robolectric): the main menu as the launcher opens it, then the
 * wallpaper as Android starts it, with a frame drawn on the GPU stand-in. Not part of the test
 * run: `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		MainWallpaperMenuActivity menu = Robolectric.buildActivity(MainWallpaperMenuActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		ViewGroup banner = menu.findViewById(ViewIds.adView);
		ViewGroup screen = (ViewGroup) banner.getParent();
		StringBuilder buttons = new StringBuilder();
		// The last child of the screen is the banner's container, so the loop stops one short of
		// it. Every other child is read as a labelled TextView.
		for (int i = 0; i < screen.getChildCount() - 1; i++) {
			buttons.append(" [").append(((TextView) screen.getChildAt(i)).getText()).append(']');
		}
		AdView ad = (AdView) banner.getChildAt(0);
		System.out.println("Menu \"" + menu.getTitle() + "\" shows the buttons" + buttons + " above the banner \""
				+ ad.getText() + "\" for ad unit " + ad.getAdUnitId());

		ConfigurationInfo gles2 = new ConfigurationInfo();
		// reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 reports OpenGL
		// ES 2.0 to anything reading the device configuration.
		gles2.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gles2);
		InsideBlackHole service = Robolectric.buildService(InsideBlackHole.class).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		// The renderer is read by field name through reflection. Its GL callbacks are then called
		// directly on the test thread with null GL and config arguments, and nothing here waits
		// for a GL thread.
		GlRenderer renderer = ReflectionHelpers.getField(engine, "renderer");
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1080, 1920);
		renderer.onDrawFrame(null);
		int program = ShadowGLES20.getProgramInUse();
		// getShaderSource returns null when no fragment shader is attached to the program in use,
		// and shader.equals below would then throw NullPointerException.
		String shader = ShadowGLES20.getShaderSource(program, GLES20.GL_FRAGMENT_SHADER);
		System.out.println("Wallpaper drew a frame: program " + program + " with fragment shader "
				+ (shader.equals(app.getString(R.string.fragment_shader)) ? "fragment_shader" : "(another)")
				+ ", a " + ShadowGLES20.getCompressedTexture().length + "-byte ETC1 background, time "
				+ Arrays.toString(ShadowGLES20.getUniform("time")) + ", resolution "
				+ Arrays.toString(ShadowGLES20.getUniform("resolution")));
		// Ends the engine so that the run finishes with the wallpaper torn down, the same way the
		// system would stop it.
		engine.onDestroy();
	}
}
