/*
 * Holds layout identifiers as int constants so code can name a layout instead of writing its
 * number. Every value begins with 0x7f03, and the low part counts up by one in the order the names
 * are listed. It runs from 0x0000 for abc_action_bar_title_item to 0x0023 for time_picker, and no
 * name holds 0x001f.
 */
package pl.garmedex.appbrainutilities;

/**
 * Only static final fields with constant initializers, so javac copies each value into every class
 * that reads it, and an edited value takes effect only in classes recompiled against it.
 */
public final class LayoutIds {

	public static final int abc_action_bar_title_item         = 0x7f030000;
	public static final int abc_action_bar_up_container         = 0x7f030001;
	public static final int abc_action_bar_view_list_nav_layout         = 0x7f030002;
	public static final int abc_action_menu_item_layout         = 0x7f030003;
	public static final int abc_action_menu_layout         = 0x7f030004;
	public static final int abc_action_mode_bar         = 0x7f030005;
	public static final int abc_action_mode_close_item_material         = 0x7f030006;
	public static final int abc_activity_chooser_view         = 0x7f030007;
	public static final int abc_activity_chooser_view_list_item         = 0x7f030008;
	public static final int abc_expanded_menu_layout         = 0x7f030009;
	public static final int abc_list_menu_item_checkbox         = 0x7f03000a;
	public static final int abc_list_menu_item_icon         = 0x7f03000b;
	public static final int abc_list_menu_item_layout         = 0x7f03000c;
	public static final int abc_list_menu_item_radio         = 0x7f03000d;
	public static final int abc_popup_menu_item_layout         = 0x7f03000e;
	public static final int abc_screen_content_include         = 0x7f03000f;
	public static final int abc_screen_simple         = 0x7f030010;
	public static final int abc_screen_simple_overlay_action_mode         = 0x7f030011;
	public static final int abc_screen_toolbar         = 0x7f030012;
	public static final int abc_search_dropdown_item_icons_2line         = 0x7f030013;
	public static final int abc_search_view         = 0x7f030014;
	public static final int abc_simple_dropdown_hint         = 0x7f030015;
	public static final int activity_main_no_ads_wallpaper         = 0x7f030016;
	public static final int activity_main_wallpaper         = 0x7f030017;
	public static final int activity_main_wallpaper_kudos         = 0x7f030018;
	public static final int activity_share         = 0x7f030019;
	public static final int activity_tabbed         = 0x7f03001a;
	public static final int ad_layout         = 0x7f03001b;
	public static final int color_preference         = 0x7f03001c;
	public static final int fragment_tabbed         = 0x7f03001d;
	public static final int listitem         = 0x7f03001e;
	/**
	 * The run skips 0x7f03001f here, so from this entry on each value is one higher than the
	 * entry's place in the list: preference is the 32nd name but holds 0x0020.
	 */
	public static final int preference         = 0x7f030020;
	public static final int preference_new         = 0x7f030021;
	public static final int support_simple_spinner_dropdown_item         = 0x7f030022;
	public static final int time_picker         = 0x7f030023;
}
