/*
 * Starts the InsideBlackHole wallpaper service under Robolectric and drives its renderer by hand,
 * frame by frame. Each test then reads what reached the GLES20 shadow: the quad's vertices, the
 * fragment shader of the program in use, the background bytes and the last value of each uniform.
 * setUp clears the shadow's static maps and reports a GL ES 2 device. start builds the service,
 * engine and renderer and runs the surface callbacks on the test thread. Preferences written
 * before start are read at startup, and writes after start test changes that arrive between
 * frames.
 */
package pl.landerio.wallpaper.InsideBlackHoleGL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLES20;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;

import gpu.ShadowGLES20;
import pl.garmedex.wallpaperlibv2.GlRenderer;

/** The live wallpaper, from the service as Android starts it, through the GPU stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private Application app;
	private SharedPreferences preferences;
	private InsideBlackHole service;
	private WallpaperService.Engine engine;
	private GlRenderer renderer;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		preferences = PreferenceManager.getDefaultSharedPreferences(app);
		ConfigurationInfo gles2 = new ConfigurationInfo();
		gles2.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gles2);
		// The shadow's fields are static, so without this reset an earlier test's texture, program
		// and uniforms would still be readable. For example, aBackgroundWithNoAssetLeavesNoTexture
		// could then see an old texture instead of null.
		ShadowGLES20.reset();
	}

	private void start() {
		service = Robolectric.buildService(InsideBlackHole.class).create().get();
		engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// The renderer is read by field name. onSurfaceCreated builds the program and texture from
		// the current settings, and onSurfaceChanged gives it a 1080 x 1920 portrait surface.
		renderer = ReflectionHelpers.getField(engine, "renderer");
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1080, 1920);
	}

	private String fragmentShader() {
		return ShadowGLES20.getShaderSource(ShadowGLES20.getProgramInUse(), GLES20.GL_FRAGMENT_SHADER);
	}

	/**
	 * Drops the same 16-byte header that GlRenderer.setTexture skips, so the result can be
	 * compared byte for byte with the uploaded texture.
	 */
	private byte[] textureOf(String asset) throws Exception {
		try (InputStream in = app.getAssets().open(asset)) {
			byte[] file = in.readAllBytes();
			return Arrays.copyOfRange(file, 16, file.length);
		}
	}

	private void touch(int action, long time, float x, float y) {
		// The arguments are downTime 0, eventTime, action, x, y and metaState 0. Event times are
		// in milliseconds, which the drag and double-tap sequences rely on.
		engine.onTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	@Test
	public void buildsTheChosenShaderAndUploadsTheChosenBackground() throws Exception {
		preferences.edit().putString("shader_type", "4").putString("background_type", "9").commit();
		start();
		renderer.onDrawFrame(null);
		// These are the four corners of a square of half-size 0.5 centred on the origin, with z 0,
		// taken from the last direct vertex buffer upload.
		assertArrayEquals(new float[] { -0.5f, 0.5f, 0, -0.5f, -0.5f, 0, 0.5f, -0.5f, 0, 0.5f, 0.5f, 0 },
				ShadowGLES20.getVertexData(), 0);
		assertEquals(app.getString(R.string.monjori_fragment), fragmentShader());
		// Going by these asserts, shader "4" selects the monjori fragment and background "9"
		// selects galaxy_mip_0.pkm.
		assertArrayEquals(textureOf("galaxy_mip_0.pkm"), ShadowGLES20.getCompressedTexture());
	}

	@Test
	public void aBackgroundWithNoAssetLeavesNoTexture() {
		preferences.edit().putString("background_type", "12").commit();
		start();
		renderer.onDrawFrame(null);
		// Background "12" has no asset, so nothing is uploaded and the value cleared by the reset
		// stays null.
		assertNull(ShadowGLES20.getCompressedTexture());
	}

	@Test
	public void sendsTimeBySpeedResolutionAndMouse() {
		preferences.edit().putString("shader_type", "1").putString("speed", "2.0").commit();
		start();
		ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
		renderer.onDrawFrame(null);
		// shader 1 advances linearly with a 10 s period: 2.0 x 3000 ms is 6 s
		assertArrayEquals(new float[] { 6.0f }, ShadowGLES20.getUniform("time"), 0.01f);
		// The 1080 x 1920 surface reaches the shader as {1920, 1080}. With no drag, the mouse
		// offset is zero.
		assertArrayEquals(new float[] { 1920, 1080 }, ShadowGLES20.getUniform("resolution"), 0);
		assertArrayEquals(new float[] { -0.0f, 0 }, ShadowGLES20.getUniform("mouse"), 0);
	}

	@Test
	public void aDragMovesTheOffsetWhichFadesAfterRelease() {
		start();
		touch(MotionEvent.ACTION_DOWN, 0, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 20, 300, 150);
		renderer.onDrawFrame(null);
		// The move from (100, 100) to (300, 150) is a step of dx 200 and dy 50, and the shader
		// receives {-dx/2, dy/2} = {-100, 25}. The second frame repeats it while the finger is
		// still down.
		assertArrayEquals(new float[] { -100, 25 }, ShadowGLES20.getUniform("mouse"), 0.01f);
		renderer.onDrawFrame(null);
		assertArrayEquals(new float[] { -100, 25 }, ShadowGLES20.getUniform("mouse"), 0.01f);
		touch(MotionEvent.ACTION_UP, 40, 300, 150);
		renderer.onDrawFrame(null);
		renderer.onDrawFrame(null);
		// After release, two frames take both parts from {-100, 25} to {-95, 23.75}, which scales
		// each by 0.95.
		assertArrayEquals(new float[] { -95, 23.75f }, ShadowGLES20.getUniform("mouse"), 0.01f);
	}

	@Test
	public void theOffsetIsNotSentWhileMovingIsOff() {
		preferences.edit().putBoolean("canMoveIt", false).commit();
		start();
		touch(MotionEvent.ACTION_DOWN, 0, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 20, 300, 150);
		renderer.onDrawFrame(null);
		// With canMoveIt off, the mouse uniform is never set, so the shadow has no value and
		// returns null.
		assertNull(ShadowGLES20.getUniform("mouse"));
	}

	@Test
	public void changedSettingsTakeEffectInTheNextFrames() throws Exception {
		start();
		renderer.onDrawFrame(null);
		// These commits happen while the wallpaper runs. GlRenderer marks the program and
		// background as changed and rebuilds both in the next onDrawFrame, on this thread.
		preferences.edit().putString("shader_type", "7").putString("background_type", "3")
				.putString("speed", "0.5").commit();
		ShadowSystemClock.advanceBy(Duration.ofMillis(4000));
		renderer.onDrawFrame(null);
		assertEquals(app.getString(R.string.twister_shader), fragmentShader());
		assertArrayEquals(textureOf("nightsky_mip_0.pkm"), ShadowGLES20.getCompressedTexture());
		// the new program gets the resolution again; shader 7 is linear over 31.4 s: 0.5 x 4000 ms
		assertArrayEquals(new float[] { 1920, 1080 }, ShadowGLES20.getUniform("resolution"), 0);
		assertArrayEquals(new float[] { 2.0f }, ShadowGLES20.getUniform("time"), 0.01f);
	}

	/**
	 * A down, an up 50 ms later and a second down at 150 ms make up the tap pair. Each call starts
	 * a new service and engine and returns the activity started by the service, or null if none
	 * was started.
	 */
	private Intent doubleTap() {
		start();
		touch(MotionEvent.ACTION_DOWN, 0, 100, 100);
		touch(MotionEvent.ACTION_UP, 50, 100, 100);
		touch(MotionEvent.ACTION_DOWN, 150, 100, 100);
		return shadowOf(service).getNextStartedActivity();
	}

	@Test
	public void aDoubleTapOpensTheSettingsOnlyWhenAllowed() {
		// canDoubleTap is unchecked by default, as SettingsTest shows, so the first pair of taps
		// starts nothing.
		assertNull(doubleTap());
		preferences.edit().putBoolean("canDoubleTap", true).commit();
		Intent intent = doubleTap();
		assertNotNull(intent);
		assertEquals(IBHSettings.class.getName(),
				app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
	}

	@Test
	public void hidingShowingAndDestroyingPauseAndResume() {
		start();
		engine.onVisibilityChanged(true);
		renderer.onDrawFrame(null);
		// While the engine is hidden, the shader change is not applied, so the next frame still
		// uses fragment_shader. Showing the engine again applies the change, and shader "2" turns
		// out to be fly_fragment.
		engine.onVisibilityChanged(false);
		preferences.edit().putString("shader_type", "2").commit();
		renderer.onDrawFrame(null);
		assertEquals(app.getString(R.string.fragment_shader), fragmentShader());
		engine.onVisibilityChanged(true);
		renderer.onDrawFrame(null);
		assertEquals(app.getString(R.string.fly_fragment), fragmentShader());
		engine.onDestroy();
	}
}
