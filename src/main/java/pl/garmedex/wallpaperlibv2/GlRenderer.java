package pl.garmedex.wallpaperlibv2;

import android.content.res.Resources;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import pl.landerio.opengl.renderers.AbstractQuadRenderer;

/**
 * A quad renderer for a wallpaper: subclasses give the shaders, the background and the uniforms
 * of each frame; this class keeps the touch offset and applies changed settings on the GL thread.
 */
public abstract class GlRenderer extends AbstractQuadRenderer {

	private static final String TAG = "GlRenderer";
	/** An ETC1 .pkm file starts with a 16-byte header before the compressed data. */
	private static final int PKM_HEADER_SIZE = 16;

	private final ResolutionScaler resolutionScaler = new ResolutionScaler();
	private Resources resources;
	private float touchX, touchY;
	protected int touchAction;
	/**
	 * Volatile because changeParam sets these on a settings thread while onDrawFrame reads them on
	 * the GL thread.
	 */
	private volatile boolean programChanged, backgroundChanged;

	/** Sends the uniforms of one frame. */
	public abstract void updateFrame();

	public abstract void loadShaders(Resources resources);

	/** Picks the background texture with setTexture. */
	public abstract void loadBackground();

	public void setResources(Resources resources) {
		// Runs init again, so shaders and background are reloaded with the new resources.
		init(resources);
	}

	@Override
	public void init(Resources resources) {
		// Set before loadBackground, because setTexture reads assets through it.
		this.resources = resources;
		loadShaders(resources);
		loadBackground();
	}

	@Override
	public void setShaderVariables() {
		updateFrame();
	}

	@Override
	public void loadCurrentBitmap() {
		loadBackground();
	}

	/**
	 * Called on the thread that changed the setting; the program or texture is rebuilt on the GL
	 * thread at the next frame.
	 */
	@Override
	public void changeParam(String param, String value) {
		if ("shader_type".equals(param)) {
			programChanged = true;
		} else if ("background_type".equals(param)) {
			backgroundChanged = true;
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// the program and texture built here already follow the current settings
		programChanged = false;
		backgroundChanged = false;
		// The flags are cleared before the build, so a change that arrives during it stays set and
		// is applied at the next frame.
		super.onSurfaceCreated(gl, config);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (programChanged) {
			// Cleared before rebuilding, so a change that comes in during createPrograms is not
			// lost.
			programChanged = false;
			createPrograms();
			// the new program has none of the old one's uniforms
			resolutionChanged = true;
		}
		if (backgroundChanged) {
			backgroundChanged = false;
			loadTextures();
		}
		super.onDrawFrame(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
		// The scaler gets the full surface size, for example 1080 by 1920.
		resolutionScaler.setWidth(width);
		resolutionScaler.setHeight(height);
	}

	public ResolutionScaler getResolutionScaler() {
		return resolutionScaler;
	}

	public void setMinFilter(TextureFilter filter) {
		minFilter = filter.getValue();
	}

	public void setMagFilter(TextureFilter filter) {
		magFilter = filter.getValue();
	}

	public void setUniform(float x, String name) {
		setUniformF(x, name);
	}

	public void setUniform(float x, float y, String name) {
		setUniformF2(x, y, name);
	}

	/** Adds a horizontal drag step to the touch offset. */
	@Override
	public void setDeltaX(int deltaX) {
		super.setDeltaX(deltaX);
		// Unlike setDeltaY, this also passes the step to the base renderer.
		touchX += deltaX;
	}

	/** Adds a vertical drag step to the touch offset. */
	public void setDeltaY(int deltaY) {
		// Only adds to the offset; the base renderer is not told.
		touchY += deltaY;
	}

	public float getTouchX() {
		return touchX;
	}

	public float getTouchY() {
		return touchY;
	}

	public void decayTouchX(float factor) {
		// A factor below 1 fades the offset toward 0: 0.95 turns -100 into -95. At 1 it holds, and
		// above 1 it grows.
		touchX *= factor;
	}

	public void decayTouchY(float factor) {
		touchY *= factor;
	}

	/** The masked MotionEvent action of the latest touch. */
	public void setTouchAction(int touchAction) {
		// Kept protected so that subclasses can read it in updateFrame.
		this.touchAction = touchAction;
	}

	/** Drops the texture sources of the previous background. */
	public void prepareTextures() {
		removeCompressedTexture();
		removeBitmaps();
	}

	/** Reads an ETC1 .pkm asset into the compressed texture that the next upload sends. */
	public void setTexture(String assetName) {
		// The asset is read in chunks because its size is not known in advance.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = resources.getAssets().open(assetName)) {
			byte[] chunk = new byte[8192];
			for (int n; (n = in.read(chunk)) != -1;) {
				bytes.write(chunk, 0, n);
			}
		} catch (IOException e) {
			// A missing or unreadable asset returns without setting a texture, so the texture from
			// before stays as it is.
			Log.e(TAG, "could not read texture " + assetName, e);
			return;
		}
		byte[] data = bytes.toByteArray();
		// A direct buffer in native order, as GL needs; an asset under 16 bytes gives a negative
		// size and IllegalArgumentException. A 32784-byte file gives 32768 bytes.
		ByteBuffer texture = ByteBuffer.allocateDirect(data.length - PKM_HEADER_SIZE)
				.order(ByteOrder.nativeOrder());
		// Rewound so that the upload reads from the first compressed byte.
		texture.put(data, PKM_HEADER_SIZE, data.length - PKM_HEADER_SIZE).position(0);
		setCompressedTexture(texture);
	}
}
