package com.mobile.rkwallet;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static final int com_google_android_gms_fonts_certs=0x7f030000;

        public static final int com_google_android_gms_fonts_certs_dev=0x7f030001;

        public static final int com_google_android_gms_fonts_certs_prod=0x7f030002;

        public static final int preloaded_fonts=0x7f030003;
    }

    public static final class attr {
        private attr() {}

        public static final int bring_to_clamp=0x7f040088;

        public static final int centered=0x7f0400bc;

        public static final int civ_border_color=0x7f0400e8;

        public static final int civ_border_overlay=0x7f0400e9;

        public static final int civ_border_width=0x7f0400ea;

        public static final int civ_fill_color=0x7f0400eb;

        public static final int clamp=0x7f0400ec;

        public static final int clipPadding=0x7f0400ef;

        public static final int edit_text=0x7f040198;

        public static final int fadeDelay=0x7f0401c9;

        public static final int fadeLength=0x7f0401ca;

        public static final int fades=0x7f0401cb;

        public static final int fillColor=0x7f0401d1;

        public static final int footerColor=0x7f0401fc;

        public static final int footerIndicatorHeight=0x7f0401fd;

        public static final int footerIndicatorStyle=0x7f0401fe;

        public static final int footerIndicatorUnderlinePadding=0x7f0401ff;

        public static final int footerLineHeight=0x7f040200;

        public static final int footerPadding=0x7f040201;

        public static final int gapWidth=0x7f040209;

        public static final int gravity=0x7f04020c;

        public static final int image=0x7f04022e;

        public static final int input_type=0x7f040240;

        public static final int label=0x7f040266;

        public static final int left_swipe_enabled=0x7f0402b9;

        public static final int linePosition=0x7f0402be;

        public static final int lineWidth=0x7f0402c0;

        public static final int pageColor=0x7f040370;

        public static final int radius=0x7f04039a;

        public static final int right_swipe_enabled=0x7f0403a9;

        public static final int selectedBold=0x7f0403c1;

        public static final int selectedColor=0x7f0403c2;

        public static final int setDividerVisibility=0x7f0403c6;

        public static final int setEnable=0x7f0403c7;

        public static final int set_text=0x7f0403c8;

        public static final int snap=0x7f040404;

        public static final int sticky=0x7f040420;

        public static final int sticky_sensitivity=0x7f040421;

        public static final int strokeColor=0x7f040422;

        public static final int strokeWidth=0x7f040423;

        public static final int swipe_enabled=0x7f040434;

        public static final int titlePadding=0x7f0404b8;

        public static final int topPadding=0x7f0404c8;

        public static final int unselectedColor=0x7f0404e7;

        public static final int value=0x7f0404ec;

        public static final int vpiCirclePageIndicatorStyle=0x7f0404f7;

        public static final int vpiIconPageIndicatorStyle=0x7f0404f8;

        public static final int vpiLinePageIndicatorStyle=0x7f0404f9;

        public static final int vpiTabPageIndicatorStyle=0x7f0404fa;

        public static final int vpiTitlePageIndicatorStyle=0x7f0404fb;

        public static final int vpiUnderlinePageIndicatorStyle=0x7f0404fc;
    }

    public static final class bool {
        private bool() {}

        public static final int default_circle_indicator_centered=0x7f050002;

        public static final int default_circle_indicator_snap=0x7f050003;
    }

    public static final class color {
        private color() {}

        public static final int aqua=0x7f06001d;

        public static final int background=0x7f06001e;

        public static final int black=0x7f060024;

        public static final int blue_gray_50=0x7f060027;

        public static final int blue_gray_500=0x7f060028;

        public static final int blue_gray_900=0x7f060029;

        public static final int colorAccent=0x7f060038;

        public static final int colorPrimary=0x7f060039;

        public static final int colorPrimaryDark=0x7f06003a;

        public static final int colorRed=0x7f06003b;

        public static final int color_1=0x7f06003c;

        public static final int color_1_100=0x7f06003d;

        public static final int color_1_300=0x7f06003e;

        public static final int color_1_50=0x7f06003f;

        public static final int color_2=0x7f060040;

        public static final int contentTextColor=0x7f06004c;

        public static final int dark_gray=0x7f06004d;

        public static final int default_circle_indicator_fill_color=0x7f06004e;

        public static final int default_circle_indicator_page_color=0x7f06004f;

        public static final int default_circle_indicator_stroke_color=0x7f060050;

        public static final int faint_background=0x7f060084;

        public static final int faint_gray=0x7f060085;

        public static final int gray_100=0x7f060089;

        public static final int green=0x7f06008c;

        public static final int green_background=0x7f06008d;

        public static final int grey=0x7f06008e;

        public static final int light_gray=0x7f060091;

        public static final int lime_100=0x7f060092;

        public static final int lime_50=0x7f060093;

        public static final int lime_500=0x7f060094;

        public static final int lime_800=0x7f060095;

        public static final int material_grey_100=0x7f060221;

        public static final int material_grey_300=0x7f060222;

        public static final int material_grey_50=0x7f060223;

        public static final int material_grey_600=0x7f060224;

        public static final int material_grey_800=0x7f060225;

        public static final int material_grey_850=0x7f060226;

        public static final int material_grey_900=0x7f060227;

        public static final int md_white_1000=0x7f060241;

        public static final int orangerefress=0x7f060277;

        public static final int pink_100=0x7f06027f;

        public static final int pink_50=0x7f060280;

        public static final int pink_500=0x7f060281;

        public static final int pink_800=0x7f060282;

        public static final int purple_200=0x7f06028b;

        public static final int purple_500=0x7f06028c;

        public static final int purple_700=0x7f06028d;

        public static final int red=0x7f06028f;

        public static final int red_background=0x7f060290;

        public static final int splashbg=0x7f06029a;

        public static final int tab_item_color=0x7f0602a3;

        public static final int teal_100=0x7f0602a4;

        public static final int teal_200=0x7f0602a5;

        public static final int teal_50=0x7f0602a6;

        public static final int teal_500=0x7f0602a7;

        public static final int teal_700=0x7f0602a8;

        public static final int teal_800=0x7f0602a9;

        public static final int transparent=0x7f0602b1;

        public static final int white=0x7f0602c0;

        public static final int whiteBodyColor=0x7f0602c1;
    }

    public static final class dimen {
        public static final int abc_action_bar_content_inset_material=0x7f070294;

        public static final int abc_action_bar_content_inset_with_nav=0x7f070295;

        public static final int abc_action_bar_default_height_material=0x7f070296;

        public static final int abc_action_bar_default_padding_end_material=0x7f070297;

        public static final int abc_action_bar_default_padding_start_material=0x7f070298;

        public static final int abc_action_bar_elevation_material=0x7f070299;

        public static final int abc_action_bar_icon_vertical_padding_material=0x7f07029a;

        public static final int abc_action_bar_overflow_padding_end_material=0x7f07029b;

        public static final int abc_action_bar_overflow_padding_start_material=0x7f07029c;

        public static final int abc_action_bar_stacked_max_height=0x7f07029d;

        public static final int abc_action_bar_stacked_tab_max_width=0x7f07029e;

        public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f07029f;

        public static final int abc_action_bar_subtitle_top_margin_material=0x7f0702a0;

        public static final int abc_action_button_min_height_material=0x7f0702a1;

        public static final int abc_action_button_min_width_material=0x7f0702a2;

        public static final int abc_action_button_min_width_overflow_material=0x7f0702a3;

        public static final int abc_alert_dialog_button_bar_height=0x7f0702a4;

        public static final int abc_alert_dialog_button_dimen=0x7f0702a5;

        public static final int abc_button_inset_horizontal_material=0x7f0702a6;

        public static final int abc_button_inset_vertical_material=0x7f0702a7;

        public static final int abc_button_padding_horizontal_material=0x7f0702a8;

        public static final int abc_button_padding_vertical_material=0x7f0702a9;

        public static final int abc_cascading_menus_min_smallest_width=0x7f0702aa;

        public static final int abc_config_prefDialogWidth=0x7f0702ab;

        public static final int abc_control_corner_material=0x7f0702ac;

        public static final int abc_control_inset_material=0x7f0702ad;

        public static final int abc_control_padding_material=0x7f0702ae;

        public static final int abc_dialog_corner_radius_material=0x7f0702af;

        public static final int abc_dialog_fixed_height_major=0x7f0702b0;

        public static final int abc_dialog_fixed_height_minor=0x7f0702b1;

        public static final int abc_dialog_fixed_width_major=0x7f0702b2;

        public static final int abc_dialog_fixed_width_minor=0x7f0702b3;

        public static final int abc_dialog_list_padding_bottom_no_buttons=0x7f0702b4;

        public static final int abc_dialog_list_padding_top_no_title=0x7f0702b5;

        public static final int abc_dialog_min_width_major=0x7f0702b6;

        public static final int abc_dialog_min_width_minor=0x7f0702b7;

        public static final int abc_dialog_padding_material=0x7f0702b8;

        public static final int abc_dialog_padding_top_material=0x7f0702b9;

        public static final int abc_dialog_title_divider_material=0x7f0702ba;

        public static final int abc_disabled_alpha_material_dark=0x7f0702bb;

        public static final int abc_disabled_alpha_material_light=0x7f0702bc;

        public static final int abc_dropdownitem_icon_width=0x7f0702bd;

        public static final int abc_dropdownitem_text_padding_left=0x7f0702be;

        public static final int abc_dropdownitem_text_padding_right=0x7f0702bf;

        public static final int abc_edit_text_inset_bottom_material=0x7f0702c0;

        public static final int abc_edit_text_inset_horizontal_material=0x7f0702c1;

        public static final int abc_edit_text_inset_top_material=0x7f0702c2;

        public static final int abc_floating_window_z=0x7f0702c3;

        public static final int abc_list_item_height_large_material=0x7f0702c4;

        public static final int abc_list_item_height_material=0x7f0702c5;

        public static final int abc_list_item_height_small_material=0x7f0702c6;

        public static final int abc_list_item_padding_horizontal_material=0x7f0702c7;

        public static final int abc_panel_menu_list_width=0x7f0702c8;

        public static final int abc_progress_bar_height_material=0x7f0702c9;

        public static final int abc_search_view_preferred_height=0x7f0702ca;

        public static final int abc_search_view_preferred_width=0x7f0702cb;

        public static final int abc_seekbar_track_background_height_material=0x7f0702cc;

        public static final int abc_seekbar_track_progress_height_material=0x7f0702cd;

        public static final int abc_select_dialog_padding_start_material=0x7f0702ce;

        public static final int abc_star_big=0x7f0702cf;

        public static final int abc_star_medium=0x7f0702d0;

        public static final int abc_star_small=0x7f0702d1;

        public static final int abc_switch_padding=0x7f0702d2;

        public static final int abc_text_size_body_1_material=0x7f0702d3;

        public static final int abc_text_size_body_2_material=0x7f0702d4;

        public static final int abc_text_size_button_material=0x7f0702d5;

        public static final int abc_text_size_caption_material=0x7f0702d6;

        public static final int abc_text_size_display_1_material=0x7f0702d7;

        public static final int abc_text_size_display_2_material=0x7f0702d8;

        public static final int abc_text_size_display_3_material=0x7f0702d9;

        public static final int abc_text_size_display_4_material=0x7f0702da;

        public static final int abc_text_size_headline_material=0x7f0702db;

        public static final int abc_text_size_large_material=0x7f0702dc;

        public static final int abc_text_size_medium_material=0x7f0702dd;

        public static final int abc_text_size_menu_header_material=0x7f0702de;

        public static final int abc_text_size_menu_material=0x7f0702df;

        public static final int abc_text_size_small_material=0x7f0702e0;

        public static final int abc_text_size_subhead_material=0x7f0702e1;

        public static final int abc_text_size_subtitle_material_toolbar=0x7f0702e2;

        public static final int abc_text_size_title_material=0x7f0702e3;

        public static final int abc_text_size_title_material_toolbar=0x7f0702e4;

        public static final int action_bar_size=0x7f0702e5;

        public static final int appcompat_dialog_background_inset=0x7f0702e7;

        public static final int bannerContentWeight=0x7f0702e8;

        public static final int bannerWeightSum=0x7f0702e9;

        public static final int baseCardElevation=0x7f0702ea;

        public static final int browser_actions_context_menu_max_width=0x7f0702eb;

        public static final int browser_actions_context_menu_min_padding=0x7f0702ec;

        public static final int cardview_compat_inset_shadow=0x7f0702ed;

        public static final int cardview_default_elevation=0x7f0702ee;

        public static final int cardview_default_radius=0x7f0702ef;

        public static final int cb_circle_indicator_outer_radius=0x7f0702f0;

        public static final int cb_circle_indicator_radius=0x7f0702f1;

        public static final int cb_column_width=0x7f0702f2;

        public static final int cb_eight=0x7f0702f3;

        public static final int cb_eighteen=0x7f0702f4;

        public static final int cb_four=0x7f0702f5;

        public static final int cb_fourteenScaled=0x7f0702f6;

        public static final int cb_package_list_height=0x7f0702f7;

        public static final int cb_sixteen=0x7f0702f8;

        public static final int cb_sixteenScaled=0x7f0702f9;

        public static final int cb_thirtysix=0x7f0702fa;

        public static final int cb_twelve=0x7f0702fb;

        public static final int cb_twelveScaled=0x7f0702fc;

        public static final int cb_twentyfour=0x7f0702fd;

        public static final int cfdialog_button_corner_radius=0x7f0702fe;

        public static final int cfdialog_button_padding=0x7f0702ff;

        public static final int cfdialog_button_text_font_size=0x7f070300;

        public static final int cfdialog_card_corner_radius=0x7f070301;

        public static final int cfdialog_card_elevation=0x7f070302;

        public static final int cfdialog_description_font_size=0x7f070303;

        public static final int cfdialog_footer_top_margin_half=0x7f070304;

        public static final int cfdialog_header_bottom_margin_half=0x7f070305;

        public static final int cfdialog_icon_dimen=0x7f070306;

        public static final int cfdialog_imageview_top_margin=0x7f070307;

        public static final int cfdialog_internal_spacing=0x7f070308;

        public static final int cfdialog_internal_spacing_half=0x7f070309;

        public static final int cfdialog_maxwidth=0x7f07030a;

        public static final int cfdialog_outer_margin=0x7f07030b;

        public static final int cfdialog_padding=0x7f07030c;

        public static final int cfdialog_padding_half=0x7f07030d;

        public static final int cfdialog_title_font_size=0x7f07030e;

        public static final int clock_face_margin_start=0x7f07030f;

        public static final int compat_button_inset_horizontal_material=0x7f070311;

        public static final int compat_button_inset_vertical_material=0x7f070312;

        public static final int compat_button_padding_horizontal_material=0x7f070313;

        public static final int compat_button_padding_vertical_material=0x7f070314;

        public static final int compat_control_corner_material=0x7f070315;

        public static final int compat_notification_large_icon_max_height=0x7f070316;

        public static final int compat_notification_large_icon_max_width=0x7f070317;

        public static final int cpv_default_thickness=0x7f070318;

        public static final int def_drawer_elevation=0x7f070319;

        public static final int default_circle_indicator_radius=0x7f07031a;

        public static final int default_circle_indicator_stroke_width=0x7f07031b;

        public static final int default_dimension=0x7f07031c;

        public static final int design_appbar_elevation=0x7f07031d;

        public static final int design_bottom_navigation_active_item_max_width=0x7f07031e;

        public static final int design_bottom_navigation_active_item_min_width=0x7f07031f;

        public static final int design_bottom_navigation_active_text_size=0x7f070320;

        public static final int design_bottom_navigation_elevation=0x7f070321;

        public static final int design_bottom_navigation_height=0x7f070322;

        public static final int design_bottom_navigation_icon_size=0x7f070323;

        public static final int design_bottom_navigation_item_max_width=0x7f070324;

        public static final int design_bottom_navigation_item_min_width=0x7f070325;

        public static final int design_bottom_navigation_label_padding=0x7f070326;

        public static final int design_bottom_navigation_margin=0x7f070327;

        public static final int design_bottom_navigation_shadow_height=0x7f070328;

        public static final int design_bottom_navigation_text_size=0x7f070329;

        public static final int design_bottom_sheet_elevation=0x7f07032a;

        public static final int design_bottom_sheet_modal_elevation=0x7f07032b;

        public static final int design_bottom_sheet_peek_height_min=0x7f07032c;

        public static final int design_fab_border_width=0x7f07032d;

        public static final int design_fab_elevation=0x7f07032e;

        public static final int design_fab_image_size=0x7f07032f;

        public static final int design_fab_size_mini=0x7f070330;

        public static final int design_fab_size_normal=0x7f070331;

        public static final int design_fab_translation_z_hovered_focused=0x7f070332;

        public static final int design_fab_translation_z_pressed=0x7f070333;

        public static final int design_navigation_elevation=0x7f070334;

        public static final int design_navigation_icon_padding=0x7f070335;

        public static final int design_navigation_icon_size=0x7f070336;

        public static final int design_navigation_item_horizontal_padding=0x7f070337;

        public static final int design_navigation_item_icon_padding=0x7f070338;

        public static final int design_navigation_item_vertical_padding=0x7f070339;

        public static final int design_navigation_max_width=0x7f07033a;

        public static final int design_navigation_padding_bottom=0x7f07033b;

        public static final int design_navigation_separator_vertical_padding=0x7f07033c;

        public static final int design_snackbar_action_inline_max_width=0x7f07033d;

        public static final int design_snackbar_action_text_color_alpha=0x7f07033e;

        public static final int design_snackbar_background_corner_radius=0x7f07033f;

        public static final int design_snackbar_elevation=0x7f070340;

        public static final int design_snackbar_extra_spacing_horizontal=0x7f070341;

        public static final int design_snackbar_max_width=0x7f070342;

        public static final int design_snackbar_min_width=0x7f070343;

        public static final int design_snackbar_padding_horizontal=0x7f070344;

        public static final int design_snackbar_padding_vertical=0x7f070345;

        public static final int design_snackbar_padding_vertical_2lines=0x7f070346;

        public static final int design_snackbar_text_size=0x7f070347;

        public static final int design_tab_max_width=0x7f070348;

        public static final int design_tab_scrollable_min_width=0x7f070349;

        public static final int design_tab_text_size=0x7f07034a;

        public static final int design_tab_text_size_2line=0x7f07034b;

        public static final int design_textinput_caption_translate_y=0x7f07034c;

        public static final int dialogHeightPct=0x7f07034d;

        public static final int dialogWidthPct=0x7f07034e;

        public static final int dimen_0dp=0x7f07034f;

        public static final int dimen_100dp=0x7f070350;

        public static final int dimen_10dp=0x7f070351;

        public static final int dimen_10sp=0x7f070352;

        public static final int dimen_110dp=0x7f070353;

        public static final int dimen_11dp=0x7f070354;

        public static final int dimen_11sp=0x7f070355;

        public static final int dimen_120dp=0x7f070356;

        public static final int dimen_12dp=0x7f070357;

        public static final int dimen_12sp=0x7f070358;

        public static final int dimen_130dp=0x7f070359;

        public static final int dimen_13dp=0x7f07035a;

        public static final int dimen_13sp=0x7f07035b;

        public static final int dimen_14dp=0x7f07035c;

        public static final int dimen_14sp=0x7f07035d;

        public static final int dimen_150dp=0x7f07035e;

        public static final int dimen_15dp=0x7f07035f;

        public static final int dimen_15sp=0x7f070360;

        public static final int dimen_160dp=0x7f070361;

        public static final int dimen_16dp=0x7f070362;

        public static final int dimen_16sp=0x7f070363;

        public static final int dimen_17dp=0x7f070364;

        public static final int dimen_17sp=0x7f070365;

        public static final int dimen_180dp=0x7f070366;

        public static final int dimen_18dp=0x7f070367;

        public static final int dimen_18sp=0x7f070368;

        public static final int dimen_19dp=0x7f070369;

        public static final int dimen_1dp=0x7f07036a;

        public static final int dimen_200dp=0x7f07036b;

        public static final int dimen_20dp=0x7f07036c;

        public static final int dimen_20sp=0x7f07036d;

        public static final int dimen_21dp=0x7f07036e;

        public static final int dimen_21sp=0x7f07036f;

        public static final int dimen_224dp=0x7f070370;

        public static final int dimen_22dp=0x7f070371;

        public static final int dimen_23dp=0x7f070372;

        public static final int dimen_24dp=0x7f070373;

        public static final int dimen_250dp=0x7f070374;

        public static final int dimen_25dp=0x7f070375;

        public static final int dimen_25sp=0x7f070376;

        public static final int dimen_26dp=0x7f070377;

        public static final int dimen_28dp=0x7f070378;

        public static final int dimen_29dp=0x7f070379;

        public static final int dimen_2dp=0x7f07037a;

        public static final int dimen_300dp=0x7f07037b;

        public static final int dimen_30dp=0x7f07037c;

        public static final int dimen_30sp=0x7f07037d;

        public static final int dimen_32dp=0x7f07037e;

        public static final int dimen_34dp=0x7f07037f;

        public static final int dimen_35dp=0x7f070380;

        public static final int dimen_36dp=0x7f070381;

        public static final int dimen_38dp=0x7f070382;

        public static final int dimen_3dp=0x7f070383;

        public static final int dimen_40dp=0x7f070384;

        public static final int dimen_45dp=0x7f070385;

        public static final int dimen_48dp=0x7f070386;

        public static final int dimen_4dp=0x7f070387;

        public static final int dimen_4sp=0x7f070388;

        public static final int dimen_500dp=0x7f070389;

        public static final int dimen_50dp=0x7f07038a;

        public static final int dimen_55dp=0x7f07038b;

        public static final int dimen_5dp=0x7f07038c;

        public static final int dimen_5sp=0x7f07038d;

        public static final int dimen_60dp=0x7f07038e;

        public static final int dimen_65dp=0x7f07038f;

        public static final int dimen_70dp=0x7f070390;

        public static final int dimen_7dp=0x7f070391;

        public static final int dimen_80dp=0x7f070392;

        public static final int dimen_8dp=0x7f070393;

        public static final int dimen_8sp=0x7f070394;

        public static final int dimen_90dp=0x7f070395;

        public static final int dimen_9dp=0x7f070396;

        public static final int disabled_alpha_material_dark=0x7f070397;

        public static final int disabled_alpha_material_light=0x7f070398;

        public static final int fastscroll_default_thickness=0x7f070399;

        public static final int fastscroll_margin=0x7f07039a;

        public static final int fastscroll_minimum_range=0x7f07039b;

        public static final int fingerprint_icon_size=0x7f07039c;

        public static final int height_lottie_button=0x7f07039d;

        public static final int highlight_alpha_material_colored=0x7f07039e;

        public static final int highlight_alpha_material_dark=0x7f07039f;

        public static final int highlight_alpha_material_light=0x7f0703a0;

        public static final int hint_alpha_material_dark=0x7f0703a1;

        public static final int hint_alpha_material_light=0x7f0703a2;

        public static final int hint_pressed_alpha_material_dark=0x7f0703a3;

        public static final int hint_pressed_alpha_material_light=0x7f0703a4;

        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f0703a5;

        public static final int item_touch_helper_swipe_escape_max_velocity=0x7f0703a6;

        public static final int item_touch_helper_swipe_escape_velocity=0x7f0703a7;

        public static final int m3_alert_dialog_action_bottom_padding=0x7f0703a8;

        public static final int m3_alert_dialog_action_top_padding=0x7f0703a9;
    }

}
