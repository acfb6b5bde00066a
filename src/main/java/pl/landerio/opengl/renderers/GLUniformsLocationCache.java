/*
 * Remembers uniform locations by name for the current program and asks GL only on the first lookup
 * of each name. setCurrentProgram empties the lists, and setGl2 must be called before any lookup
 * that misses.
 */
package pl.landerio.opengl.renderers;

import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidGL20;

import java.util.ArrayList;
import java.util.List;

public class GLUniformsLocationCache
{
	private List<String> names = new ArrayList<String>();
	private List<Integer> locations = new ArrayList<Integer>();
	private int currentProgram;
	AndroidGL20 gl2;

	public GLUniformsLocationCache()
	{
	}

	public void setCurrentProgram(int currentProgram)
	{
		this.currentProgram = currentProgram;
		names.clear();
		locations.clear();
	}

	public void setGl2(AndroidGL20 gl2)
	{
		this.gl2 = gl2;
	}

	int getLocation(String name)
	{
		// Linear search; a name absent from the program is stored as -1 and never queried again.
		int pos = names.indexOf(name);
		int location;
		if (pos != -1)
		{
			location = locations.get(pos);
		}
		else
		{
			location = gl2.glGetUniformLocation(currentProgram, name);
			names.add(name);
			locations.add(location);
			Log.i("CACHE_GL_POS", name + " " + location);
		}
		return location;
	}
}
