/*
 * Holds the integer resource ids that code in this package passes to Android calls, grouped in
 * nested static classes. Layout values go to LayoutInflater.inflate and Id values go to
 * findViewById, as AppListAdapter does, while Anim holds animation ids. Every member is a static
 * final int constant, so javac copies its value into each class that reads it, and a changed value
 * here takes effect only in classes recompiled against it. Within each nested class the names run
 * in alphabetical order and their values rise with them.
 */
package com.android.bigblaster.adsservices;

/**
 * This class shares its simple name with android.content.res.Resources, so a bare Resources in
 * this package means this class; a file here that also needs the platform class must write that
 * class's full name.
 */
public final class Resources {
    /**
     * Every layout value shares the prefix 0x7f0a, and the low part skips numbers in places, for
     * example 0x7f0a001d to 0x7f0a001f and 0x7f0a001f to 0x7f0a0021, so a new constant can't be
     * made by adding one to a neighbour. Each value has to equal the id that the app's built
     * resource table holds for that layout; otherwise inflate finds no layout and throws
     * Resources.NotFoundException.
     */
    public static final class Layout {
        public static final int abc_action_bar_title_item = 0x7f0a0000;
        public static final int abc_action_bar_up_container = 0x7f0a0001;
        public static final int abc_action_bar_view_list_nav_layout = 0x7f0a0002;
        public static final int abc_action_menu_item_layout = 0x7f0a0003;
        public static final int abc_action_menu_layout = 0x7f0a0004;
        public static final int abc_action_mode_bar = 0x7f0a0005;
        public static final int abc_action_mode_close_item_material = 0x7f0a0006;
        public static final int abc_activity_chooser_view = 0x7f0a0007;
        public static final int abc_activity_chooser_view_list_item = 0x7f0a0008;
        public static final int abc_alert_dialog_button_bar_material = 0x7f0a0009;
        public static final int abc_alert_dialog_material = 0x7f0a000a;
        public static final int abc_alert_dialog_title_material = 0x7f0a000b;
        public static final int abc_dialog_title_material = 0x7f0a000c;
        public static final int abc_expanded_menu_layout = 0x7f0a000d;
        public static final int abc_list_menu_item_checkbox = 0x7f0a000e;
        public static final int abc_list_menu_item_icon = 0x7f0a000f;
        public static final int abc_list_menu_item_layout = 0x7f0a0010;
        public static final int abc_list_menu_item_radio = 0x7f0a0011;
        public static final int abc_popup_menu_header_item_layout = 0x7f0a0012;
        public static final int abc_popup_menu_item_layout = 0x7f0a0013;
        public static final int abc_screen_content_include = 0x7f0a0014;
        public static final int abc_screen_simple = 0x7f0a0015;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f0a0016;
        public static final int abc_screen_toolbar = 0x7f0a0017;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f0a0018;
        public static final int abc_search_view = 0x7f0a0019;
        public static final int abc_select_dialog_material = 0x7f0a001a;
        public static final int activity_coverflow = 0x7f0a001b;
        public static final int activity_exitactivity = 0x7f0a001c;
        public static final int activity_frontpage = 0x7f0a001d;
        public static final int activity_more = 0x7f0a001f;
        public static final int bannerfragment = 0x7f0a0021;
        public static final int item_coverflow = 0x7f0a0033;
        /**
         * Row layout that AppListAdapter.getView inflates for every position. It has to hold an
         * ImageView with Id.image, TextViews with Id.appname, Id.rating and Id.download, and a
         * Button with Id.install. A missing view makes findViewById return null, so the adapter
         * fails at its first call on it, and a view of another type makes the cast throw
         * ClassCastException.
         */
        public static final int item_coverflow1 = 0x7f0a0034;
        public static final int item_title = 0x7f0a0035;
        public static final int miniworldfragment = 0x7f0a0037;
        public static final int notification_action = 0x7f0a0039;
        public static final int notification_action_tombstone = 0x7f0a003a;
        public static final int notification_media_action = 0x7f0a003b;
        public static final int notification_media_cancel_action = 0x7f0a003c;
        public static final int notification_template_big_media = 0x7f0a003d;
        public static final int notification_template_big_media_custom = 0x7f0a003e;
        public static final int notification_template_big_media_narrow = 0x7f0a003f;
        public static final int notification_template_big_media_narrow_custom = 0x7f0a0040;
        public static final int notification_template_custom_big = 0x7f0a0041;
        public static final int notification_template_icon_group = 0x7f0a0042;
        public static final int notification_template_lines_media = 0x7f0a0043;
        public static final int notification_template_media = 0x7f0a0044;
        public static final int notification_template_media_custom = 0x7f0a0045;
        public static final int notification_template_part_chronometer = 0x7f0a0046;
        public static final int notification_template_part_time = 0x7f0a0047;
        public static final int select_dialog_item_material = 0x7f0a0048;
        public static final int select_dialog_multichoice_material = 0x7f0a0049;
        public static final int select_dialog_singlechoice_material = 0x7f0a004a;
        public static final int slider_item = 0x7f0a004b;
        public static final int support_simple_spinner_dropdown_item = 0x7f0a004c;
    }

