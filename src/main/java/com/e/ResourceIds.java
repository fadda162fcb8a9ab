/*
 * Holds fixed integer identifiers in nested groups, one group per kind of resource name, so other
 * code can use a readable constant in place of a bare number. No type here has methods or changing
 * state. Every member is a public static final int set from a literal, so Java treats each one as
 * a compile-time constant and copies its value into any code that uses it. A changed value
 * therefore reaches a calling class only when that class is recompiled too. Each group takes its
 * numbers from its own range, and the ranges do not overlap, so no number appears twice in the
 * file.
 */
package com.e;

/**
 * The class has no members of its own and only groups the nested classes, so a value is reached by
 * its full path, for example ResourceIds.ColorIds.materials_success. Reading a constant field does
 * not need any object to be created first. Ordered from lowest to highest value, the groups run
 * DrawableIds, LayoutIds, AttrIds, Type5Ids, StyleIds, DimenIds, ColorIds, IntegerIds, IdIds. That
 * differs from the order they are declared in, and each group's largest value is below the next
 * group's smallest.
 */
public final class ResourceIds {
	/**
	 * Ninety-seven constants whose values run with no gaps from 2131230720 to 2131230816, each
	 * line one above the line before it. The names are not sorted alphabetically, so a value is
	 * found by its position in the list, not by where its name would fall in a sorted list.
	 */
	public static final class ColorIds {
		/**
		 * Lowest colour value, and every later line adds one to it, so the entry n lines below
		 * holds 2131230720 + n. For example, materials_success is 22 lines further down and holds
		 * 2131230742.
		 */
		public static final int materials_emergency = 2131230720;
		public static final int materials_failed = 2131230721;
		public static final int materials_highlighted_text = 2131230722;
		public static final int materials_neutral = 2131230723;
		public static final int materials_offline = 2131230724;
		public static final int materials_online = 2131230725;
		public static final int materials_perfect = 2131230726;
		public static final int materials_primary_dark = 2131230727;
		public static final int materials_primary_normal = 2131230728;
		public static final int materials_primary_positive = 2131230729;
		public static final int materials_primary_text = 2131230730;
		public static final int materials_primary_text_shadow = 2131230731;
		public static final int materials_primary_transparent = 2131230732;
		public static final int materials_primary_transparent_46 = 2131230733;
		public static final int materials_primary_translucent = 2131230734;
		public static final int materials_primary_translucent_86 = 2131230735;
		public static final int materials_secondary_accent = 2131230736;
		public static final int materials_secondary_ghost_accent = 2131230737;
		public static final int materials_secondary_normal = 2131230738;
		public static final int materials_secondary_positive = 2131230739;
		public static final int materials_secondary_positive_dark = 2131230740;
		public static final int materials_secondary_text = 2131230741;
		public static final int materials_success = 2131230742;
		public static final int materials_text_ghost = 2131230743;
		public static final int materials_text_primary = 2131230744;
		public static final int materials_text_reverse = 2131230745;
		public static final int materials_text_secondary = 2131230746;
		public static final int materials_text_shadow = 2131230747;
		public static final int materials_text_translucent = 2131230748;
		public static final int materials_transparent = 2131230749;
		public static final int materials_transparent_steel = 2131230750;
		public static final int materials_translucent_steel = 2131230751;
		public static final int materials_warning = 2131230752;
		/**
		 * The prefix changes here from materials_ to material_btn_ and the alphabetical order
		 * starts again, yet the numbering carries straight on from materials_warning at
		 * 2131230752. Value order follows the order of the lines, not the order of the names.
		 */
		public static final int material_btn_raised_background_focused_holo_dark = 2131230753;
		public static final int material_btn_raised_background_focused_holo_light = 2131230754;
		public static final int material_btn_raised_background_normal_holo_dark = 2131230755;
		public static final int material_btn_raised_background_normal_holo_light = 2131230756;
		public static final int material_btn_raised_background_pressed_holo_dark = 2131230757;
		public static final int material_btn_raised_background_pressed_holo_light = 2131230758;
		public static final int material_btn_raised_text_disabled_holo_dark = 2131230759;
		public static final int material_btn_raised_text_disabled_holo_light = 2131230760;
		public static final int material_btn_raised_text_focused_holo_dark = 2131230761;
		public static final int material_btn_raised_text_focused_holo_light = 2131230762;
		public static final int material_btn_raised_text_normal_holo_dark = 2131230763;
		public static final int material_btn_raised_text_normal_holo_light = 2131230764;
		public static final int material_btn_raised_text_pressed_holo_dark = 2131230765;
		public static final int material_btn_raised_text_pressed_holo_light = 2131230766;
		public static final int material_btn_raised_text_secondary_disabled_holo_dark = 2131230767;
		public static final int material_btn_raised_text_secondary_disabled_holo_light = 2131230768;
		public static final int material_btn_raised_text_secondary_focused_holo_dark = 2131230769;
		public static final int material_btn_raised_text_secondary_focused_holo_light = 2131230770;
		public static final int material_btn_raised_text_secondary_normal_holo_dark = 2131230771;
		public static final int material_btn_raised_text_secondary_normal_holo_light = 2131230772;
		public static final int material_btn_raised_text_secondary_pressed_holo_dark = 2131230773;
		public static final int material_btn_raised_text_secondary_pressed_holo_light = 2131230774;
		public static final int material_item_border_normal_holo_dark = 2131230775;
		public static final int material_item_border_normal_holo_light = 2131230776;
		/**
		 * The materials_ prefix returns here at 2131230777, 25 lines after materials_warning, with
		 * no break in the numbers in between.
		 */
		public static final int materials_accent_dark = 2131230777;
		public static final int materials_accent_light = 2131230778;
		public static final int materials_background_daydream = 2131230779;
		public static final int materials_background_light = 2131230780;
		public static final int materials_background_light_2nd = 2131230781;
		public static final int materials_bright_foreground_dark = 2131230782;
		public static final int materials_bright_foreground_dark_ghost = 2131230783;
		public static final int materials_bright_foreground_dark_inverse = 2131230784;
		public static final int materials_bright_foreground_dark_inverse_translucent = 2131230785;
		public static final int materials_bright_foreground_dark_inverse_translucent_primary = 2131230786;
		public static final int materials_dim_foreground_dark = 2131230787;
		public static final int materials_dim_foreground_dark_disabled = 2131230788;
		public static final int materials_dim_foreground_dark_inverse = 2131230789;
		public static final int materials_dim_foreground_dark_inverse_disabled = 2131230790;
		public static final int materials_dim_foreground_dark_inverse_primary = 2131230791;
		public static final int materials_dim_foreground_dark_inverse_secondary = 2131230792;
		public static final int materials_dim_foreground_dark_inverse_translucent_primary = 2131230793;
		public static final int materials_dim_foreground_dark_material_inverse_translucent = 2131230794;
		public static final int materials_dim_foreground_dark_primary = 2131230795;
		public static final int materials_dim_foreground_dark_secondary = 2131230796;
		public static final int materials_dim_foreground_dark_translucent = 2131230797;
		public static final int materials_dim_foreground_dark_translucent_primary = 2131230798;
		public static final int materials_foreground_dark = 2131230799;
		public static final int materials_foreground_dark_inverse = 2131230800;
		public static final int materials_foreground_dark_screen = 2131230801;
		public static final int materials_foreground_light = 2131230802;
		public static final int materials_foreground_light_inverse = 2131230803;
		public static final int materials_foreground_light_screen = 2131230804;
		public static final int materials_primary_dark_transparent_45 = 2131230805;
		public static final int materials_primary_text_light = 2131230806;
		public static final int materials_primary_text_light_disabled = 2131230807;
		public static final int materials_primary_text_light_nodisable = 2131230808;
		public static final int materials_progressbar_shadow = 2131230809;
		public static final int materials_secondary_text_light = 2131230810;
		/**
		 * The number at the end of these six names does not match their value order. The _30 entry
		 * holds 2131230812, while _25 holds the larger 2131230813, and _80 comes after _90. The
		 * suffix can't be used to sort these entries or to work out an identifier.
		 */
		public static final int materials_white_transparent_20 = 2131230811;
		public static final int materials_white_transparent_30 = 2131230812;
		public static final int materials_white_transparent_25 = 2131230813;
		public static final int materials_white_transparent_70 = 2131230814;
		public static final int materials_white_translucent_90 = 2131230815;
		public static final int materials_white_translucent_80 = 2131230816;
	}

