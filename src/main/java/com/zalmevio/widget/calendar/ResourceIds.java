/*
 * Holds fixed integer resource identifiers as compile-time constants, in three nested groups:
 * colors, layouts and views. DayView.init passes the color identifiers to Resources.getColor to
 * load its paint colors. Because these are literal ints rather than generated references, they
 * resolve only while they match the identifiers in the running app's resource table; otherwise
 * getColor throws Resources.NotFoundException.
 */
package com.zalmevio.widget.calendar;

public final class ResourceIds {
	/**
	 * Color resource identifiers, usable anywhere an int color resource id is accepted, as in
	 * DayView.init.
	 */
	public final static class ColorIds {
		/**
		 * DayView.init reads eight of these: white, black_1, black_2, black_5, blue_1, blue_2,
		 * blue_5 and orange_2. Changing any of them changes which color resource DayView loads.
		 */
		public final static int white = 2131493006;
		public final static int black_1 = 2131492885;
		public final static int black_2 = 2131492886;
		public final static int black_5 = 2131492889;
		public final static int blue_1 = 2131492891;
		public final static int blue_2 = 2131492892;
		public final static int blue_5 = 2131492895;
		public final static int orange_2 = 2131492945;

		/**
		 * Each field is a static final int with a constant initializer, so the Java compiler
		 * inlines its value into every class that reads it. After editing a value here, dependent
		 * classes must be recompiled, or they keep the old number.
		 */
		public final static int abc_background_cache_hint_selector_material_dark = 2131493007;
		public final static int abc_background_cache_hint_selector_material_light = 2131493008;
		public final static int abc_input_method_navigation_guard = 2131492864;
		public final static int abc_primary_text_disable_only_material_dark = 2131493009;
		public final static int abc_primary_text_disable_only_material_light = 2131493010;
		public final static int abc_primary_text_material_dark = 2131493011;
		public final static int abc_primary_text_material_light = 2131493012;
		public final static int abc_search_url_text = 2131493013;
		public final static int abc_search_url_text_normal = 2131492865;
		public final static int abc_search_url_text_pressed = 2131492866;
		public final static int abc_search_url_text_selected = 2131492867;
		public final static int abc_secondary_text_material_dark = 2131493014;
		public final static int abc_secondary_text_material_light = 2131493015;
		public final static int accent_material_dark = 2131492868;
		public final static int accent_material_light = 2131492869;
		public final static int background_floating_material_dark = 2131492879;
		public final static int background_floating_material_light = 2131492880;
		public final static int background_material_dark = 2131492881;
		public final static int background_material_light = 2131492882;
		/**
		 * The values are neither sorted nor contiguous, and nothing in DayView relies on their
		 * order or spacing, so look identifiers up by name rather than by arithmetic on the
		 * numbers.
		 */
		public final static int black_3 = 2131492887;
		public final static int black_4 = 2131492888;
		public final static int black_6 = 2131492890;
		public final static int blue_3 = 2131492893;
		public final static int blue_4 = 2131492894;
		public final static int bright_foreground_disabled_material_dark = 2131492896;
		public final static int bright_foreground_disabled_material_light = 2131492897;
		public final static int bright_foreground_inverse_material_dark = 2131492898;
		public final static int bright_foreground_inverse_material_light = 2131492899;
		public final static int bright_foreground_material_dark = 2131492900;
		public final static int bright_foreground_material_light = 2131492901;
		public final static int button_material_dark = 2131492902;
		public final static int button_material_light = 2131492903;
		public final static int dim_foreground_disabled_material_dark = 2131492910;
		public final static int dim_foreground_disabled_material_light = 2131492911;
		public final static int dim_foreground_material_dark = 2131492912;
		public final static int dim_foreground_material_light = 2131492913;
		public final static int divider = 2131492914;
		public final static int green_1 = 2131492916;
		public final static int green_2 = 2131492917;
		public final static int green_3 = 2131492918;
		public final static int green_4 = 2131492919;
		public final static int highlighted_text_material_dark = 2131492920;
		public final static int highlighted_text_material_light = 2131492921;
		public final static int hint_foreground_material_dark = 2131492922;
		public final static int hint_foreground_material_light = 2131492923;
		public final static int link_text_material_dark = 2131492929;
		public final static int link_text_material_light = 2131492930;
		public final static int material_blue_grey_800 = 2131492934;
		public final static int material_blue_grey_900 = 2131492935;
		public final static int material_blue_grey_950 = 2131492936;
		public final static int material_deep_teal_200 = 2131492937;
		public final static int material_deep_teal_500 = 2131492938;
		public final static int onion_green_1 = 2131492939;
		public final static int onion_green_2 = 2131492940;
		public final static int onion_green_3 = 2131492941;
		public final static int onion_green_4 = 2131492942;
		public final static int orange_1 = 2131492943;
		public final static int orange_3 = 2131492946;
		public final static int orange_4 = 2131492947;
		public final static int primary_dark_material_dark = 2131492955;
		public final static int primary_dark_material_light = 2131492956;
		public final static int primary_material_dark = 2131492957;
		public final static int primary_material_light = 2131492958;
		public final static int primary_text_default_material_dark = 2131492959;
		public final static int primary_text_default_material_light = 2131492960;
		public final static int primary_text_disabled_material_dark = 2131492961;
		public final static int primary_text_disabled_material_light = 2131492962;
		public final static int purple_1 = 2131492964;
		public final static int purple_2 = 2131492965;
		public final static int purple_3 = 2131492966;
		public final static int purple_4 = 2131492967;
		public final static int red_1 = 2131492970;
		public final static int red_2 = 2131492971;
		public final static int red_3 = 2131492972;
		public final static int red_4 = 2131492973;
		public final static int ripple_material_dark = 2131492975;
		public final static int ripple_material_light = 2131492976;
		public final static int secondary_text_default_material_dark = 2131492982;
		public final static int secondary_text_default_material_light = 2131492983;
		public final static int secondary_text_disabled_material_dark = 2131492984;
		public final static int secondary_text_disabled_material_light = 2131492985;
		public final static int switch_thumb_normal_material_dark = 2131492992;
		public final static int switch_thumb_normal_material_light = 2131492993;
	}

