/*
 * Hooks a shader renderer provides: per-frame uniforms, preference changes as strings, resource
 * setup, bitmap loading.
 */
package pl.landerio.opengl.renderers;

import android.content.res.Resources;

public interface MinimalAbstractShaderInterface
{

	public abstract void setShaderVariables();

	public abstract void changeParam(String param, String value);

	public abstract void init(Resources res);
	
	public abstract void loadCurrentBitmap();

}
