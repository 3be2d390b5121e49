package com.normelor.colourmedia.ewifi.nanjing;

public final class R {
	public static final class string {
		public static final int umeng_socialize_text_waitting_share = 2131362462;
		public static final int umeng_socialize_text_waitting_weixin = 2131362447;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131362448;
		public static final int umeng_socialize_text_weixin_circle_key = 2131362459;
		public static final int umeng_socialize_text_weixin_key = 2131362458;
		public static final int umeng_socialize_tip_blacklist = 2131362424;
		public static final int umeng_socialize_tip_loginfailed = 2131362425;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131362429;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131362430;
		public static final int update_cancel = 2131362066;
		public static final int update_down = 2131362064;
		public static final int update_info = 2131362061;
		public static final int update_install = 2131362063;
		public static final int update_later = 2131362065;
		public static final int update_no = 2131362059;
		public static final int update_title = 2131362060;
		public static final int update_updatebtn = 2131362062;
		public static final int use_app_log_1 = 2131361971;
		public static final int user_confirm = 2131362110;
		public static final int user_datum_accounts = 2131362147;
		public static final int user_datum_address = 2131362153;
		public static final int user_datum_address_hint = 2131362154;
		public static final int user_datum_birthday = 2131362162;
		public static final int user_datum_birthday_hint = 2131362165;
		public static final int user_datum_email = 2131362152;
		public static final int user_datum_email_hint = 2131362166;
		public static final int user_datum_gender = 2131362151;
		public static final int user_datum_gender_m = 2131362160;
		public static final int user_datum_gender_w = 2131362161;
		public static final int user_datum_intro = 2131362155;
		public static final int user_datum_intro_hint = 2131362156;
		public static final int user_datum_issave = 2131362167;
		public static final int user_datum_level = 2131362149;
		public static final int user_datum_lv = 2131362163;
		public static final int user_datum_nicklength = 2131362158;
		public static final int user_datum_nickname = 2131362148;
		public static final int user_datum_nickname_hint = 2131362159;
		public static final int user_datum_not_save = 2131362169;
		public static final int user_datum_photo = 2131362157;
		public static final int user_datum_prestige = 2131362150;
		public static final int user_datum_quit_acc = 2131362170;
		public static final int user_datum_save = 2131362168;
		public static final int user_datum_submit_uinfo = 2131362171;
		public static final int user_datum_title = 2131362146;
		public static final int user_datum_ww = 2131362164;
		public static final int user_email_error = 2131362141;
		public static final int user_email_format_error = 2131362142;
		public static final int user_exist_error = 2131362133;
		public static final int user_find_pw = 2131362108;
		public static final int user_finish = 2131362127;
		public static final int user_forget_phone = 2131362098;
		public static final int user_forget_pw = 2131362107;
		public static final int user_go_login = 2131362291;
		public static final int user_gps = 2131362118;
		public static final int user_info_update_error = 2131362143;
		public static final int user_login = 2131362103;
		public static final int user_login_ing = 2131362105;
		public static final int user_login_note = 2131362354;
		public static final int user_login_password_error = 2131362101;
		public static final int user_login_success = 2131362104;
		public static final int user_no_credit = 2131362353;
		public static final int user_not_login = 2131362172;
		public static final int user_null_error = 2131362102;
		public static final int user_obtain_verification = 2131362112;
		public static final int user_pass_hint = 2131362126;
		public static final int user_pass_old_error = 2131362122;
		public static final int user_pass_old_null = 2131362121;
		public static final int user_pass_success = 2131362120;
		public static final int user_pass_update = 2131362123;
		public static final int user_pass_second_no = 2131362125;
		public static final int user_pass_submit_error = 2131362124;
		public static final int user_password = 2131362099;
		public static final int user_password_error = 2131362135;
		public static final int user_password_hide = 2131362130;
		public static final int user_password_show = 2131362129;
		public static final int user_phone = 2131362096;
		public static final int user_phone_error = 2131362132;
		public static final int user_phone_null = 2131362131;
		public static final int user_phone_null_exist = 2131362134;
		public static final int user_pw_error = 2131362100;
		public static final int user_reg_phone = 2131362097;
		public static final int user_reg_pw = 2131362117;
		public static final int user_reg_success = 2131362119;
		public static final int user_register = 2131362106;
		public static final int user_register_title = 2131362111;
		public static final int user_secret_key_error = 2131362140;
		public static final int user_sms_error = 2131362145;
		public static final int user_sms_pw = 2131362116;
		public static final int user_update_error = 2131362144;
		public static final int user_update_pw = 2131362109;
		public static final int user_ver_hint = 2131362115;
		public static final int user_ver_success = 2131362114;
		public static final int user_verification = 2131362113;
		public static final int user_verify_again = 2131362138;
		public static final int user_verify_error = 2131362137;
		public static final int user_verify_null = 2131362136;
		public static final int user_verify_outtime = 2131362139;
		public static final int user_verify_time = 2131362128;
		public static final int user_weixin_count = 2131362331;
		public static final int video_clips = 2131361929;
		public static final int video_enter = 2131361927;
		public static final int video_funny = 2131361926;
		public static final int video_original = 2131361928;
		public static final int view_message_bar_send = 2131361807;
		public static final int view_message_bar_voice_speak = 2131361808;
		public static final int view_message_bar_voice_speak_end = 2131361809;
		public static final int voice_dialog_cancel_send = 2131361876;
		public static final int voice_dialog_collect = 2131361875;
		public static final int voice_dialog_time_short = 2131361877;
		public static final int voice_length = 2131361857;
		public static final int webview_load_title = 2131362069;
		public static final int webview_loading = 2131362068;
		public static final int weixin_account = 2131362190;
		public static final int weixin_copied = 2131362357;
		public static final int wifi_16wifi_conn = 2131361963;
		public static final int wifi_16wifi_connected = 2131361958;
		public static final int wifi_16wifi_found = 2131361956;
		public static final int wifi_16wifi_found_connected = 2131361960;
		public static final int wifi_16wifi_found_gprs = 2131361961;
		public static final int wifi_16wifi_gprs = 2131361962;
		public static final int wifi_16wifi_link = 2131361959;
		public static final int wifi_16wifi_nofound = 2131361957;
		public static final int wifi_16wifi_unconn = 2131361969;
		public static final int wifi_cancel = 2131362004;
		public static final int wifi_closed = 2131361993;
		public static final int wifi_connect = 2131362002;
		public static final int wifi_connect_again = 2131362009;
		public static final int wifi_disabled = 2131361978;
		public static final int wifi_fail_to_scan = 2131361990;
		public static final int wifi_forget = 2131362003;
		public static final int wifi_free = 2131361980;
		public static final int wifi_go_exchange = 2131362007;
		public static final int wifi_ip_address = 2131361999;
		public static final int wifi_know = 2131362006;
		public static final int wifi_look_news = 2131362010;
		public static final int wifi_no_hint = 2131362005;
		public static final int wifi_not_in_range = 2131361979;
		public static final int wifi_null_16wifi = 2131361967;
		public static final int wifi_one_key_net = 2131361965;
		public static final int wifi_one_key_off = 2131361966;
		public static final int wifi_one_key_search = 2131361964;
		public static final int wifi_password = 2131362000;
		public static final int wifi_remembered = 2131361977;
		public static final int wifi_secured_first_item = 2131361981;
		public static final int wifi_secured_second_item = 2131361982;
		public static final int wifi_security = 2131361994;
		public static final int wifi_security_eap = 2131361989;
		public static final int wifi_security_wep = 2131361985;
		public static final int wifi_security_wpa = 2131361986;
		public static final int wifi_security_wpa2 = 2131361987;
		public static final int wifi_security_wpa_wpa2 = 2131361988;
		public static final int wifi_show_password = 2131362001;
		public static final int wifi_signal = 2131361995;
		public static final int wifi_speed = 2131361997;
		public static final int wifi_speed_test = 2131361998;
		public static final int wifi_starting = 2131361991;
		public static final int wifi_status = 2131361996;
		public static final int wifi_stopping = 2131361992;
		public static final int wifi_switch = 2131361976;
		public static final int wifi_unchanged = 2131362008;
		public static final int wifi_wps_available_first_item = 2131361983;
		public static final int wifi_wps_available_second_item = 2131361984;
		public static final int wlan_cmcc = 2131361973;
		public static final int wlan_open = 2131362332;
		public static final int xlistview_footer_hint_normal = 2131361799;
		public static final int xlistview_footer_hint_ready = 2131361800;
		public static final int xlistview_header_hint_loading = 2131361797;
		public static final int xlistview_header_hint_normal = 2131361795;
		public static final int xlistview_header_hint_ready = 2131361796;
		public static final int xlistview_header_last_time = 2131361798;
		public static final int xml_parser_failed = 2131361942;
	}