	/**
	 * Three values in a row, 2131296256, 2131296257 and 2131296258, in the order declared. Only
	 * IdIds uses larger numbers than this group.
	 */
	public static final class IntegerIds {
		public static final int google_play_services_version = 2131296256;
		public static final int abc_max_action_buttons = 2131296257;
		public static final int watch_vertical_offset_rectangular = 2131296258;
	}

	/**
	 * Two unbroken runs: eight values from 2130837897 to 2130837904, then a skip of 62 numbers,
	 * then 128 values from 2130837967 to 2130838094. No constant in this group holds a number from
	 * 2130837905 to 2130837966, so a lookup by value in that span finds nothing here.
	 */
	public static final class DrawableIds {
		/**
		 * At 2130837897 this is the lowest value anywhere in the file; every other group uses
		 * larger numbers.
		 */
		public static final int abc_ab_bottom_solid_dark_holo = 2130837897;
		public static final int abc_ab_bottom_solid_light_holo = 2130837898;
		public static final int abc_ab_bottom_transparent_dark_holo = 2130837899;
		public static final int abc_ab_bottom_transparent_light_holo = 2130837900;
		public static final int abc_ab_share_pack_holo_dark = 2130837901;
		public static final int abc_ab_share_pack_holo_light = 2130837902;
		public static final int abc_ab_solid_dark_holo = 2130837903;
		public static final int abc_ab_solid_light_holo = 2130837904;
		/**
		 * The jump from 2130837904 to 2130837967 starts the second run. From here on, each line is
		 * one above the one before, so a value can be worked out from its position. For example,
		 * abc_menu_hardkey_panel_holo_dark is 33 lines on and holds 2130837967 + 33 = 2130838000.
		 */
		public static final int abc_ab_stacked_solid_dark_holo = 2130837967;
		public static final int abc_ab_stacked_solid_light_holo = 2130837968;
		public static final int abc_ab_stacked_transparent_dark_holo = 2130837969;
		public static final int abc_ab_stacked_transparent_light_holo = 2130837970;
		public static final int abc_ab_transparent_dark_holo = 2130837971;
		public static final int abc_ab_transparent_light_holo = 2130837972;
		public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837973;
		public static final int abc_ic_clear_disabled = 2130837974;
		public static final int abc_ic_clear_search_api_holo_light = 2130837975;
		public static final int abc_ic_clear_search_api_mtrl_alpha = 2130837976;
		public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837977;
		public static final int abc_ic_go_search_api_holo_light = 2130837978;
		public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837979;
		public static final int abc_ic_search_api_holo_light = 2130837980;
		public static final int abc_ic_search_api_mtrl_alpha = 2130837981;
		public static final int abc_ic_voice_search_api_holo_light = 2130837982;
		public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837983;
		public static final int abc_item_background_holo_dark = 2130837984;
		public static final int abc_item_background_holo_light = 2130837985;
		public static final int abc_list_divider_holo_dark = 2130837986;
		public static final int abc_list_divider_holo_light = 2130837987;
		public static final int abc_list_focused_holo = 2130837988;
		public static final int abc_list_longpressed_holo = 2130837989;
		public static final int abc_list_pressed_holo_dark = 2130837990;
		public static final int abc_list_pressed_holo_light = 2130837991;
		public static final int abc_list_selector_background_transition_holo_dark = 2130837992;
		public static final int abc_list_selector_background_transition_holo_light = 2130837993;
		public static final int abc_list_selector_disabled_holo_dark = 2130837994;
		public static final int abc_list_selector_disabled_holo_light = 2130837995;
		public static final int abc_list_selector_holo_dark = 2130837996;
		public static final int abc_list_selector_holo_light = 2130837997;
		public static final int abc_menu_dropdown_panel_holo_dark = 2130837998;
		public static final int abc_menu_dropdown_panel_holo_light = 2130837999;
		public static final int abc_menu_hardkey_panel_holo_dark = 2130838000;
		public static final int abc_menu_hardkey_panel_holo_light = 2130838001;
		public static final int abc_search_dropdown_dark = 2130838002;
		public static final int abc_search_dropdown_light = 2130838003;
		public static final int abc_spinner_textfield_background_holo_dark = 2130838004;
		public static final int abc_spinner_textfield_background_holo_light = 2130838005;
		public static final int abc_tab_indicator_ab_holo = 2130838006;
		public static final int abc_tab_selected_focused_holo = 2130838007;
		public static final int abc_tab_selected_holo = 2130838008;
		public static final int abc_tab_selected_pressed_holo = 2130838009;
		public static final int abc_tab_unselected_pressed_holo = 2130838010;
		public static final int abc_text_field_search_default_holo_dark = 2130838011;
		public static final int abc_text_field_search_default_holo_light = 2130838012;
		public static final int abc_text_field_search_right_default_holo_dark = 2130838013;
		public static final int abc_text_field_search_right_default_holo_light = 2130838014;
		public static final int abc_text_field_search_right_selected_holo_dark = 2130838015;
		public static final int abc_text_field_search_right_selected_holo_light = 2130838016;
		public static final int abc_text_field_search_selected_holo_dark = 2130838017;
		public static final int abc_text_field_search_selected_holo_light = 2130838018;
		public static final int abc_textfield_search_default_holo_dark = 2130838019;
		public static final int abc_textfield_search_default_holo_light = 2130838020;
		public static final int abc_textfield_search_right_default_holo_dark = 2130838021;
		public static final int abc_textfield_search_right_default_holo_light = 2130838022;
		public static final int abc_textfield_search_right_selected_holo_dark = 2130838023;
		public static final int abc_textfield_search_right_selected_holo_light = 2130838024;
		public static final int abc_textfield_search_selected_holo_dark = 2130838025;
		public static final int abc_textfield_search_selected_holo_light = 2130838026;
		/**
		 * The first name without the abc_ prefix, at 2130838027, sixty steps into the second run;
		 * the numbering stays consecutive through the change of prefix.
		 */
		public static final int ic_action_search = 2130838027;
		public static final int ic_menu_moreoverflow_holo_dark = 2130838028;
		public static final int ic_menu_moreoverflow_holo_light = 2130838029;
		public static final int item_background_holo_dark = 2130838030;
		public static final int item_background_holo_light = 2130838031;
		public static final int list_selector_background_transition_holo_dark = 2130838032;
		public static final int list_selector_background_transition_holo_light = 2130838033;
		public static final int list_selector_disabled_holo_dark = 2130838034;
		public static final int list_selector_disabled_holo_light = 2130838035;
		public static final int list_selector_holo_dark = 2130838036;
		public static final int list_selector_holo_light = 2130838037;
		/**
		 * The materials_ drawables start at 2130838038 and run to the end of the group at
		 * 2130838094, 57 entries with no gaps.
		 */
		public static final int materials_cab_shadow = 2130838038;
		public static final int materials_card_category_action_play_move = 2130838039;
		public static final int materials_card_category_action_play_noinflate = 2130838040;
		public static final int materials_card_category_action_play_tilt = 2130838041;
		public static final int materials_card_category_action_panorama = 2130838042;
		public static final int materials_card_category_circle_action_panorama = 2130838043;
		public static final int materials_card_category_circle_action_panorama_profile = 2130838044;
		public static final int materials_card_category_circle_education = 2130838045;
		public static final int materials_card_category_circle_education_graduation_cap = 2130838046;
		public static final int materials_card_category_circle_social = 2130838047;
		public static final int materials_card_category_circle_social_portrait = 2130838048;
		public static final int materials_card_category_circle_travel = 2130838049;
		public static final int materials_card_category_circle_travel_settings_places = 2130838050;
		public static final int materials_card_category_curve_arc = 2130838051;
		public static final int materials_card_category_curve_emboss = 2130838052;
		public static final int materials_card_category_curve_extrude = 2130838053;
		public static final int materials_card_category_curve_inflate = 2130838054;
		public static final int materials_card_category_curve_pinch = 2130838055;
		public static final int materials_card_category_curve_sharpen = 2130838056;
		public static final int materials_card_category_curve_wave = 2130838057;
		public static final int materials_card_category_stat = 2130838058;
		public static final int materials_card_category_stat_multiple = 2130838059;
		public static final int materials_card_container_background = 2130838060;
		public static final int materials_card_container_background_drawable = 2130838061;
		public static final int materials_cart_ic_clear_mono_holo_dark = 2130838062;
		public static final int materials_cart_ic_clear_mono_holo_light = 2130838063;
		public static final int materials_collapsing_panel_shadow = 2130838064;
		public static final int materials_collapsing_panel_shadow_default = 2130838065;
		public static final int materials_collapsing_panel_shadow_horizontal_default = 2130838066;
		public static final int materials_collapsing_panel_shadow_top = 2130838067;
		public static final int materials_ic_cab_done_holo_dark = 2130838068;
		public static final int materials_ic_cab_done_holo_light = 2130838069;
		public static final int materials_ic_launcher_default = 2130838070;
		public static final int materials_ic_remove_mono_holo_dark = 2130838071;
		public static final int materials_ic_remove_mono_holo_light = 2130838072;
		public static final int materials_item_background_holo_dark = 2130838073;
		public static final int materials_item_background_holo_light = 2130838074;
		public static final int materials_list_divider_holo_dark = 2130838075;
		public static final int materials_list_divider_holo_light = 2130838076;
		public static final int materials_panel_background_dark = 2130838077;
		public static final int materials_panel_background_light = 2130838078;
		public static final int materials_sample_initial_quality_low_16x16 = 2130838079;
		public static final int materials_sample_initial_quality_low_32x32 = 2130838080;
		public static final int materials_sample_initial_quality_low_64x64 = 2130838081;
		public static final int materials_sample_initial_quality_medium_64x64 = 2130838082;
		public static final int materials_sample_main_large_background_dithering = 2130838083;
		public static final int materials_sample_main_large_background_solid = 2130838084;
		public static final int materials_sample_main_large_original = 2130838085;
		public static final int materials_sample_main_large_placeholder = 2130838086;
		public static final int materials_sample_staging_large_background = 2130838087;
		public static final int materials_sample_staging_large_original = 2130838088;
		public static final int materials_sample_steel_default = 2130838089;
		public static final int materials_sample_steel_notification = 2130838090;
		public static final int materials_sample_steel_pressed = 2130838091;
		public static final int materials_sample_steel_seek_thumb = 2130838092;
		public static final int materials_sample_steel_selected = 2130838093;
		public static final int materials_sample_steel_small = 2130838094;
	}

