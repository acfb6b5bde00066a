/*
 * Holds view and attribute-value identifiers as int constants so other code can refer to them by
 * name. All 109 values share the prefix 0x7F0B and together cover every low part from 0x0000 to
 * 0x006C exactly once. So no two constants are equal, and any of them can appear together as case
 * labels of one switch. The first block is sorted by name rather than by value, and the groups
 * after it are listed by topic.
 */
package pl.garmedex.appbrainutilities;

/**
 * Only static final compile-time constants, so readers get the values inlined when they compile,
 * and an edited value reaches only classes recompiled against it.
 */
public final class ViewIds {
	/**
	 * Upper- and lower-case hex digits give the same int, so the 0x7F0B values here and the 0x7f0b
	 * values below can be compared directly; action_bar is first by name but sits at 0x0049.
	 */
	public static final int action_bar         = 0x7F0B0049;
	public static final int action_bar_activity_content   = 0x7F0B0003;
	public static final int action_bar_container         = 0x7F0B0048;
	public static final int action_bar_root         = 0x7F0B0044;
	public static final int action_bar_spinner         = 0x7F0B0002;
	public static final int action_bar_subtitle         = 0x7F0B0037;
	public static final int action_bar_title         = 0x7F0B0036;
	public static final int action_context_bar         = 0x7F0B004A;
	public static final int action_menu_divider         = 0x7F0B0005;
	public static final int action_menu_presenter         = 0x7F0B0006;
	public static final int action_mode_bar         = 0x7F0B0046;
	public static final int action_mode_bar_stub         = 0x7F0B0045;
	public static final int action_mode_close_button         = 0x7F0B0038;
	/**
	 * action_settings at 0x006C is the highest value in the set, one above menu_settings at
	 * 0x006B.
	 */
	public static final int action_settings      = 0x7F0B006C;
	public static final int activity_chooser_view_content         = 0x7F0B0039;
	public static final int adjust_height         = 0x7F0B0020;
	public static final int adjust_width         = 0x7F0B0021;
	public static final int always         = 0x7F0B0016;
	public static final int beginning         = 0x7F0B001D;
	public static final int book_now         = 0x7F0B002E;
	public static final int buy_now         = 0x7F0B002F;
	public static final int buy_with_google         = 0x7F0B0030;
	public static final int cast_notification_id         = 0x7F0B0009;
	public static final int check         = 0x7F0B006A;
	public static final int checkbox         = 0x7F0B0041;
	public static final int classic         = 0x7F0B0032;
	public static final int collapseActionView         = 0x7F0B0017;
	public static final int decor_content_parent         = 0x7F0B0047;
	public static final int default_activity_button         = 0x7F0B003C;
	public static final int dialog         = 0x7F0B001B;
	public static final int disableHome         = 0x7F0B000F;
	public static final int donate_with_google         = 0x7F0B0031;
	public static final int dropdown         = 0x7F0B001C;
	public static final int edit_query         = 0x7F0B004B;
	public static final int end         = 0x7F0B001E;
	public static final int expand_activities_button         = 0x7F0B003A;
	public static final int expanded_menu         = 0x7F0B0040;
	public static final int grayscale         = 0x7F0B0033;
	public static final int holo_dark         = 0x7F0B0025;
	public static final int holo_light         = 0x7F0B0026;
	/**
	 * home at 0x0000 and up at 0x0001 are the two lowest values in the whole set.
	 */
	public static final int home         = 0x7F0B0000;
	public static final int homeAsUp         = 0x7F0B0010;
	public static final int hybrid         = 0x7F0B0022;
	public static final int icon         = 0x7F0B003E;
	public static final int ifRoom         = 0x7F0B0018;
	public static final int image         = 0x7F0B003B;
	public static final int listMode         = 0x7F0B000C;
	public static final int list_item         = 0x7F0B003D;
	public static final int match_parent         = 0x7F0B002D;
	public static final int menu_settings        = 0x7F0B006B;
	public static final int middle         = 0x7F0B001F;
	public static final int monochrome         = 0x7F0B0034;
	public static final int never         = 0x7F0B0019;
	public static final int none         = 0x7F0B0011;
	public static final int normal         = 0x7F0B000D;
	/**
	 * pager, preview_wrapper and preview take 0x005D to 0x005F, directly after the button values.
	 */
	public static final int pager          = 0x7F0B005D;
	public static final int preview         = 0x7F0B005F;
	public static final int preview_wrapper         = 0x7F0B005E;
	public static final int production         = 0x7F0B0027;
	public static final int progress_circular         = 0x7F0B0007;
	public static final int progress_horizontal         = 0x7F0B0008;
	public static final int radio         = 0x7F0B0043;
	public static final int sandbox         = 0x7F0B0028;
	public static final int satellite         = 0x7F0B0023;
	public static final int search_badge         = 0x7F0B004D;
	public static final int search_bar         = 0x7F0B004C;
	public static final int search_button         = 0x7F0B004E;
	public static final int search_close_btn         = 0x7F0B0053;
	public static final int search_edit_frame         = 0x7F0B004F;
	public static final int search_go_btn         = 0x7F0B0055;
	public static final int search_mag_icon         = 0x7F0B0050;
	public static final int search_plate         = 0x7F0B0051;
	public static final int search_src_text         = 0x7F0B0052;
	public static final int search_voice_btn         = 0x7F0B0056;
	public static final int selectionDetails         = 0x7F0B002C;
	public static final int shortcut         = 0x7F0B0042;
	public static final int showCustom         = 0x7F0B0012;
	public static final int showHome         = 0x7F0B0013;
	public static final int showTitle         = 0x7F0B0014;
	public static final int slide         = 0x7F0B0035;
	public static final int split_action_bar         = 0x7F0B0004;
	public static final int strict_sandbox         = 0x7F0B0029;
	public static final int submit_area         = 0x7F0B0054;
	public static final int tabMode         = 0x7F0B000E;
	public static final int terrain         = 0x7F0B0024;
	public static final int test         = 0x7F0B002A;
	public static final int title         = 0x7F0B003F;
	public static final int up         = 0x7F0B0001;
	public static final int useLogo         = 0x7F0B0015;
	public static final int withText         = 0x7F0B001A;
	public static final int wrap_content         = 0x7F0B000B;
	