    /**
     * View ids, all sharing the prefix 0x7f08, with gaps in the low part as in Layout.
     * findViewById searches only the tree it is called on, so an id here finds a view only when
     * the inflated layout declares it.
     */
    public static final class Id {
        public static final int action0 = 0x7f080002;
        public static final int action_bar = 0x7f080003;
        public static final int action_bar_activity_content = 0x7f080004;
        public static final int action_bar_container = 0x7f080005;
        public static final int action_bar_root = 0x7f080006;
        public static final int action_bar_spinner = 0x7f080007;
        public static final int action_bar_subtitle = 0x7f080008;
        public static final int action_bar_title = 0x7f080009;
        public static final int action_container = 0x7f08000a;
        public static final int action_context_bar = 0x7f08000b;
        public static final int action_divider = 0x7f08000c;
        public static final int action_image = 0x7f08000d;
        public static final int action_menu_divider = 0x7f08000e;
        public static final int action_menu_presenter = 0x7f08000f;
        public static final int action_mode_bar = 0x7f080010;
        public static final int action_mode_bar_stub = 0x7f080011;
        public static final int action_mode_close_button = 0x7f080012;
        public static final int action_text = 0x7f080013;
        public static final int actions = 0x7f080014;
        public static final int activity_chooser_view_content = 0x7f080015;
        public static final int add = 0x7f080016;
        public static final int alertTitle = 0x7f080017;
        public static final int all = 0x7f080018;
        /**
         * Name label in the adapter's row; the adapter selects it and gives it a
         * ScrollingMovementMethod, so a long name can move inside the view.
         */
        public static final int appname = 0x7f08001a;
        public static final int bottom = 0x7f08001f;
        public static final int buttonPanel = 0x7f080028;
        public static final int cancel_action = 0x7f080029;
        public static final int card_view = 0x7f08002a;
        public static final int chains = 0x7f08002e;
        public static final int checkbox = 0x7f08002f;
        public static final int chronometer = 0x7f080030;
        public static final int contentPanel = 0x7f080034;
        public static final int custom = 0x7f080035;
        public static final int customPanel = 0x7f080036;
        public static final int decor_content_parent = 0x7f080037;
        public static final int default_activity_button = 0x7f080038;
        /**
         * Label the adapter fills with "Download :" followed by the map's appdownload value, with
         * no space after the colon.
         */
        public static final int download = 0x7f080042;
        public static final int edit_query = 0x7f080043;
        public static final int end = 0x7f080044;
        public static final int end_padder = 0x7f080045;
        public static final int expand_activities_button = 0x7f080049;
        public static final int expanded_menu = 0x7f08004a;
        public static final int grid_view = 0x7f080052;
        public static final int home = 0x7f080054;
        public static final int icon = 0x7f080056;
        public static final int icon_group = 0x7f080057;
        /**
         * ImageView that Glide fills with the map's appicon image; the load is asynchronous, so
         * the view can show nothing until it completes.
         */
        public static final int image = 0x7f080059;
        public static final int improve = 0x7f08005d;
        public static final int info = 0x7f08005e;
        /**
         * Button whose text the adapter sets to OPEN for installed packages and whose click
         * listener either launches the package or shows the store dialog.
         */
        public static final int install = 0x7f080060;
        public static final int item_touch_helper_previous_elevation = 0x7f080062;
        public static final int left = 0x7f080064;
        public static final int line1 = 0x7f080065;
        public static final int line3 = 0x7f080066;
        public static final int listMode = 0x7f080067;
        public static final int list_item = 0x7f080068;
        public static final int media_actions = 0x7f08006b;
        public static final int more1 = 0x7f08006e;
        public static final int more2 = 0x7f08006f;
        public static final int more3 = 0x7f080070;
        public static final int more4 = 0x7f080071;
        public static final int more5 = 0x7f080072;
        public static final int multiply = 0x7f080073;
        public static final int no = 0x7f080077;
        public static final int none = 0x7f080078;
        public static final int normal = 0x7f080079;
        public static final int notification_background = 0x7f08007a;
        public static final int notification_main_column = 0x7f08007b;
        public static final int notification_main_column_container = 0x7f08007c;
        public static final int packed = 0x7f08007d;
        public static final int parent = 0x7f08007f;
        public static final int parentPanel = 0x7f080080;
        public static final int popapps = 0x7f080083;
        public static final int progress_circular = 0x7f080085;
        public static final int progress_horizontal = 0x7f080086;
        public static final int radio = 0x7f080087;
        public static final int rateus = 0x7f080088;
        /**
         * Label the adapter fills with "Rating : " followed by the map's apprating value; a
         * missing value shows as the text null.
         */
        public static final int rating = 0x7f080089;
        public static final int recentslauch = 0x7f08008a;
        public static final int recycler_view = 0x7f08008b;
        public static final int recycler_viewbanner = 0x7f08008c;
        public static final int right = 0x7f08008e;
        public static final int right_icon = 0x7f08008f;
        public static final int right_side = 0x7f080090;
        public static final int screen = 0x7f080093;
        public static final int scrollIndicatorDown = 0x7f080095;
        public static final int scrollIndicatorUp = 0x7f080096;
        public static final int scrollView = 0x7f080097;
        public static final int search_badge = 0x7f080099;
        public static final int search_bar = 0x7f08009a;
        public static final int search_button = 0x7f08009b;
        public static final int search_close_btn = 0x7f08009c;
        public static final int search_edit_frame = 0x7f08009d;
        public static final int search_go_btn = 0x7f08009e;
        public static final int search_mag_icon = 0x7f08009f;
        public static final int search_plate = 0x7f0800a0;
        public static final int search_src_text = 0x7f0800a1;
        public static final int search_voice_btn = 0x7f0800a2;
        public static final int select_dialog_listview = 0x7f0800a4;
        public static final int shortcut = 0x7f0800a6;
        public static final int sliderimages = 0x7f0800aa;
        public static final int spacer = 0x7f0800af;
        public static final int split_action_bar = 0x7f0800b0;
        public static final int spread = 0x7f0800b1;
        public static final int spread_inside = 0x7f0800b2;
        public static final int src_atop = 0x7f0800b3;
        public static final int src_in = 0x7f0800b4;
        public static final int src_over = 0x7f0800b5;
        public static final int start = 0x7f0800b7;
        public static final int status_bar_latest_event_content = 0x7f0800b8;
        public static final int submenuarrow = 0x7f0800b9;
        public static final int submit_area = 0x7f0800ba;
        public static final int tabMode = 0x7f0800bb;
        public static final int text = 0x7f0800bc;
        public static final int text2 = 0x7f0800bf;
        public static final int textSpacerNoButtons = 0x7f0800c0;
        public static final int textSpacerNoTitle = 0x7f0800c1;
        public static final int time = 0x7f0800c5;
        public static final int title = 0x7f0800c6;
        public static final int titleDividerNoCustom = 0x7f0800c7;
        public static final int title_template = 0x7f0800c8;
        public static final int top = 0x7f0800c9;
        public static final int topPanel = 0x7f0800ca;
        public static final int trendingapp = 0x7f0800ce;
        public static final int up = 0x7f0800d1;
        public static final int wrap = 0x7f0800d8;
        public static final int wrap_content = 0x7f0800d9;
        public static final int yes = 0x7f0800da;
    }

    /**
     * Animation ids sharing the prefix 0x7f01; the values jump from 0x7f010009 to 0x7f010012, so,
     * as in the other classes, they are not consecutive and must come from the built resource
     * table.
     */
    public static final class Anim {
        public static final int abc_fade_in = 0x7f010000;
        public static final int abc_fade_out = 0x7f010001;
        public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
        public static final int abc_popup_enter = 0x7f010003;
        public static final int abc_popup_exit = 0x7f010004;
        public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
        public static final int abc_slide_in_bottom = 0x7f010006;
        public static final int abc_slide_in_top = 0x7f010007;
        public static final int abc_slide_out_bottom = 0x7f010008;
        public static final int abc_slide_out_top = 0x7f010009;
        public static final int grid_item_anim = 0x7f010012;
        public static final int slide_in_top = 0x7f010015;
        public static final int slide_out_bottom = 0x7f010016;
    }
}
