package pl.landerio.opengl.renderers;

import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidGL20;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches uniform locations for a single program; names and locations are held in parallel lists
 * kept at equal length and index.
 */
public class GLUniformsLocationCache
{
	private List<String> cache1 = new ArrayList<String>();
	private List<Integer> cache2 = new ArrayList<Integer>();
	private int currentProgram;
	AndroidGL20 gl2;

	public GLUniformsLocationCache()
	{
		super();
	}

	/**
	 * Switching programs clears all cached locations because locations differ between programs.
	 */
	public void setCurrentProgram(int currentProgram)
	{
		this.currentProgram = currentProgram;
		cache1.clear();
		cache2.clear();
	}

	public void setGl2(AndroidGL20 gl2)
	{
		this.gl2 = gl2;
	}

	/**
	 * setGl2 must be called first; a miss queries GL and also caches -1 for uniforms that are
	 * absent.
	 */
	int getLocation(String name)
	{
		int pos = cache1.indexOf(name);
		int timeLocation;
		if (pos != -1)
		{
			timeLocation = cache2.get(pos);
		}
		else
		{
			timeLocation = gl2.glGetUniformLocation(currentProgram, name);
			cache1.add(name);
			cache2.add(timeLocation);
			Log.i("CACHE_GL_POS", name + " " + timeLocation);
		}
		return timeLocation;
	}
}