	/**
	 * adView takes 0x000a, a value the sorted block above leaves free between cast_notification_id
	 * at 0x0009 and wrap_content at 0x000b.
	 */
	public static final int adView         = 0x7f0b000a;
	
	/**
	 * Button numbers do not follow value order and there is no button2: button3 is 0x0057, button4
	 * 0x0058, button1 0x0059, button5 0x005a, button7 0x005b and button6 0x005c.
	 */
	public static final int button1         = 0x7f0b0059;
	public static final int button3         = 0x7f0b0057;
	public static final int button4         = 0x7f0b0058;
	public static final int button5         = 0x7f0b005a;
	public static final int button6         = 0x7f0b005c;
	public static final int button7         = 0x7f0b005b;
	
	/**
	 * buyButton takes 0x002b, between test at 0x002a and selectionDetails at 0x002c in the sorted
	 * block.
	 */
	public static final int buyButton          = 0x7f0b002b;
	
	/**
	 * Each colour takes three consecutive values in the order label, plain name, value: red_label
	 * 0x0060, red 0x0061 and red_value 0x0062, then green from 0x0063 and blue from 0x0066;
	 * section_label follows at 0x0069.
	 */
	public static final int red         = 0x7f0b0061;
	public static final int red_label         = 0x7f0b0060;
	public static final int red_value         = 0x7f0b0062;
	public static final int green         = 0x7f0b0064;
	public static final int green_label         = 0x7f0b0063;
	public static final int green_value         = 0x7f0b0065;
	public static final int blue_label         = 0x7f0b0066;
	public static final int blue         = 0x7f0b0067;
	public static final int blue_value         = 0x7f0b0068;
	public static final int section_label         = 0x7f0b0069;
}
