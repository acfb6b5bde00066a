package pl.garmedex.wallpaperlibv2;

import com.badlogic.gdx.graphics.GL20;

/**
 * Texture filters a renderer may ask for; the value is the GL constant the texture upload applies.
 */
public enum TextureFilter {
	/**
	 * The libGDX constant has the same value as GLES20.GL_LINEAR.
	 */
	Linear(GL20.GL_LINEAR);

	private final int value;

	TextureFilter(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
