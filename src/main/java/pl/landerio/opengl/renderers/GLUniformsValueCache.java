package pl.landerio.opengl.renderers;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers the last value sent for each uniform name, with names and values in parallel lists
 * kept at matching indices.
 */
public class GLUniformsValueCache<T>
{
	private List<String> cache1 = new ArrayList<String>();
	private List<T> cache2 = new ArrayList<T>();

	public GLUniformsValueCache()
	{
		super();
	}

	public void reset()
	{
		cache1.clear();
		cache2.clear();
	}

	/**
	 * Returns null for a name never stored.
	 */
	T getValue(String name)
	{
		int pos = cache1.indexOf(name);

		T uend = null;
		if (pos != -1)
		{
			uend = cache2.get(pos);
		}
		return uend;
	}

	/**
	 * The old entry is removed first so each name appears only once.
	 */
	void putValue(String name, T u)
	{
		int indx = cache1.indexOf(name);
		if (indx != -1)
		{
			cache1.remove(indx);
			cache2.remove(indx);
		}
		cache1.add(name);
		cache2.add(u);
	}

}
