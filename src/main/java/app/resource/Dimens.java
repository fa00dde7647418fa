/*
 * Holds named int identifiers, one public static final field per name, whose values share the
 * 0x7F06 upper half and rise in step with the alphabetical order of the names. Callers read a
 * field to get its number; nothing here looks a value up or checks it. Most fields get their value
 * in the declaration, so they are compile-time constants that javac copies into each class reading
 * them. The rest are blank finals filled in by the static initializer at the end, so their values
 * come from this class at run time, once it has been initialized.
 */
package app.resource;

/**
 * Final and made only of static fields, so callers reach every number through the class name and
 * no instance or subclass is involved.
 */
public final class Dimens {
	/**
	 * A constant initializer like this one makes the field a compile-time constant: a class that
	 * reads it stores the number itself, so changing the value here only reaches callers that are
	 * recompiled against this file.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7F060006;
	public static final int abc_action_bar_content_inset_with_nav = 0x7F060007;
	public static final int abc_action_bar_default_height_material = 0x7F060008;
	public static final int abc_action_bar_default_padding_end_material = 0x7F060009;
	public static final int abc_action_bar_default_padding_start_material = 0x7F06000A;
	public static final int abc_action_bar_elevation_material = 0x7F06000B;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7F06000C;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7F06000D;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7F06000E;
	/**
	 * Declared without a value, so it is a blank final that the static block below must assign
	 * exactly once; javac rejects the class if it is assigned zero or two times. Its number,
	 * 0x7F06000F, falls between its neighbours 0x7F06000E and 0x7F060011 like the inline ones, but
	 * it is not a constant expression, so it cannot be a switch case label and is read from this
	 * class at run time.
	 */
	public static final int abc_action_bar_stacked_max_height;
	public static final int abc_action_bar_stacked_tab_max_width;
	/**
	 * Inline numbering resumes at 0x7F060011, one past the 0x7F060010 the static block gives the
	 * field above, so the sequence has no gap across the two ways of assigning.
	 */
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7F060011;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7F060012;
	public static final int abc_action_button_min_height_material = 0x7F060013;
	public static final int abc_action_button_min_width_material = 0x7F060014;
	public static final int abc_action_button_min_width_overflow_material = 0x7F060015;
	public static final int abc_alert_dialog_button_bar_height = 0x7F060016;
	public static final int abc_alert_dialog_button_dimen = 0x7F060017;
	public static final int abc_button_inset_horizontal_material = 0x7F060018;
	public static final int abc_button_inset_vertical_material = 0x7F060019;
	public static final int abc_button_padding_horizontal_material = 0x7F06001A;
	public static final int abc_button_padding_vertical_material = 0x7F06001B;
	/**
	 * Blank final like the two stacked fields above; the static block gives it 0x7F06001C and the
	 * next field 0x7F06001D, which is why the inline value below starts at 0x7F06001E.
	 */
	public static final int abc_cascading_menus_min_smallest_width;
	public static final int abc_config_prefDialogWidth;
	public static final int abc_control_corner_material = 0x7F06001E;
	public static final int abc_control_inset_material = 0x7F06001F;
	public static final int abc_control_padding_material = 0x7F060020;
	public static final int abc_dialog_corner_radius_material = 0x7F060021;
	public static final int abc_dialog_fixed_height_major = 0x7F060022;
	public static final int abc_dialog_fixed_height_minor = 0x7F060023;
	public static final int abc_dialog_fixed_width_major = 0x7F060024;
	public static final int abc_dialog_fixed_width_minor = 0x7F060025;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7F060026;
	public static final int abc_dialog_list_padding_top_no_title = 0x7F060027;
	public static final int abc_dialog_min_width_major = 0x7F060028;
	public static final int abc_dialog_min_width_minor = 0x7F060029;
	public static final int abc_dialog_padding_material = 0x7F06002A;
	public static final int abc_dialog_padding_top_material = 0x7F06002B;
	public static final int abc_dialog_title_divider_material = 0x7F06002C;
	public static final int abc_disabled_alpha_material_dark = 0x7F06002D;
	public static final int abc_disabled_alpha_material_light = 0x7F06002E;
	/**
	 * Blank finals again; the static block supplies 0x7F06002F and 0x7F060030, continuing from the
	 * 0x7F06002E above.
	 */
	public static final int abc_dropdownitem_icon_width;
	public static final int abc_dropdownitem_text_padding_left;
	public static final int abc_dropdownitem_text_padding_right = 0x7F060031;
	public static final int abc_edit_text_inset_bottom_material = 0x7F060032;
	public static final int abc_edit_text_inset_horizontal_material = 0x7F060033;
	public static final int abc_edit_text_inset_top_material = 0x7F060034;
	public static final int abc_floating_window_z = 0x7F060035;
	public static final int abc_list_item_height_large_material = 0x7F060036;
	public static final int abc_list_item_height_material = 0x7F060037;
	public static final int abc_list_item_height_small_material = 0x7F060038;
	public static final int abc_list_item_padding_horizontal_material = 0x7F060039;
	public static final int abc_panel_menu_list_width = 0x7F06003A;
	public static final int abc_progress_bar_height_material = 0x7F06003B;
	/**
	 * Assigned later to 0x7F06003C and 0x7F06003D, the two numbers between 0x7F06003B above and
	 * 0x7F06003E below.
	 */
	public static final int abc_search_view_preferred_height;
	public static final int abc_search_view_preferred_width;
	public static final int abc_seekbar_track_background_height_material = 0x7F06003E;
	public static final int abc_seekbar_track_progress_height_material = 0x7F06003F;
	public static final int abc_select_dialog_padding_start_material = 0x7F060040;
	public static final int abc_switch_padding = 0x7F060041;
	public static final int abc_text_size_body_1_material = 0x7F060042;
	public static final int abc_text_size_body_2_material = 0x7F060043;
	public static final int abc_text_size_button_material = 0x7F060044;
	public static final int abc_text_size_caption_material = 0x7F060045;
	public static final int abc_text_size_display_1_material = 0x7F060046;
	public static final int abc_text_size_display_2_material = 0x7F060047;
	public static final int abc_text_size_display_3_material = 0x7F060048;
	public static final int abc_text_size_display_4_material = 0x7F060049;
	public static final int abc_text_size_headline_material = 0x7F06004A;
	public static final int abc_text_size_large_material = 0x7F06004B;
	public static final int abc_text_size_medium_material = 0x7F06004C;
	public static final int abc_text_size_menu_header_material = 0x7F06004D;
	public static final int abc_text_size_menu_material = 0x7F06004E;
	public static final int abc_text_size_small_material = 0x7F06004F;
	public static final int abc_text_size_subhead_material = 0x7F060050;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7F060051;
	public static final int abc_text_size_title_material = 0x7F060052;
	public static final int abc_text_size_title_material_toolbar = 0x7F060053;
	/**
	 * The sequence jumps here: the previous field is 0x7F060053 and this one 0x7F060064, 17 apart,
	 * so no value can be worked out from its neighbour by adding one, and a number in the skipped
	 * range matches none of these fields.
	 */
	public static final int compat_button_inset_horizontal_material = 0x7F060064;
	public static final int compat_button_inset_vertical_material = 0x7F060065;
	public static final int compat_button_padding_horizontal_material = 0x7F060066;
	public static final int compat_button_padding_vertical_material = 0x7F060067;
	public static final int compat_control_corner_material = 0x7F060068;
	public static final int compat_notification_large_icon_max_height = 0x7F060069;
	public static final int compat_notification_large_icon_max_width = 0x7F06006A;
	/**
	 * Another jump, from 0x7F06006A to 0x7F06009A; these unprefixed names still sort after the
	 * compat ones, keeping value order equal to name order.
	 */
	public static final int disabled_alpha_material_dark = 0x7F06009A;
	public static final int disabled_alpha_material_light = 0x7F06009B;
	public static final int highlight_alpha_material_colored = 0x7F0600A1;
	public static final int highlight_alpha_material_dark = 0x7F0600A2;
	public static final int highlight_alpha_material_light = 0x7F0600A3;
	public static final int hint_alpha_material_dark = 0x7F0600A4;
	public static final int hint_alpha_material_light = 0x7F0600A5;
	public static final int hint_pressed_alpha_material_dark = 0x7F0600A6;
	public static final int hint_pressed_alpha_material_light = 0x7F0600A7;
	/**
	 * Next jump, from 0x7F0600A7 to 0x7F060167; the notification fields after it run without gaps
	 * up to 0x7F060175.
	 */
	public static final int notification_action_icon_size = 0x7F060167;
	public static final int notification_action_text_size = 0x7F060168;
	public static final int notification_big_circle_margin = 0x7F060169;
	public static final int notification_content_margin_start = 0x7F06016A;
	public static final int notification_large_icon_height = 0x7F06016B;
	public static final int notification_large_icon_width = 0x7F06016C;
	public static final int notification_main_column_padding_top = 0x7F06016D;
	public static final int notification_media_narrow_margin = 0x7F06016E;
	public static final int notification_right_icon_size = 0x7F06016F;
	public static final int notification_right_side_padding_top = 0x7F060170;
	public static final int notification_small_icon_background_padding = 0x7F060171;
	public static final int notification_small_icon_size_as_large = 0x7F060172;
	public static final int notification_subtext_size = 0x7F060173;
	public static final int notification_top_pad = 0x7F060174;
	public static final int notification_top_pad_large_text = 0x7F060175;
	/**
	 * Last group, starting at 0x7F060181; the four blank finals among its members get 0x7F060184,
	 * 0x7F060185, 0x7F060187 and 0x7F060188 from the static block.
	 */
	public static final int tooltip_corner_radius = 0x7F060181;
	public static final int tooltip_horizontal_padding = 0x7F060182;
	public static final int tooltip_margin = 0x7F060183;
	public static final int tooltip_precise_anchor_extra_offset;
	public static final int tooltip_precise_anchor_threshold;
	public static final int tooltip_vertical_padding = 0x7F060186;
	public static final int tooltip_y_offset_non_touch;
	public static final int tooltip_y_offset_touch;

