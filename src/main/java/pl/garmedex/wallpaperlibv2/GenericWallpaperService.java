package pl.garmedex.wallpaperlibv2;

import java.lang.reflect.ParameterizedType;

/**
 * A wallpaper service whose renderer is the class that its subclass names as T.
 */
public abstract class GenericWallpaperService<T extends GlRenderer> extends OpenGLES2WallpaperService {

	@SuppressWarnings("unchecked")
	@Override
	public T createRenderer() {
		// Works only when the runtime class directly extends GenericWallpaperService with a
		// concrete class for T, which needs a no-argument constructor it can call.
		ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
		try {
			return ((Class<T>) type.getActualTypeArguments()[0]).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create the renderer", e);
		}
	}
}
