/*
 * Maps names to int identifiers in the 0x7F07 range, the values rising with the alphabetical order
 * of the names so that sorting by name also sorts by number. Fields with a value in their
 * declaration are compile-time constants copied into every class that reads them; fields declared
 * bare are blank finals that the static block at the end assigns, so their values are read from
 * this class at run time and exist only once it has been initialized. Both kinds interleave in one
 * sequence, each blank final filling the slot its place in the list leaves open.
 */
package app.resource;

/**
 * Declared final and given only static final members, so callers name the class directly and no
 * value changes after initialization.
 */
public final class Drawables {
	/**
	 * Blank final holding 0x7F070006, the lowest value in this class; because the number is set in
	 * the static block and not here, a switch cannot use this field as a case label, while it can
	 * use the inline constant on the next line.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha;
	public static final int abc_action_bar_item_background_material = 0x7F070007;
	public static final int abc_btn_borderless_material;
	public static final int abc_btn_check_material;
	public static final int abc_btn_check_material_anim;
	/**
	 * Inline pairs such as these frame the blank finals around them: 0x7F07000B and 0x7F07000C
	 * follow the static block's 0x7F07000A for the field above, and 0x7F07000D picks up right
	 * after them.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7F07000B;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7F07000C;
	public static final int abc_btn_colored_material;
	public static final int abc_btn_default_mtrl_shape;
	public static final int abc_btn_radio_material;
	public static final int abc_btn_radio_material_anim;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F070011;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F070012;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F070013;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F070014;
	public static final int abc_cab_background_internal_bg;
	public static final int abc_cab_background_top_material;
	public static final int abc_cab_background_top_mtrl_alpha;
	/**
	 * The single inline value 0x7F070018 sits between two blank-final runs, 0x7F070015 to
	 * 0x7F070017 above and 0x7F070019 to 0x7F07001B below.
	 */
	public static final int abc_control_background_material = 0x7F070018;
	public static final int abc_dialog_material_background;
	public static final int abc_edit_text_material;
	public static final int abc_ic_ab_back_material;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F07001C;
	public static final int abc_ic_clear_material = 0x7F07001D;
	public static final int abc_ic_commit_search_api_mtrl_alpha;
	public static final int abc_ic_go_search_api_material = 0x7F07001F;
	public static final int abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_menu_cut_mtrl_alpha;
	public static final int abc_ic_menu_overflow_material = 0x7F070022;
	public static final int abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_ic_menu_share_mtrl_alpha;
	public static final int abc_ic_search_api_material = 0x7F070026;
	public static final int abc_ic_star_black_16dp = 0x7F070027;
	public static final int abc_ic_star_black_36dp = 0x7F070028;
	public static final int abc_ic_star_black_48dp = 0x7F070029;
	public static final int abc_ic_star_half_black_16dp = 0x7F07002A;
	public static final int abc_ic_star_half_black_36dp = 0x7F07002B;
	public static final int abc_ic_star_half_black_48dp = 0x7F07002C;
	public static final int abc_ic_voice_search_api_material = 0x7F07002D;
	public static final int abc_item_background_holo_dark = 0x7F07002E;
	public static final int abc_item_background_holo_light = 0x7F07002F;
	public static final int abc_list_divider_material = 0x7F070030;
	public static final int abc_list_divider_mtrl_alpha;
	public static final int abc_list_focused_holo = 0x7F070032;
	public static final int abc_list_longpressed_holo = 0x7F070033;
	public static final int abc_list_pressed_holo_dark = 0x7F070034;
	public static final int abc_list_pressed_holo_light = 0x7F070035;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7F070036;
	public static final int abc_list_selector_background_transition_holo_light = 0x7F070037;
	public static final int abc_list_selector_disabled_holo_dark = 0x7F070038;
	public static final int abc_list_selector_disabled_holo_light = 0x7F070039;
	public static final int abc_list_selector_holo_dark = 0x7F07003A;
	public static final int abc_list_selector_holo_light = 0x7F07003B;
	/**
	 * Start of a run of five blank finals, 0x7F07003C through 0x7F070040, closed by the inline
	 * 0x7F070041 on the scrubber field; a bare declaration added here without a matching
	 * assignment in the static block stops the class from compiling.
	 */
	public static final int abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_popup_background_mtrl_mult;
	public static final int abc_ratingbar_indicator_material;
	public static final int abc_ratingbar_material;
	public static final int abc_ratingbar_small_material;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F070041;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F070042;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F070043;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7F070044;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7F070045;
	/**
	 * The longest blank-final stretch begins here, from 0x7F070046 to 0x7F07004D, broken once by
	 * the inline 0x7F07004E and resumed from 0x7F07004F to 0x7F07005A.
	 */
	public static final int abc_seekbar_thumb_material;
	public static final int abc_seekbar_tick_mark_material;
	public static final int abc_seekbar_track_material;
	public static final int abc_spinner_mtrl_am_alpha;
	public static final int abc_spinner_textfield_background_material;
	public static final int abc_switch_thumb_material;
	public static final int abc_switch_track_mtrl_alpha;
	public static final int abc_tab_indicator_material;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7F07004E;
	public static final int abc_text_cursor_material;
	public static final int abc_text_select_handle_left_mtrl_dark;
	public static final int abc_text_select_handle_left_mtrl_light;
	public static final int abc_text_select_handle_middle_mtrl_dark;
	public static final int abc_text_select_handle_middle_mtrl_light;
	public static final int abc_text_select_handle_right_mtrl_dark;
	public static final int abc_text_select_handle_right_mtrl_light;
	public static final int abc_textfield_activated_mtrl_alpha;
	public static final int abc_textfield_default_mtrl_alpha;
	public static final int abc_textfield_search_activated_mtrl_alpha;
	public static final int abc_textfield_search_default_mtrl_alpha;
	public static final int abc_textfield_search_material;
	/**
	 * Highest value of the abc group, 0x7F07005B, and the only inline one after the long
	 * blank-final stretch above it.
	 */
	public static final int abc_vector_test = 0x7F07005B;
	/**
	 * The numbers skip from 0x7F07005B to 0x7F070064, a gap of 9; no field in this class holds a
	 * value in between, so the next identifier cannot be computed from the previous one.
	 */
	public static final int btn_checkbox_checked_mtrl = 0x7F070064;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F070065;
	public static final int btn_checkbox_unchecked_mtrl = 0x7F070066;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F070067;
	public static final int btn_radio_off_mtrl = 0x7F070068;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7F070069;
	public static final int btn_radio_on_mtrl = 0x7F07006A;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7F07006B;
	/**
	 * Larger skip, from 0x7F07006B to 0x7F0700A6, 59 apart; the notification fields then run
	 * without gaps to 0x7F0700B1.
	 */
	public static final int notification_action_background = 0x7F0700A6;
	public static final int notification_bg = 0x7F0700A7;
	public static final int notification_bg_low = 0x7F0700A8;
	public static final int notification_bg_low_normal = 0x7F0700A9;
	public static final int notification_bg_low_pressed = 0x7F0700AA;
	public static final int notification_bg_normal = 0x7F0700AB;
	public static final int notification_bg_normal_pressed = 0x7F0700AC;
	public static final int notification_icon_background = 0x7F0700AD;
	public static final int notification_template_icon_bg = 0x7F0700AE;
	public static final int notification_template_icon_low_bg = 0x7F0700AF;
	public static final int notification_tile_bg = 0x7F0700B0;
	public static final int notify_panel_notification_icon_bg = 0x7F0700B1;
	/**
	 * Last group, after a skip of 9 from 0x7F0700B1; these two values, 0x7F0700BA and 0x7F0700BB,
	 * are the highest in the class.
	 */
	public static final int tooltip_frame_dark = 0x7F0700BA;
	public static final int tooltip_frame_light = 0x7F0700BB;

