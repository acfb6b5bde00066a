/*
 * Wallpaper service that plugs InsideBlackHoleGLRenderer into the generic service through its type
 * argument.
 */
package pl.landerio.wallpaper.InsideBlackHoleGL;

import pl.garmedex.wallpaperlibv2.GenericWallpaperService;

public class InsideBlackHole extends GenericWallpaperService<InsideBlackHoleGLRenderer>{

}
