/*
 * Draws one textured square with OpenGL ES 2 as a GLSurfaceView renderer and leaves the per-frame
 * uniform values to subclasses. Callers first supply a vertex shader, the candidate fragment
 * shaders, bitmaps or a compressed texture, and shared preferences. onSurfaceCreated then builds
 * one program from the fragment shader picked by the "shader_type" preference, uploads the square
 * to vertex and index buffers and uploads the textures. Each onDrawFrame binds the textures, calls
 * setShaderVariables, draws two triangles and sleeps to cap the rate. Uniform setters use
 * name-keyed location and value caches, which are cleared whenever the program is rebuilt.
 */
package pl.landerio.opengl.renderers;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.opengl.ETC1;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.Log;
import android.util.Pair;

import com.badlogic.gdx.backends.android.AndroidGL20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractQuadRenderer implements GLSurfaceView.Renderer, MinimalAbstractShaderInterface
{

	private static final String TAG = "AbstractQuadRenderer";
	/**
	 * Only read and written through getDeltaX and setDeltaX in this class.
	 */
	private int deltaX = 50;

	/**
	 * Texture names from loadGLTexture; setBitmaps binds entry i to texture unit i.
	 */
	private ArrayList<Integer> mBitmapIDList = new ArrayList<Integer>();
	/**
	 * Bitmaps waiting for upload; loadTextures recycles each one after uploading it, so they can't
	 * be drawn from again.
	 */
	private ArrayList<Bitmap> mBitmapList = new ArrayList<Bitmap>();
	/**
	 * Uniform locations for currentProgram, emptied each time createPrograms installs a new
	 * program.
	 */
	private GLUniformsLocationCache cache = new GLUniformsLocationCache();
	long curr_t;

	ShortBuffer indices;
	FloatBuffer vertices;

	AndroidGL20 gl2 = new AndroidGL20();

	/**
	 * Holds at most one program, which createPrograms deletes and replaces.
	 */
	protected ArrayList<Integer> programs = new ArrayList<Integer>();
	protected SharedPreferences preferences;
	protected int currentProgram = 0;
	protected int viewportWidth;
	protected int viewportHeight;
	long t0 = System.currentTimeMillis();
	/**
	 * Starts true and is set true on every surface change; nothing in this class sets it back to
	 * false.
	 */
	protected boolean resolutionChanged = true;
	/**
	 * Candidates indexed by the "shader_type" preference, in the order they were added.
	 */
	ArrayList<String> fragmentShaderSrcArr = new ArrayList<String>();

	int vboVertexHandle;
	int vboIndexHandle;

	/**
	 * Last value sent per uniform name, one cache per setter type, so setting an unchanged value
	 * makes no GL call.
	 */
	GLUniformsValueCache<Integer> icache = new GLUniformsValueCache<Integer>();
	GLUniformsValueCache<Pair<Integer, Integer>> i2cache = new GLUniformsValueCache<Pair<Integer, Integer>>();
	GLUniformsValueCache<Float> fcache = new GLUniformsValueCache<Float>();
	GLUniformsValueCache<Pair<Float, Float>> f2cache = new GLUniformsValueCache<Pair<Float, Float>>();
	SettingsUpdater settingsUpdater_;
	String vertexShaderSrc;
	/**
	 * Read by loadGLTexture, so changes only affect textures created afterwards.
	 */
	protected int minFilter = AndroidGL20.GL_LINEAR;
	protected int magFilter = AndroidGL20.GL_LINEAR;
	/**
	 * When set, loadTextures uploads this ETC1 data as the only texture and skips mBitmapList.
	 */
	Buffer compressedTexture = null;

	public int getDeltaX()
	{
		return deltaX;
	}

	public void setDeltaX(int deltaX)
	{
		this.deltaX = deltaX;
	}

	public void setVertexShader(String vertexShaderSrc)
	{
		this.vertexShaderSrc = vertexShaderSrc;
	}

	public void addFragmentShader(String fragmentShaderSrc)
	{
		fragmentShaderSrcArr.add(fragmentShaderSrc);
	}

	public void addBitmap(Bitmap b)
	{
		mBitmapList.add(b);
	}

	public void setCompressedTexture(Buffer bb)
	{
		compressedTexture = bb;
	}

	public void removeCompressedTexture()
	{
		compressedTexture = null;
	}

	public void removeBitmaps()
	{
		mBitmapList.clear();
	}

	protected void loadTextures()
	{
		// Gives the subclass a chance to add bitmaps or set compressedTexture before the upload.
		// Each loadGLTexture call deletes every name already in mBitmapIDList and clears it, so
		// after the loop the list holds one name, that of the last bitmap.
		loadCurrentBitmap();
		if (compressedTexture == null)
		{
			for (Bitmap b : mBitmapList)
			{
				mBitmapIDList.add(loadGLTexture(gl2, b));
				b.recycle();
			}
		}
		else
			mBitmapIDList.add(loadGLTexture(gl2, null));
	}

	public void setBitmaps()
	{
		for (int i = 0; i < mBitmapIDList.size(); i++)
		{
			// Texture i goes to unit GL_TEXTURE0 + i, so a sampler uniform for the first texture
			// must be set to 0.
			gl2.glActiveTexture(gl2.GL_TEXTURE0 + i);
			gl2.glBindTexture(gl2.GL_TEXTURE_2D, mBitmapIDList.get(i));
		}
	}

	protected void setUniformI(int x, String name)
	{
		// A location of -1 means the current program has no such uniform, and the call is silently
		// skipped.
		int location = cache.getLocation(name);
		if (location != -1)
		{
			Integer value = icache.getValue(name);
			// Sends when nothing is cached under this name yet, as after createPrograms resets the
			// caches, or when the value differs.
			if (value == null || x != value)
			{
				gl2.glUniform1i(location, x);
				icache.putValue(name, x);
			}
		}
	}

	protected void setUniformI2(int x, int y, String name)
	{
		int location = cache.getLocation(name);
		if (location != -1)
		{
			Pair<Integer, Integer> p = i2cache.getValue(name);
			if (p == null || x != p.first || y != p.second)
			{
				gl2.glUniform2i(location, x, y);
				i2cache.putValue(name, new Pair<Integer, Integer>(x, y));
			}
		}
	}

	protected void setUniformF(float x, String name)
	{
		int location = cache.getLocation(name);
		if (location != -1)
		{
			Float value = fcache.getValue(name);
			// Exact float comparison: any change, however small, is sent again, and NaN never
			// equals the cached value, so it is sent on every call.
			if (value == null || x != value)
			{
				gl2.glUniform1f(location, x);
				fcache.putValue(name, x);
			}
		}
	}

	/**
	 * Not cached: sends on every call when the uniform exists.
	 */
	protected void setUniformF4(float r, float g, float b, float a, String name)
	{
		int location = cache.getLocation(name);
		if (location != -1)
		{
			gl2.glUniform4f(location, r, g, b, a);
		}
	}

	protected void setUniformF3(float r, float g, float b, String name)
	{
		int location = cache.getLocation(name);
		if (location != -1)
		{
			gl2.glUniform3f(location, r, g, b);
		}
	}

	protected void setUniformF2(float r, float g, String name)
	{
		int location = cache.getLocation(name);
		if (location != -1)
		{
			Pair<Float, Float> p = f2cache.getValue(name);
			if (p == null || r != p.first || g != p.second)
			{
				Log.d("GL2", "put f2cache-> " + r + ", " + g);
				gl2.glUniform2f(location, r, g);
				f2cache.putValue(name, new Pair<Float, Float>(r, g));
			}
		}
	}

	/**
	 * curr_t of the previous frame, used by the frame-rate cap in onDrawFrame.
	 */
	long prev_t = 0;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.opengl.GLSurfaceView.Renderer#onDrawFrame(javax.microedition.khronos.opengles.GL10)
	 */
	@Override
	public void onDrawFrame(GL10 gl)
	{
		curr_t = System.currentTimeMillis() - t0;
		// Applied every frame because onSurfaceChanged only records the new size.
		gl2.glViewport(0, 0, viewportWidth, viewportHeight);
		// Must come before setShaderVariables, since glUniform calls apply to the program in use.
		gl2.glUseProgram(currentProgram);

		setBitmaps();
		setShaderVariables();

		// Attribute 0 is the index that createProgram binds to "vPosition".
		gl2.glEnableVertexAttribArray(0);

		gl2.glBindBuffer(gl2.GL_ARRAY_BUFFER, vboVertexHandle);
		// Three floats per vertex, tightly packed, read from offset 0 of the bound vertex buffer.
		gl2.glVertexAttribPointer(0, 3, gl2.GL_FLOAT, false, 0, 0);

		// draw things
		gl2.glBindBuffer(gl2.GL_ELEMENT_ARRAY_BUFFER, vboIndexHandle);
		// Six indices make the two triangles 0-1-2 and 0-2-3 that cover the square.
		gl2.glDrawElements(gl2.GL_TRIANGLES, 6, gl2.GL_UNSIGNED_SHORT, 0);
		gl2.glFlush();
		// Sleeps what the time since the previous frame leaves of 40 ms, about 25 frames per
		// second at most.
		if (curr_t - prev_t < 40)
		{
			try
			{
				// For frames starting 30 ms apart this sleeps 10 ms; a gap of 40 ms or more skips
				// the sleep. An interrupt only prints the trace, and drawing goes on.
				Thread.sleep(40 - (curr_t - prev_t));
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		prev_t = curr_t;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.opengl.GLSurfaceView.Renderer#onSurfaceChanged(javax.microedition.khronos.opengles.GL10, int, int)
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		resolutionChanged = true;
		viewportWidth = width;
		viewportHeight = height;
	}


	private int internalCreateProgram(String vertexShaderSrc, String fragmentShaderSrc)
	{
		Log.d("GL2", "loading vertex shader");
		int vertexShader = loadShader(gl2.GL_VERTEX_SHADER, vertexShaderSrc);
		Log.d("GL2", "loading fragment shader");
		int fragmentShader = loadShader(gl2.GL_FRAGMENT_SHADER, fragmentShaderSrc);
		Log.d("GL2", "creating program from shaders");
		return createProgram(vertexShader, fragmentShader);
	}

	protected void createPrograms()
	{
		if (programs.size() > 0)
		{
			gl2.glDeleteProgram(programs.get(0));
			programs.clear();
		}
		// The preference is a decimal string index, so "1" picks the second fragment shader added.
		// A non-numeric value throws NumberFormatException and an index past the list throws
		// IndexOutOfBoundsException. preferences must already be set, so setSharedPreferences has
		// to run before onSurfaceCreated.
		int progIndx = Integer.valueOf(preferences.getString("shader_type", "0"));

		programs.add(internalCreateProgram(vertexShaderSrc, fragmentShaderSrcArr.get(progIndx)));
		currentProgram = programs.get(0);
		// Locations and sent values belong to the old program, so both kinds of cache are cleared
		// to force fresh lookups and sends.
		cache.setCurrentProgram(currentProgram);

		f2cache.reset();
		fcache.reset();
		icache.reset();
		i2cache.reset();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.opengl.GLSurfaceView.Renderer#onSurfaceCreated(javax.microedition.khronos.opengles.GL10, javax.microedition.khronos.egl.EGLConfig)
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// Runs before cache.setGl2, which works only because setCurrentProgram makes no GL call
		// and locations are looked up lazily on the first uniform set.
		createPrograms();
		cache.setGl2(gl2);
		float[] vVertices = new float[]
		{ -0.5f, 0.5f, 0.0f, -0.5f, -0.5f, 0.0f, 0.5f, -0.5f, 0.0f, 0.5f, 0.5f, 0.0f };

		// A direct buffer in native order, as the GL binding needs, holds the 12 floats, four
		// corners of a square spanning -0.5 to 0.5 at z 0.
		vertices = ByteBuffer.allocateDirect(4 * vVertices.length).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertices.put(vVertices);
		vertices.position(0);

		// bind buffer data
		ByteBuffer tmp = ByteBuffer.allocateDirect(4);

		tmp.order(ByteOrder.nativeOrder());
		IntBuffer intbuf = tmp.asIntBuffer();
		intbuf.position(0);

		gl2.glGenBuffers(1, intbuf);
		vboVertexHandle = intbuf.get(0);

		gl2.glBindBuffer(gl2.GL_ARRAY_BUFFER, vboVertexHandle);
		gl2.glBufferData(gl2.GL_ARRAY_BUFFER, 4 * vVertices.length, vertices, gl2.GL_STATIC_DRAW);
		// Unbound after upload; onDrawFrame binds both buffers again before drawing.
		gl2.glBindBuffer(gl2.GL_ARRAY_BUFFER, 0);

		// bind index buffer
		short[] vIndices = new short[]
		{ 0, 1, 2, 0, 2, 3 };

		// 2 bytes per short times 6 indices gives 12 bytes.
		tmp = ByteBuffer.allocateDirect(2 * 6);
		tmp.order(ByteOrder.nativeOrder());
		indices = tmp.asShortBuffer();
		indices.put(vIndices);
		indices.position(0);
		// Rewound so that the second glGenBuffers writes into slot 0 again.
		intbuf.position(0);
		gl2.glGenBuffers(1, intbuf);
		vboIndexHandle = intbuf.get(0);

		gl2.glBindBuffer(gl2.GL_ELEMENT_ARRAY_BUFFER, vboIndexHandle);
		gl2.glBufferData(gl2.GL_ELEMENT_ARRAY_BUFFER, 2 * vIndices.length, indices, gl2.GL_STATIC_DRAW);
		gl2.glBindBuffer(gl2.GL_ELEMENT_ARRAY_BUFFER, 0);

		// Textures are created after the geometry and stay bound to the last created name until
		// setBitmaps runs in the first frame.
		loadTextures();
		gl2.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		gl2.glDisable(GL10.GL_LIGHTING);
		gl2.glDisable(gl2.GL_DEPTH_TEST);
		gl2.glEnable(gl2.GL_TEXTURE_2D);
		gl2.glDisable(gl2.GL_BLEND);
	}

	private int loadShader(int shaderId, String shaderCode)
	{
		ByteBuffer tmp = ByteBuffer.allocateDirect(4);

		tmp.order(ByteOrder.nativeOrder());
		IntBuffer intbuf = tmp.asIntBuffer();

		int shader = gl2.glCreateShader(shaderId);

		// Handle 0 means creation failed; this exception, like the compile failure below,
		// propagates out of onSurfaceCreated.
		if (shader == 0)
		{
			throw new RuntimeException("creating the shader didn't work");
		}
		gl2.glShaderSource(shader, shaderCode);
		gl2.glCompileShader(shader);

		gl2.glGetShaderiv(shader, gl2.GL_COMPILE_STATUS, intbuf);

		int compiled = intbuf.get(0);
		if (compiled == 0)
		{

			// The length is only logged; the log text comes from glGetShaderInfoLog.
			gl2.glGetShaderiv(shader, gl2.GL_INFO_LOG_LENGTH, intbuf);
			int infoLogLength = intbuf.get(0);
			Log.d("GL2", "resBuf " + infoLogLength);
			String infoLog = gl2.glGetShaderInfoLog(shader);

			Log.d("GL2", "shader info: " + infoLog);
			Log.d("GL2", "shader code: " + shaderCode);
			throw new RuntimeException("creating the shader didn't work, shader info: " + infoLog + " code: " + shaderCode);
		}

		return shader;
	}

	private int createProgram(int vertexShaderHandle, int fragmentShaderHandle)
	{
		int program = gl2.glCreateProgram();
		if (program == 0)
			throw new RuntimeException("creating program didn't work");

		gl2.glAttachShader(program, vertexShaderHandle);
		gl2.glAttachShader(program, fragmentShaderHandle);
		// The attribute binding only takes effect at link time, so it must come before
		// glLinkProgram.
		gl2.glBindAttribLocation(program, 0, "vPosition");

		gl2.glLinkProgram(program);

		ByteBuffer tmp = ByteBuffer.allocateDirect(4);

		tmp.order(ByteOrder.nativeOrder());
		IntBuffer intbuf = tmp.asIntBuffer();

		gl2.glGetProgramiv(program, gl2.GL_LINK_STATUS, intbuf);
		int linked = intbuf.get(0);

		if (linked == 0)
		{
			gl2.glGetProgramiv(program, gl2.GL_INFO_LOG_LENGTH, intbuf);
			Log.d("GL2", "couldn't link program: " + gl2.glGetProgramInfoLog(program));
			throw new RuntimeException("Creating program didn't work");
		}

		return program;
	}

	private boolean checkIfContextSupportsAniso(AndroidGL20 gl)
	{
		return checkIfContextSupportsExtension(gl, "GL_EXT_texture_filter_anisotropic");
	}

	private boolean checkIfContextSupportsExtension(AndroidGL20 gl, String extension)
	{
		// Padding both the list and the name with spaces means only whole, space-separated names
		// match, not a name that is merely the start of a longer one.
		String extensions = " " + gl.glGetString(gl.GL_EXTENSIONS) + " ";
		return extensions.indexOf(" " + extension + " ") >= 0;
	}

	private int loadGLTexture(AndroidGL20 gl, Bitmap bitmap)
	{
		Log.i(TAG, "loadGLTexture");

		ByteBuffer tmp = ByteBuffer.allocateDirect(4);

		tmp.order(ByteOrder.nativeOrder());
		IntBuffer textures = tmp.asIntBuffer();
		textures.position(0);

		 // Deletes each listed texture by reusing slot 0 of the one-int buffer, then empties the
		 // list.
		 for (int b: mBitmapIDList)
		 {
		 	textures.put(b);
		 	textures.position(0);
		 	gl.glDeleteTextures(1, textures);
		 	Log.d("GL2", "deleted " + b);
		 }
		 
		 mBitmapIDList.clear();
		 textures.position(0);
		gl.glGenTextures(1, textures);
		int mTextureId = textures.get(0);
		gl.glBindTexture(gl2.GL_TEXTURE_2D, mTextureId);

		gl.glTexParameteri(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_WRAP_S, gl.GL_REPEAT);
		gl.glTexParameteri(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_WRAP_T, gl.GL_REPEAT);

		gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MIN_FILTER, minFilter);
		gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MAG_FILTER, magFilter);

		// Anisotropic filtering
		if (checkIfContextSupportsAniso(gl))
		{
			// Sets anisotropy to 2.0 only when the extension is reported.
			gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MAX_ANISOTROPY_EXT, 2.0f);
			Log.i(TAG, "Anisotropic filtering supported");
		}

		gl.glTexParameterf(gl2.GL_TEXTURE_2D, gl2.GL_TEXTURE_WRAP_S, gl2.GL_REPEAT);
		gl.glTexParameterf(gl2.GL_TEXTURE_2D, gl2.GL_TEXTURE_WRAP_T, gl2.GL_REPEAT);

		if (compressedTexture == null)
		{
			// Uploads the bitmap at mip level 0, with its format taken from the bitmap; no mipmaps
			// are generated.
			GLUtils.texImage2D(gl2.GL_TEXTURE_2D, 0, bitmap, 0);
			Log.i(TAG, "texImage2D");
		}
		else
		{
			int width = 512, height=512;
			// 512x512 in ETC1 is 128x128 blocks of 8 bytes, which is 131072 bytes, so the buffer
			// must hold exactly one such image.
			int uiSize = 131072; 
			// Rewound so that repeated uploads read from the start.
			compressedTexture.position(0);
			gl.glCompressedTexImage2D(gl.GL_TEXTURE_2D, 0, ETC1.ETC1_RGB8_OES, width, height, 0, uiSize, compressedTexture);
			
			Log.i(TAG, "glCompressedTexImage2D");
		}

		return mTextureId;
	}

	/*
	 * Preference updating
	 */

    /**
     * Set shared preferences and register listener
     * @param preferences
     */
    public void setSharedPreferences(SharedPreferences preferences)
    {
    	// The call with key null pushes every stored setting to changeParam once, so the subclass
    	// starts in sync before any change arrives.
    	settingsUpdater_ = new SettingsUpdater(this);
    	this.preferences = preferences;
    	preferences.registerOnSharedPreferenceChangeListener(settingsUpdater_);
    	settingsUpdater_.onSharedPreferenceChanged(preferences, null);
    }

    /**
     * Stops passing preference changes to this renderer until setSharedPreferences is called again.
     */
    public void unregisterSharedPreferences()
    {
    	// preferences and settingsUpdater_ are only set by setSharedPreferences, which must have
    	// run first.
    	preferences.unregisterOnSharedPreferenceChangeListener(settingsUpdater_);
    }

	/**
	 * Passes values on as String.valueOf text, so booleans arrive as "true" or "false" and a
	 * removed key arrives as "null".
	 */
	private static final class SettingsUpdater implements SharedPreferences.OnSharedPreferenceChangeListener
	{
		private static final String TAG = AbstractQuadRenderer.class.getSimpleName() + " Preferences";
		private MinimalAbstractShaderInterface renderer_ = null;

		public SettingsUpdater(MinimalAbstractShaderInterface renderer)
		{
			renderer_ = renderer;
		}

		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
		{
			Map<String, ?> all = sharedPreferences.getAll();
			// A null key means a full resync, which sends every stored entry.
			if (key != null)
			{
				renderer_.changeParam(key, String.valueOf(all.get(key)));
				return;
			}
			for (Map.Entry<String, ?> setting : all.entrySet())
			{
				renderer_.changeParam(setting.getKey(), String.valueOf(setting.getValue()));
			}
		}
	}
}