	static {
		// Executes once during class initialization, triggered by the first run-time read of any
		// blank final; inline constants are already copied into callers and do not start it.
		// Assignments follow declaration order, but since none reads another field, reordering
		// these lines would not change any value.
		abc_ab_share_pack_mtrl_alpha = 0x7F070006;
		abc_btn_borderless_material = 0x7F070008;
		abc_btn_check_material = 0x7F070009;
		abc_btn_check_material_anim = 0x7F07000A;
		abc_btn_colored_material = 0x7F07000D;
		abc_btn_default_mtrl_shape = 0x7F07000E;
		abc_btn_radio_material = 0x7F07000F;
		abc_btn_radio_material_anim = 0x7F070010;
		abc_cab_background_internal_bg = 0x7F070015;
		abc_cab_background_top_material = 0x7F070016;
		abc_cab_background_top_mtrl_alpha = 0x7F070017;
		abc_dialog_material_background = 0x7F070019;
		abc_edit_text_material = 0x7F07001A;
		abc_ic_ab_back_material = 0x7F07001B;
		abc_ic_commit_search_api_mtrl_alpha = 0x7F07001E;
		abc_ic_menu_copy_mtrl_am_alpha = 0x7F070020;
		abc_ic_menu_cut_mtrl_alpha = 0x7F070021;
		abc_ic_menu_paste_mtrl_am_alpha = 0x7F070023;
		abc_ic_menu_selectall_mtrl_alpha = 0x7F070024;
		abc_ic_menu_share_mtrl_alpha = 0x7F070025;
		abc_list_divider_mtrl_alpha = 0x7F070031;
		abc_menu_hardkey_panel_mtrl_mult = 0x7F07003C;
		abc_popup_background_mtrl_mult = 0x7F07003D;
		abc_ratingbar_indicator_material = 0x7F07003E;
		abc_ratingbar_material = 0x7F07003F;
		abc_ratingbar_small_material = 0x7F070040;
		abc_seekbar_thumb_material = 0x7F070046;
		abc_seekbar_tick_mark_material = 0x7F070047;
		abc_seekbar_track_material = 0x7F070048;
		abc_spinner_mtrl_am_alpha = 0x7F070049;
		abc_spinner_textfield_background_material = 0x7F07004A;
		abc_switch_thumb_material = 0x7F07004B;
		abc_switch_track_mtrl_alpha = 0x7F07004C;
		abc_tab_indicator_material = 0x7F07004D;
		abc_text_cursor_material = 0x7F07004F;
		abc_text_select_handle_left_mtrl_dark = 0x7F070050;
		abc_text_select_handle_left_mtrl_light = 0x7F070051;
		abc_text_select_handle_middle_mtrl_dark = 0x7F070052;
		abc_text_select_handle_middle_mtrl_light = 0x7F070053;
		abc_text_select_handle_right_mtrl_dark = 0x7F070054;
		abc_text_select_handle_right_mtrl_light = 0x7F070055;
		abc_textfield_activated_mtrl_alpha = 0x7F070056;
		abc_textfield_default_mtrl_alpha = 0x7F070057;
		abc_textfield_search_activated_mtrl_alpha = 0x7F070058;
		abc_textfield_search_default_mtrl_alpha = 0x7F070059;
		// Last blank final, 0x7F07005A, one below the inline abc_vector_test at 0x7F07005B, which
		// closes the abc range.
		abc_textfield_search_material = 0x7F07005A;
	}
}