	/**
	 * Nineteen values in a row, from 2131099648 to 2131099666, rising in the order declared. The
	 * plain MainActivityTheme holds the lowest value and Theme_MaterialDesign_Worldmap the
	 * highest.
	 */
	public static final class StyleIds {
		public static final int MainActivityTheme = 2131099648;
		public static final int MainActivityTheme_Designed_Light = 2131099649;
		public static final int MainActivityTheme_Designed_Light_NoActionBar = 2131099650;
		public static final int MainActivityTheme_Designed_NoActionBar = 2131099651;
		public static final int MainActivityTheme_NoActionBar = 2131099652;
		public static final int MainActivityTheme_Override = 2131099653;
		public static final int MainActivityTheme_Override_Light = 2131099654;
		public static final int MainActivityTheme_Override_Light_NoActionBar = 2131099655;
		public static final int MainActivityTheme_Override_NoActionBar = 2131099656;
		public static final int MainActivityTheme_Staging = 2131099657;
		public static final int MainActivityTheme_Staging_Light = 2131099658;
		public static final int MainActivityTheme_Staging_Light_NoActionBar = 2131099659;
		public static final int MainActivityTheme_Staging_NoActionBar = 2131099660;
		public static final int MainActivityTheme_Staging_Transparent = 2131099661;
		public static final int MainActivityTheme_Transparent = 2131099662;
		/**
		 * A second family of names starts here at 2131099663, fifteen above MainActivityTheme,
		 * with no break in the numbers.
		 */
		public static final int Theme_MaterialDesign = 2131099663;
		public static final int Theme_MaterialDesign_Transparent = 2131099664;
		public static final int Theme_MaterialDesign_Transparent_Worldmap = 2131099665;
		public static final int Theme_MaterialDesign_Worldmap = 2131099666;
	}