	public static final class style {
		public static final int AppBaseTheme = 2131558411;
		public static final int AppTheme = 2131558412;
		public static final int CustomDialog = 2131558416;
		public static final int CustomProgressDialog = 2131558417;
		public static final int CustomTabPageIndicator_Text = 2131558445;
		public static final int DefaltTabIndicator = 2131558443;
		public static final int DefaultStyledIndicators = 2131558441;
		public static final int No_Blackline = 2131558413;
		public static final int RcDialog = 2131558401;
		public static final int RcTheme = 2131558400;
		public static final int RcTheme_ActionBar = 2131558402;
		public static final int RcTheme_ActionBar_Back = 2131558406;
		public static final int RcTheme_ActionBar_Button = 2131558403;
		public static final int RcTheme_ActionBar_Logo = 2131558405;
		public static final int RcTheme_ActionBar_Title = 2131558404;
		public static final int RcTheme_Setting = 2131558407;
		public static final int RcTheme_Setting_HighLight = 2131558409;
		public static final int RcTheme_Setting_Submit = 2131558408;
		public static final int RcTheme_Toolbar = 2131558410;
		public static final int ShakeDialog = 2131558419;
		public static final int TaobaoStyledIndicators = 2131558442;
		public static final int TaobaoTabIndicator = 2131558444;
		public static final int TextAppearance_TabPageIndicator = 2131558448;
		public static final int Theme_UMDefault = 2131558459;
		public static final int Theme_UMDialog = 2131558458;
		public static final int UmengActionBarItem = 2131558440;
		public static final int UmengActionbarDefault = 2131558439;
		public static final int Widget = 2131558446;
		public static final int Widget_IconPageIndicator = 2131558449;
		public static final int Widget_TabPageIndicator = 2131558447;
		public static final int back_view = 2131558422;
		public static final int common_button = 2131558424;
		public static final int dialog = 2131558418;
		public static final int eRatingBar = 2131558420;
		public static final int list_item = 2131558415;
		public static final int subscribe_flow_layout = 2131558429;
		public static final int subscribe_more_tip_text = 2131558430;
		public static final int subscribe_my_tip_text = 2131558427;
		public static final int subscribe_seperate_line = 2131558428;
		public static final int tab_style = 2131558414;
		public static final int taobao_xp_cloud_dialog_animation = 2131558437;
		public static final int taobao_xp_dialog_animations = 2131558433;
		public static final int taobao_xp_dialog_download = 2131558431;
		public static final int taobao_xp_dialog_download_window = 2131558432;
		public static final int taobao_xp_suppose_cell_image = 2131558434;
		public static final int taobao_xp_suppose_cell_text = 2131558435;
		public static final int taobao_xp_welcome_dialog_animation = 2131558436;
		public static final int taobao_xp_welcome_dialog_style = 2131558438;
		public static final int text_on_button = 2131558425;
		public static final int title_bar_button = 2131558423;
		public static final int title_bar_style = 2131558421;
		public static final int title_text_style = 2131558426;
		public static final int umeng_socialize_action_bar_item_im = 2131558451;
		public static final int umeng_socialize_action_bar_item_tv = 2131558452;
		public static final int umeng_socialize_action_bar_itemlayout = 2131558450;
		public static final int umeng_socialize_dialog_anim_fade = 2131558456;
		public static final int umeng_socialize_dialog_animations = 2131558455;
		public static final int umeng_socialize_divider = 2131558460;
		public static final int umeng_socialize_edit_padding = 2131558462;
		public static final int umeng_socialize_list_item = 2131558461;
		public static final int umeng_socialize_popup_dialog = 2131558454;
		public static final int umeng_socialize_popup_dialog_anim = 2131558453;
		public static final int umeng_socialize_shareboard_animation = 2131558457;
	}