	static {
		// Runs once when the class is initialized, which happens on the first run-time read of any
		// field assigned here; a read of an inline constant is compiled into the caller and does
		// not trigger it. Each assignment fills one blank final, and every value slots into the
		// gap its declaration left in the ascending sequence.
		abc_action_bar_stacked_max_height = 0x7F06000F;
		abc_action_bar_stacked_tab_max_width = 0x7F060010;
		abc_cascading_menus_min_smallest_width = 0x7F06001C;
		abc_config_prefDialogWidth = 0x7F06001D;
		abc_dropdownitem_icon_width = 0x7F06002F;
		abc_dropdownitem_text_padding_left = 0x7F060030;
		abc_search_view_preferred_height = 0x7F06003C;
		abc_search_view_preferred_width = 0x7F06003D;
		// The tooltip values slot into the last group: 0x7F060184 and 0x7F060185 sit between
		// tooltip_margin at 0x7F060183 and tooltip_vertical_padding at 0x7F060186, and the final
		// two follow it as the highest numbers in the class.
		tooltip_precise_anchor_extra_offset = 0x7F060184;
		tooltip_precise_anchor_threshold = 0x7F060185;
		tooltip_y_offset_non_touch = 0x7F060187;
		tooltip_y_offset_touch = 0x7F060188;
	}
}
