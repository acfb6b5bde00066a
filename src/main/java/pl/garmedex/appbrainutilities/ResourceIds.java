/*
 * Three int constants with the prefix 0x7f0f; no name here holds 0x7f0f0002.
 */
package pl.garmedex.appbrainutilities;

public final class ResourceIds {
	public static final int activity_main_wallpaper         = 0x7f0f0000;
	public static final int activity_share         = 0x7f0f0001;
	public static final int tabbed         = 0x7f0f0003;
}