	public static final class styleable {
		public static final int[] AsyncImageView = { 2130772018,
				2130772019 };
		public static final int AsyncImageView_defDrawable = 1;
		public static final int AsyncImageView_shape = 0;
		public static final int[] CircleImageView = { 2130771998,
				2130771999 };
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_width = 0;
		public static final int[] CirclePageIndicator = {
				16842948, 16842964,
				2130772032, 2130772034, 2130772036,
				2130772037, 2130772038, 2130772039,
				2130772040 };
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_centered_ = 2;
		public static final int CirclePageIndicator_fillColor = 4;
		public static final int CirclePageIndicator_pageColor = 5;
		public static final int CirclePageIndicator_radius_ = 6;
		public static final int CirclePageIndicator_snap = 7;
		public static final int CirclePageIndicator_strokeColor = 8;
		public static final int CirclePageIndicator_strokeWidth_ = 3;
		public static final int[] CircleProgressBar = { 2130771992,
				2130771993, 2130771994, 2130771995,
				2130771996 };
		public static final int CircleProgressBar_Inside_Interval = 4;
		public static final int CircleProgressBar_Paint_Color = 3;
		public static final int CircleProgressBar_Paint_Width = 2;
		public static final int CircleProgressBar_fill = 1;
		public static final int CircleProgressBar_max = 0;
		public static final int[] CoverFrameLayout = { 2130772023,
				2130772024, 2130772025 };
		public static final int CoverFrameLayout_coverView = 0;
		public static final int CoverFrameLayout_triggerLimit = 2;
		public static final int CoverFrameLayout_triggerView = 1;
		public static final int[] FlowLayout = { 16842927 };
		public static final int[] FlowLayout_Layout = { 16842931 };
		public static final int FlowLayout_Layout_android_layout_gravity = 0;
		public static final int FlowLayout_android_gravity = 0;
		public static final int[] HorizontalListView = {
				16842976,
				16843049,
				16843685, 2130771997 };
		public static final int HorizontalListView_android_divider = 1;
		public static final int HorizontalListView_android_fadingEdgeLength = 0;
		public static final int HorizontalListView_android_requiresFadingEdge = 2;
		public static final int HorizontalListView_dividerWidth = 3;
		public static final int[] LinePageIndicator = {
				16842964, 2130772032,
				2130772033, 2130772034,
				2130772035, 2130772041, 2130772042 };
		public static final int LinePageIndicator_android_background = 0;
		public static final int LinePageIndicator_centered_ = 1;
		public static final int LinePageIndicator_gapWidth = 6;
		public static final int LinePageIndicator_lineWidth = 5;
		public static final int LinePageIndicator_selectedColor_ = 2;
		public static final int LinePageIndicator_strokeWidth_ = 3;
		public static final int LinePageIndicator_unselectedColor_ = 4;
		public static final int[] Panel = { 2130772000,
				2130772001, 2130772002, 2130772003,
				2130772004 };
		public static final int Panel_animationDuration = 0;
		public static final int Panel_closedHandle = 4;
		public static final int Panel_linearFlying = 2;
		public static final int Panel_openedHandle = 3;
		public static final int Panel_position = 1;
		public static final int[] PullLayout = { 2130772015,
				2130772016, 2130772017 };
		public static final int PullLayout_hold_adjust_type = 2;
		public static final int PullLayout_pull_limit = 0;
		public static final int PullLayout_support_over = 1;
		public static final int[] PullToRefresh = { 2130771968,
				2130771969, 2130771970, 2130771971, 2130771972,
				2130771973, 2130771974, 2130771975, 2130771976,
				2130771977, 2130771978, 2130771979,
				2130771980, 2130771981,
				2130771982, 2130771983, 2130771984,
				2130771985, 2130771986, 2130771988,
				2130771989, 2130771990, 2130771991 };
		public static final int PullToRefresh_adapterViewBackground = 19;
		public static final int PullToRefresh_headerBackground = 20;
		public static final int PullToRefresh_headerTextColor = 21;
		public static final int PullToRefresh_mode = 22;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int[] SideBar = { 2130772009, 2130772010 };
		public static final int SideBar_textColor = 1;
		public static final int SideBar_textSize = 0;
		public static final int[] SlipButton = { 2130772020, 2130772021, 2130772022 };
		public static final int SlipButton_slipButtonBG = 0;
		public static final int SlipButton_slipButtonOff = 1;
		public static final int SlipButton_slipButtonOn = 2;
		public static final int[] SmoothButton = { 2130772005,
				2130772006, 2130772007, 2130772008 };
		public static final int SmoothButton_transitionDrawable = 0;
		public static final int SmoothButton_transitionDrawableLength = 1;
		public static final int SmoothButton_transitionTextColorDown = 3;
		public static final int SmoothButton_transitionTextColorUp = 2;
		public static final int[] SwitchGroup = { 2130772011, 2130772012,
				2130772013, 2130772014 };
		public static final int SwitchGroup_orientation = 0;
		public static final int SwitchGroup_pinned_item = 2;
		public static final int SwitchGroup_pinned_item_array = 3;
		public static final int SwitchGroup_pinned_view = 1;
		public static final int[] TitlePageIndicator = {
				16842901, 16842904,
				16842964, 2130772033,
				2130772043, 2130772044, 2130772045,
				2130772046, 2130772047,
				2130772048, 2130772049,
				2130772050, 2130772051, 2130772052,
				2130772053 };
		public static final int TitlePageIndicator_android_background = 2;
		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_clipPadding = 4;
		public static final int TitlePageIndicator_footerColor = 5;
		public static final int TitlePageIndicator_footerIndicatorHeight = 8;
		public static final int TitlePageIndicator_footerIndicatorStyle = 7;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
		public static final int TitlePageIndicator_footerLineHeight = 6;
		public static final int TitlePageIndicator_footerPadding = 10;
		public static final int TitlePageIndicator_linePosition = 11;
		public static final int TitlePageIndicator_selectedBold = 12;
		public static final int TitlePageIndicator_selectedColor_ = 3;
		public static final int TitlePageIndicator_titlePadding = 13;
		public static final int TitlePageIndicator_topPadding = 14;
		public static final int[] UnderlinePageIndicator = {
				16842964, 2130772033, 2130772054,
				2130772055, 2130772056 };
		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_fadeDelay = 3;
		public static final int UnderlinePageIndicator_fadeLength = 4;
		public static final int UnderlinePageIndicator_fades = 2;
		public static final int UnderlinePageIndicator_selectedColor_ = 1;
		public static final int[] ViewPagerIndicator = {
				2130772026,
				2130772027,
				2130772028,
				2130772029,
				2130772030,
				2130772031,
				2130772057 };
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
		public static final int ViewPagerIndicator_wallTabPageIndicatorStyle = 6;
		public static final int[] WifiEncryptionState = { 2130771987 };
		public static final int WifiEncryptionState_state_encrypted = 0;
	}
}