	/**
	 * Here the order of the lines does not match the order of the values. Values climb from
	 * 2130968603 to 2130968608, then jump to 2130968618. The last five lines hold 620, 621, 622,
	 * 619 and 623 in their final three digits. Sorted by value, the order is the six ad and image
	 * entries, then scopeUris, actionModeSplitBackground, actionModeBackground, actionModeStyle,
	 * actionModePopupWindowStyle and actionModeCloseDrawable.
	 */
	public static final class AttrIds {
		public static final int adSize = 2130968603;
		public static final int adSizes = 2130968604;
		public static final int adUnitId = 2130968605;
		public static final int buttonSize = 2130968606;
		public static final int circleCrop = 2130968607;
		public static final int imageAspectRatio = 2130968608;
		/**
		 * No constant in this group holds any of the nine numbers from 2130968609 to 2130968617.
		 */
		public static final int scopeUris = 2130968618;
		public static final int actionModeBackground = 2130968620;
		public static final int actionModeStyle = 2130968621;
		public static final int actionModePopupWindowStyle = 2130968622;
		/**
		 * This value, 2130968619, is lower than the line before it (2130968622), the only place in
		 * this group where the value drops. It fits between scopeUris at 2130968618 and
		 * actionModeBackground at 2130968620.
		 */
		public static final int actionModeSplitBackground = 2130968619;
		public static final int actionModeCloseDrawable = 2130968623;
	}