	/**
	 * Layout resource identifiers, which follow the same inlining and resolution rules as
	 * ColorIds.
	 */
	public final static class LayoutIds {
		/**
		 * This is an int layout id and must be compared with == when matched against another id.
		 */
		public final static int calendar_view = 2130903127;

		public final static int abc_action_bar_title_item = 2130903040;
		public final static int abc_action_bar_up_container = 2130903041;
		public final static int abc_action_bar_view_list_nav_layout = 2130903042;
		public final static int abc_action_menu_item_layout = 2130903043;
		public final static int abc_action_menu_layout = 2130903044;
		public final static int abc_action_mode_bar = 2130903045;
		public final static int abc_action_mode_close_item_material = 2130903046;
		public final static int abc_activity_chooser_view = 2130903047;
		public final static int abc_activity_chooser_view_include = 2130903048;
		public final static int abc_activity_chooser_view_list_item = 2130903049;
		public final static int abc_expanded_menu_layout = 2130903050;
		public final static int abc_list_menu_item_checkbox = 2130903051;
		public final static int abc_list_menu_item_icon = 2130903052;
		public final static int abc_list_menu_item_layout = 2130903053;
		public final static int abc_list_menu_item_radio = 2130903054;
		public final static int abc_popup_menu_item_layout = 2130903055;
		public final static int abc_screen_content_include = 2130903056;
		public final static int abc_screen_simple = 2130903057;
		public final static int abc_screen_simple_overlay_action_mode = 2130903058;
		public final static int abc_screen_toolbar = 2130903059;
		public final static int abc_search_dropdown_item_icons_2line = 2130903060;
		public final static int abc_search_view = 2130903061;
		public final static int abc_simple_dropdown_hint = 2130903062;
		public final static int support_simple_spinner_dropdown_item = 2130903325;
	}

	/**
	 * View identifiers, which follow the same inlining and resolution rules as the other groups.
	 */
	public final static class ViewIds {
		/**
		 * As a compile-time constant, it can serve as a case label in a switch over view ids.
		 */
		public final static int calendar_pager = 2131558877;
		
		public final static int action_bar = 2131558469;
		public final static int action_bar_activity_content = 2131558400;
		public final static int action_bar_container = 2131558468;
		public final static int action_bar_root = 2131558464;
		public final static int action_bar_spinner = 2131558401;
		public final static int action_bar_subtitle = 2131558451;
		public final static int action_bar_title = 2131558450;
		public final static int action_context_bar = 2131558470;
		public final static int action_menu_divider = 2131558402;
		public final static int action_menu_presenter = 2131558403;
		public final static int action_mode_bar = 2131558466;
		public final static int action_mode_bar_stub = 2131558465;
		public final static int action_mode_close_button = 2131558452;
		public final static int activity_chooser_view_content = 2131558453;
		public final static int always = 2131558431;
		public final static int beginning = 2131558428;
		public final static int checkbox = 2131558461;
		public final static int collapseActionView = 2131558432;
		public final static int decor_content_parent = 2131558467;
		public final static int default_activity_button = 2131558456;
		public final static int dialog = 2131558445;
		public final static int disableHome = 2131558421;
		public final static int dropdown = 2131558446;
		public final static int edit_query = 2131558471;
		public final static int end = 2131558429;
		public final static int expand_activities_button = 2131558454;
		public final static int expanded_menu = 2131558460;
		public final static int home = 2131558406;
		public final static int homeAsUp = 2131558422;
		public final static int icon = 2131558458;
		public final static int ifRoom = 2131558433;
		public final static int image = 2131558455;
		public final static int listMode = 2131558418;
		public final static int list_item = 2131558457;
		public final static int middle = 2131558430;
		public final static int never = 2131558434;
		public final static int none = 2131558423;
		public final static int normal = 2131558419;
		public final static int progress_circular = 2131558410;
		public final static int progress_horizontal = 2131558411;
		public final static int radio = 2131558463;
		public final static int search_badge = 2131558473;
		public final static int search_bar = 2131558472;
		public final static int search_button = 2131558474;
		public final static int search_close_btn = 2131558479;
		public final static int search_edit_frame = 2131558475;
		public final static int search_go_btn = 2131558481;
		public final static int search_mag_icon = 2131558476;
		public final static int search_plate = 2131558477;
		public final static int search_src_text = 2131558478;
		public final static int search_voice_btn = 2131558482;
		public final static int shortcut = 2131558462;
		public final static int showCustom = 2131558424;
		public final static int showHome = 2131558425;
		public final static int showTitle = 2131558426;
		public final static int split_action_bar = 2131558413;
		public final static int submit_area = 2131558480;
		public final static int tabMode = 2131558420;
		public final static int title = 2131558459;
		public final static int up = 2131558416;
		public final static int useLogo = 2131558427;
		public final static int withText = 2131558435;
		public final static int wrap_content = 2131558447;
	}
}
