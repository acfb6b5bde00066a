/*
 * GPU stand-in: a Robolectric shadow of android.opengl.GLES20, registered in
 * robolectric.properties in place of Robolectric's own. There is no GPU here and none is
 * rebuilt: shaders always compile and programs link, buffers, textures, shaders and programs
 * get ids, and a uniform has a location only where a shader attached to the program declares it.
 * It keeps each shader's source, the program in use, the last value set per uniform, the floats
 * of the last vertex buffer upload and the bytes of the last compressed texture upload, so a run
 * can read them; nothing is drawn.
 */
package gpu;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(GLES20.class)
public class ShadowGLES20 {

	private static final Pattern UNIFORM = Pattern.compile("\\buniform\\s+(?:\\w+\\s+)+(\\w+)\\s*;");

	private static int lastId;
	private static final Map<Integer, Integer> shaderTypes = new HashMap<>();
	private static final Map<Integer, String> shaderSources = new HashMap<>();
	private static final Map<Integer, List<Integer>> attachedShaders = new HashMap<>();
	private static final Map<Integer, List<String>> uniformLocations = new HashMap<>();
	/**
	 * Values are kept by name across all programs, unlike GL, where each program has its own.
	 */
	private static final Map<String, float[]> uniformValues = new HashMap<>();
	private static int programInUse;
	private static byte[] compressedTexture;
	private static float[] vertexData;

	/** The program of the last glUseProgram. */
	public static int getProgramInUse() {
		return programInUse;
	}

	/** The source of the shader of the given type (GL_VERTEX_SHADER, GL_FRAGMENT_SHADER) in a program. */
	public static String getShaderSource(int program, int shaderType) {
		for (int shader : attachedShaders.getOrDefault(program, new ArrayList<>())) {
			if (shaderTypes.get(shader) == shaderType) {
				return shaderSources.get(shader);
			}
		}
		return null;
	}

	/** The last value set for a uniform, or null. */
	public static float[] getUniform(String name) {
		return uniformValues.get(name);
	}

	/** The bytes of the last glCompressedTexImage2D, or null. */
	public static byte[] getCompressedTexture() {
		return compressedTexture;
	}

	/** The floats of the last glBufferData to GL_ARRAY_BUFFER that the binding could read, or null. */
	public static float[] getVertexData() {
		return vertexData;
	}

	/** Forgets all state; Robolectric does not call it between tests, so a test does. */
	public static void reset() {
		lastId = 0;
		shaderTypes.clear();
		shaderSources.clear();
		attachedShaders.clear();
		uniformLocations.clear();
		uniformValues.clear();
		programInUse = 0;
		compressedTexture = null;
		vertexData = null;
	}

	@Implementation
	protected static int glCreateShader(int type) {
		shaderTypes.put(++lastId, type);
		return lastId;
	}

	@Implementation
	protected static void glShaderSource(int shader, String source) {
		shaderSources.put(shader, source);
	}

	@Implementation
	protected static void glCompileShader(int shader) {
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		// Any query but the compile status gives 0 here, while GL reports the real value, such as
		// the shader type.
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
	}

	@Implementation
	protected static String glGetShaderInfoLog(int shader) {
		return "";
	}

	@Implementation
	protected static int glCreateProgram() {
		attachedShaders.put(++lastId, new ArrayList<>());
		return lastId;
	}

	@Implementation
	protected static void glAttachShader(int program, int shader) {
		attachedShaders.get(program).add(shader);
	}

	@Implementation
	protected static void glBindAttribLocation(int program, int index, String name) {
	}

	/** Gives each uniform that an attached shader declares a location. */
	@Implementation
	protected static void glLinkProgram(int program) {
		List<String> names = new ArrayList<>();
		for (int shader : attachedShaders.get(program)) {
			// Array and comma-separated uniform declarations get no location here, though GL gives
			// one to each uniform that the shader uses.
			Matcher m = UNIFORM.matcher(shaderSources.getOrDefault(shader, ""));
			while (m.find()) {
				if (!names.contains(m.group(1))) {
					names.add(m.group(1));
				}
			}
		}
		uniformLocations.put(program, names);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
	}