	/**
	 * Thirteen values that together cover 2131165184 to 2131165196 with no gaps, but several pairs
	 * of lines are declared in reverse. In the three pairs ending in _material and _mtrl_base, the
	 * _material line comes first yet holds the value one higher. For example,
	 * abc_action_bar_default_height_material is 2131165185 and its _mtrl_base partner is
	 * 2131165184.
	 */
	public static final class DimenIds {
		public static final int abc_action_bar_default_height_material = 2131165185;
		public static final int abc_action_bar_default_height_mtrl_base = 2131165184;
		public static final int abc_action_bar_default_padding_material = 2131165187;
		public static final int abc_action_bar_default_padding_mtrl_base = 2131165186;
		public static final int abc_action_bar_icon_vertical_padding_material = 2131165189;
		public static final int abc_action_bar_icon_vertical_padding_mtrl_base = 2131165188;
		/**
		 * This line and the two after it rise by one each, from 2131165190 to 2131165192. After
		 * them the reversed pairs return.
		 */
		public static final int abc_action_bar_progress_bar_size = 2131165190;
		public static final int abc_action_bar_stacked_max_height = 2131165191;
		public static final int abc_action_bar_stacked_tab_max_width = 2131165192;
		/**
		 * The bottom margin is declared first but holds 2131165194, one above the top margin at
		 * 2131165193. The two lines for minimum button size below are reversed the same way, with
		 * height at 2131165196 and width at 2131165195.
		 */
		public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165194;
		public static final int abc_action_bar_subtitle_top_margin_material = 2131165193;
		public static final int abc_action_button_min_height_material = 2131165196;
		public static final int abc_action_button_min_width_material = 2131165195;
	}

