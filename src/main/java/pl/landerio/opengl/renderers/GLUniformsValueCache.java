/*
 * Keeps the last value sent for each uniform name in two parallel lists. getValue returns null for
 * unknown names, and putValue replaces an existing entry by removing it and appending the new one.
 */
package pl.landerio.opengl.renderers;

import java.util.ArrayList;
import java.util.List;

public class GLUniformsValueCache<T>
{
	private List<String> names = new ArrayList<String>();
	private List<T> values = new ArrayList<T>();

	public GLUniformsValueCache()
	{
	}

	public void reset()
	{
		names.clear();
		values.clear();
	}

	T getValue(String name)
	{
		int pos = names.indexOf(name);

		T value = null;
		if (pos != -1)
		{
			value = values.get(pos);
		}
		return value;
	}

	void putValue(String name, T value)
	{
		int index = names.indexOf(name);
		if (index != -1)
		{
			names.remove(index);
			values.remove(index);
		}
		names.add(name);
		values.add(value);
	}

}