	@Implementation
	protected static String glGetProgramInfoLog(int program) {
		return "";
	}

	@Implementation
	protected static void glDeleteProgram(int program) {
		attachedShaders.remove(program);
		uniformLocations.remove(program);
	}

	@Implementation
	protected static void glUseProgram(int program) {
		programInUse = program;
	}

	@Implementation
	protected static int glGetUniformLocation(int program, String name) {
		return uniformLocations.getOrDefault(program, new ArrayList<>()).indexOf(name);
	}

	private static void setUniform(int location, float... values) {
		List<String> names = uniformLocations.get(programInUse);
		if (names != null && location >= 0 && location < names.size()) {
			uniformValues.put(names.get(location), values);
		}
	}

	@Implementation
	protected static void glUniform1i(int location, int x) {
		setUniform(location, x);
	}

	@Implementation
	protected static void glUniform2i(int location, int x, int y) {
		setUniform(location, x, y);
	}

	@Implementation
	protected static void glUniform1f(int location, float x) {
		setUniform(location, x);
	}

	@Implementation
	protected static void glUniform2f(int location, float x, float y) {
		setUniform(location, x, y);
	}

	@Implementation
	protected static void glUniform3f(int location, float x, float y, float z) {
		setUniform(location, x, y, z);
	}

	@Implementation
	protected static void glUniform4f(int location, float x, float y, float z, float w) {
		setUniform(location, x, y, z, w);
	}

	private static void generate(int n, IntBuffer ids) {
		for (int i = 0; i < n; i++) {
			ids.put(ids.position() + i, ++lastId);
		}
	}

	@Implementation
	protected static void glGenBuffers(int n, IntBuffer buffers) {
		generate(n, buffers);
	}

	@Implementation
	protected static void glGenTextures(int n, IntBuffer textures) {
		generate(n, textures);
	}

	@Implementation
	protected static void glCompressedTexImage2D(int target, int level, int internalformat, int width,
			int height, int border, int imageSize, Buffer data) {
		// The size, format and level go unchecked here, while GL rejects an imageSize that does
		// not match.
		compressedTexture = new byte[imageSize];
		((ByteBuffer) data).duplicate().get(compressedTexture);
	}

	@Implementation
	protected static String glGetString(int name) {
		return name == GLES20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0 stand-in";
	}

	/** Like a binding that reads through the buffer's native address: only a direct buffer has one. */
	@Implementation
	protected static void glBufferData(int target, int size, Buffer data, int usage) {
		if (target == GLES20.GL_ARRAY_BUFFER && data.isDirect()) {
			vertexData = new float[size / 4];
			((FloatBuffer) data).duplicate().get(vertexData);
		}
	}

	// Calls that change nothing a run reads.

	@Implementation
	protected static void glDeleteTextures(int n, IntBuffer textures) {
	}

	@Implementation
	protected static void glBindBuffer(int target, int buffer) {
	}

	@Implementation
	protected static void glActiveTexture(int texture) {
	}

	@Implementation
	protected static void glBindTexture(int target, int texture) {
	}

	@Implementation
	protected static void glTexParameteri(int target, int pname, int param) {
	}

	@Implementation
	protected static void glTexParameterf(int target, int pname, float param) {
	}

	@Implementation
	protected static void glViewport(int x, int y, int width, int height) {
	}

	@Implementation
	protected static void glEnableVertexAttribArray(int index) {
	}

	@Implementation
	protected static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride,
			int offset) {
	}

	@Implementation
	protected static void glDrawElements(int mode, int count, int type, int offset) {
	}

	@Implementation
	protected static void glFlush() {
	}

	@Implementation
	protected static void glHint(int target, int mode) {
	}

	@Implementation
	protected static void glEnable(int cap) {
	}

	@Implementation
	protected static void glDisable(int cap) {
	}
}