	/**
	 * The values 2130903251 and 2130903252, a gap of three numbers, then 34 values in a row from
	 * 2130903256 to 2130903289. In this group the order of the lines matches the order of the
	 * values throughout.
	 */
	public static final class LayoutIds {
		public static final int abc_action_bar_title_item = 2130903251;
		public static final int abc_action_bar_up_container = 2130903252;
		/**
		 * No constant in this group holds 2130903253, 2130903254 or 2130903255, so numbering picks
		 * up again here at 2130903256.
		 */
		public static final int abc_action_menu_item_layout = 2130903256;
		public static final int abc_action_menu_layout = 2130903257;
		public static final int abc_action_mode_bar = 2130903258;
		public static final int abc_action_mode_close_item_material = 2130903259;
		public static final int abc_activity_chooser_view = 2130903260;
		public static final int abc_activity_chooser_view_list_item = 2130903261;
		public static final int abc_list_menu_item_checkbox = 2130903262;
		public static final int abc_list_menu_item_icon = 2130903263;
		public static final int abc_list_menu_item_layout = 2130903264;
		public static final int abc_list_menu_item_radio = 2130903265;
		public static final int abc_popup_menu_item_layout = 2130903266;
		public static final int abc_screen_simple = 2130903267;
		public static final int abc_screen_simple_overlay_action_mode = 2130903268;
		public static final int abc_screen_toolbar = 2130903269;
		public static final int abc_search_dropdown_item_icons_2line = 2130903270;
		public static final int abc_search_view = 2130903271;
		public static final int abc_simple_dropdown_hint = 2130903272;
		/**
		 * The materials_ layouts carry on the same run from 2130903273, with no gap after
		 * abc_simple_dropdown_hint at 2130903272.
		 */
		public static final int materials_help_text_suggestion = 2130903273;
		public static final int materials_main = 2130903274;
		public static final int materials_profile_dashboard_app_intro = 2130903275;
		public static final int materials_profile_error = 2130903276;
		public static final int materials_profile_holder = 2130903277;
		public static final int materials_profile_holder_dark = 2130903278;
		public static final int materials_profile_public = 2130903279;
		public static final int materials_profile_public_action_buttons = 2130903280;
		public static final int materials_profile_tab_preview = 2130903281;
		public static final int materials_profile_tab_private = 2130903282;
		public static final int materials_row_activity_card_action_text = 2130903283;
		public static final int materials_row_activity_card_collapsable_container = 2130903284;
		public static final int materials_row_activity_card_media_flip = 2130903285;
		public static final int materials_row_activity_card_media_gif = 2130903286;
		public static final int materials_row_activity_card_snap_bars_button = 2130903287;
		public static final int materials_row_activity_card_snap_bars_container = 2130903288;
		public static final int materials_row_activity_card_snap_bars_value = 2130903289;
	}

	/**
	 * Every constant here except grid is named id_ followed by its own value, so a name and its
	 * number have to change together or the name will stop matching the value. The values fall in
	 * runs with gaps: grid alone at 2131362136, then 2131362823 to 2131362825, then 2131362882 to
	 * 2131362895, then 2131362902 to 2131363030 without a break.
	 */
	public static final class IdIds {
		/**
		 * The only member of this group whose name is a word instead of a number. Its value is 687
		 * below the next one, 2131362823.
		 */
		public static final int grid = 2131362136;
		/**
		 * This short run holds three values, 2131362823 to 2131362825; it ends before the long gap
		 * that follows.
		 */
		public static final int id_2131362823 = 2131362823;
		public static final int id_2131362824 = 2131362824;
		public static final int id_2131362825 = 2131362825;
		/**
		 * No constant here holds any of the 56 numbers from 2131362826 to 2131362881. This run of
		 * fourteen starts just after them and ends at 2131362895.
		 */
		public static final int id_2131362882 = 2131362882;
		public static final int id_2131362883 = 2131362883;
		public static final int id_2131362884 = 2131362884;
		public static final int id_2131362885 = 2131362885;
		public static final int id_2131362886 = 2131362886;
		public static final int id_2131362887 = 2131362887;
		public static final int id_2131362888 = 2131362888;
		public static final int id_2131362889 = 2131362889;
		public static final int id_2131362890 = 2131362890;
		public static final int id_2131362891 = 2131362891;
		public static final int id_2131362892 = 2131362892;
		public static final int id_2131362893 = 2131362893;
		public static final int id_2131362894 = 2131362894;
		public static final int id_2131362895 = 2131362895;
		/**
		 * After a gap of six numbers, 2131362896 to 2131362901, the longest run in the group
		 * starts here. It goes on for 129 values up to id_2131363030, each one above the last.
		 */
		public static final int id_2131362902 = 2131362902;
		public static final int id_2131362903 = 2131362903;
		public static final int id_2131362904 = 2131362904;
		public static final int id_2131362905 = 2131362905;
		public static final int id_2131362906 = 2131362906;
		public static final int id_2131362907 = 2131362907;
		public static final int id_2131362908 = 2131362908;
		public static final int id_2131362909 = 2131362909;
		public static final int id_2131362910 = 2131362910;
		public static final int id_2131362911 = 2131362911;
		public static final int id_2131362912 = 2131362912;
		public static final int id_2131362913 = 2131362913;
		public static final int id_2131362914 = 2131362914;
		public static final int id_2131362915 = 2131362915;
		public static final int id_2131362916 = 2131362916;
		public static final int id_2131362917 = 2131362917;
		public static final int id_2131362918 = 2131362918;
		public static final int id_2131362919 = 2131362919;
		public static final int id_2131362920 = 2131362920;
		public static final int id_2131362921 = 2131362921;
		public static final int id_2131362922 = 2131362922;
		public static final int id_2131362923 = 2131362923;
		public static final int id_2131362924 = 2131362924;
		public static final int id_2131362925 = 2131362925;
		public static final int id_2131362926 = 2131362926;
		public static final int id_2131362927 = 2131362927;
		public static final int id_2131362928 = 2131362928;
		public static final int id_2131362929 = 2131362929;
		public static final int id_2131362930 = 2131362930;
		public static final int id_2131362931 = 2131362931;
		public static final int id_2131362932 = 2131362932;
		public static final int id_2131362933 = 2131362933;
		public static final int id_2131362934 = 2131362934;
		public static final int id_2131362935 = 2131362935;
		public static final int id_2131362936 = 2131362936;
		public static final int id_2131362937 = 2131362937;
		public static final int id_2131362938 = 2131362938;
		public static final int id_2131362939 = 2131362939;
		public static final int id_2131362940 = 2131362940;
		public static final int id_2131362941 = 2131362941;
		public static final int id_2131362942 = 2131362942;
		public static final int id_2131362943 = 2131362943;
		public static final int id_2131362944 = 2131362944;
		public static final int id_2131362945 = 2131362945;
		public static final int id_2131362946 = 2131362946;
		public static final int id_2131362947 = 2131362947;
		public static final int id_2131362948 = 2131362948;
		public static final int id_2131362949 = 2131362949;
		public static final int id_2131362950 = 2131362950;
		public static final int id_2131362951 = 2131362951;
		public static final int id_2131362952 = 2131362952;
		public static final int id_2131362953 = 2131362953;
		public static final int id_2131362954 = 2131362954;
		public static final int id_2131362955 = 2131362955;
		public static final int id_2131362956 = 2131362956;
		public static final int id_2131362957 = 2131362957;
		public static final int id_2131362958 = 2131362958;
		public static final int id_2131362959 = 2131362959;
		public static final int id_2131362960 = 2131362960;
		public static final int id_2131362961 = 2131362961;
		public static final int id_2131362962 = 2131362962;
		public static final int id_2131362963 = 2131362963;
		public static final int id_2131362964 = 2131362964;
		public static final int id_2131362965 = 2131362965;
		public static final int id_2131362966 = 2131362966;
		public static final int id_2131362967 = 2131362967;
		public static final int id_2131362968 = 2131362968;
		public static final int id_2131362969 = 2131362969;
		public static final int id_2131362970 = 2131362970;
		public static final int id_2131362971 = 2131362971;
		public static final int id_2131362972 = 2131362972;
		public static final int id_2131362973 = 2131362973;
		public static final int id_2131362974 = 2131362974;
		public static final int id_2131362975 = 2131362975;
		public static final int id_2131362976 = 2131362976;
		public static final int id_2131362977 = 2131362977;
		public static final int id_2131362978 = 2131362978;
		public static final int id_2131362979 = 2131362979;
		public static final int id_2131362980 = 2131362980;
		public static final int id_2131362981 = 2131362981;
		public static final int id_2131362982 = 2131362982;
		public static final int id_2131362983 = 2131362983;
		public static final int id_2131362984 = 2131362984;
		public static final int id_2131362985 = 2131362985;
		public static final int id_2131362986 = 2131362986;
		public static final int id_2131362987 = 2131362987;
		public static final int id_2131362988 = 2131362988;
		public static final int id_2131362989 = 2131362989;
		public static final int id_2131362990 = 2131362990;
		public static final int id_2131362991 = 2131362991;
		public static final int id_2131362992 = 2131362992;
		public static final int id_2131362993 = 2131362993;
		public static final int id_2131362994 = 2131362994;
		public static final int id_2131362995 = 2131362995;
		public static final int id_2131362996 = 2131362996;
		public static final int id_2131362997 = 2131362997;
		public static final int id_2131362998 = 2131362998;
		public static final int id_2131362999 = 2131362999;
		public static final int id_2131363000 = 2131363000;
		public static final int id_2131363001 = 2131363001;
		public static final int id_2131363002 = 2131363002;
		public static final int id_2131363003 = 2131363003;
		public static final int id_2131363004 = 2131363004;
		public static final int id_2131363005 = 2131363005;
		public static final int id_2131363006 = 2131363006;
		public static final int id_2131363007 = 2131363007;
		public static final int id_2131363008 = 2131363008;
		public static final int id_2131363009 = 2131363009;
		public static final int id_2131363010 = 2131363010;
		public static final int id_2131363011 = 2131363011;
		public static final int id_2131363012 = 2131363012;
		public static final int id_2131363013 = 2131363013;
		public static final int id_2131363014 = 2131363014;
		public static final int id_2131363015 = 2131363015;
		public static final int id_2131363016 = 2131363016;
		public static final int id_2131363017 = 2131363017;
		public static final int id_2131363018 = 2131363018;
		public static final int id_2131363019 = 2131363019;
		public static final int id_2131363020 = 2131363020;
		public static final int id_2131363021 = 2131363021;
		public static final int id_2131363022 = 2131363022;
		public static final int id_2131363023 = 2131363023;
		public static final int id_2131363024 = 2131363024;
		public static final int id_2131363025 = 2131363025;
		public static final int id_2131363026 = 2131363026;
		public static final int id_2131363027 = 2131363027;
		public static final int id_2131363028 = 2131363028;
		public static final int id_2131363029 = 2131363029;
		/**
		 * End of the run. At 2131363030 this is the highest value anywhere in the file, since
		 * IdIds lies above every other group's range.
		 */
		public static final int id_2131363030 = 2131363030;
	}

	/**
	 * A single constant whose name repeats its own value, like the IdIds entries. Its number,
	 * 2131034114, lies between the AttrIds range, which tops out at 2130968623, and the StyleIds
	 * range, which starts at 2131099648.
	 */
	public static final class Type5Ids {
		public static final int res_2131034114 = 2131034114;
	}
}
