package com.tallavik.shareapp;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int dialog_in = 2130771996;

    public static final int dialog_out = 2130771997;

    public static final int enter_from_bottom = 2130771998;

    public static final int enter_from_left = 2130771999;

    public static final int enter_from_right = 2130772000;

    public static final int enter_from_top = 2130772001;

    public static final int exit_to_bottom = 2130772002;

    public static final int exit_to_left = 2130772003;

    public static final int exit_to_right = 2130772004;

    public static final int exit_to_top = 2130772005;

    public static final int fade_in = 2130772006;

    public static final int fade_out = 2130772007;

    public static final int hold = 2130772009;
  }

  public static final class color {
    private color() {}

    public static final int bg_color = 2131034145;

    public static final int black = 2131034146;

    public static final int colorPrimary = 2131034163;

    public static final int divider_color = 2131034206;

    public static final int greyed_out = 2131034211;

    public static final int ic_launcher_background = 2131034214;

    public static final int purple_200 = 2131034745;

    public static final int purple_500 = 2131034746;

    public static final int purple_700 = 2131034747;

    public static final int red_light = 2131034748;

    public static final int teal_200 = 2131034761;

    public static final int teal_700 = 2131034762;

    public static final int white = 2131034765;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_corner_radius_fill_color = 2131165306;

    public static final int btn_gradient = 2131165311;

    public static final int btn_gradient_selected = 2131165312;

    public static final int btn_selector = 2131165317;

    public static final int folder = 2131165323;

    public static final int ic_android = 2131165324;

    public static final int ic_back_arrow = 2131165326;

    public static final int ic_backup = 2131165327;

    public static final int ic_delete = 2131165330;

    public static final int ic_img_close_bg = 2131165331;

    public static final int ic_launcher_background = 2131165333;

    public static final int ic_launcher_foreground = 2131165334;

    public static final int ic_more = 2131165338;

    public static final int ic_open = 2131165343;

    public static final int ic_sd_storage = 2131165344;

    public static final int ic_search = 2131165345;

    public static final int ic_settings = 2131165347;

    public static final int ic_share = 2131165348;

    public static final int ic_tab_apk = 2131165349;

    public static final int ic_tab_image = 2131165350;

    public static final int ic_tab_song = 2131165351;

    public static final int ic_tab_video = 2131165352;

    public static final int loader_corner = 2131165353;

    public static final int menu_info = 2131165375;

    public static final int menu_playstore = 2131165376;
  }

  public static final class font {
    private font() {}

    public static final int nunito_blackitalic = 2131230720;

    public static final int nunito_bold = 2131230721;

    public static final int nunito_bolditalic = 2131230722;

    public static final int nunito_italic = 2131230723;

    public static final int nunito_light = 2131230724;

    public static final int nunito_regular = 2131230725;

    public static final int nunito_semibold = 2131230726;

    public static final int nunito_semibolditalic = 2131230727;
  }

  public static final class id {
    private id() {}

    public static final int action_backup = 2131296322;

    public static final int adViewContainer = 2131296342;

    public static final int ad_advertiser = 2131296343;

    public static final int ad_app_icon = 2131296344;

    public static final int ad_body = 2131296345;

    public static final int ad_call_to_action = 2131296346;

    public static final int ad_headline = 2131296347;

    public static final int ad_media = 2131296348;

    public static final int ad_price = 2131296349;

    public static final int ad_stars = 2131296350;

    public static final int ad_store = 2131296351;

    public static final int animationView = 2131296360;

    public static final int artist_name = 2131296364;

    public static final int btnApkInfo = 2131296389;

    public static final int btnBackUpApk = 2131296390;

    public static final int btnDeleteApk = 2131296391;

    public static final int btnInstallApk = 2131296392;

    public static final int btnOpenApp = 2131296393;

    public static final int btnShareApk = 2131296394;

    public static final int btnShareApkLink = 2131296395;

    public static final int btnUninstallApk = 2131296396;

    public static final int btnViewInPlay = 2131296397;

    public static final int btn_backup_video = 2131296398;

    public static final int btn_cancel_dialog = 2131296399;

    public static final int btn_delete_dialog = 2131296400;

    public static final int btn_delete_video = 2131296401;

    public static final int btn_open_video = 2131296402;

    public static final int btn_share_video = 2131296403;

    public static final int card = 2131296408;

    public static final int chk_system_app = 2131296420;

    public static final int coordinator = 2131296437;

    public static final int cpProgress = 2131296440;

    public static final int date = 2131296447;

    public static final int fl_adplaceholder = 2131296502;

    public static final int frame_ad_container = 2131296507;

    public static final int image = 2131296535;

    public static final int img = 2131296536;

    public static final int imgApkHolder = 2131296537;

    public static final int imgCloseDialog = 2131296538;

    public static final int img_back = 2131296539;

    public static final int img_more = 2131296540;

    public static final int img_tab = 2131296541;

    public static final int lay_right = 2131296553;

    public static final int length = 2131296559;

    public static final int loader_layout = 2131296565;

    public static final int more = 2131296602;

    public static final int my_recycler_view = 2131296628;

    public static final int my_songs_recycleview = 2131296629;

    public static final int my_video_recycleview = 2131296630;

    public static final int name = 2131296631;

    public static final int p_policy = 2131296658;

    public static final int parent_lyt = 2131296664;

    public static final int profile_image = 2131296675;

    public static final int progressbar = 2131296678;

    public static final int rate = 2131296680;

    public static final int recycleview = 2131296683;

    public static final int refresh_layout = 2131296684;

    public static final int settings = 2131296732;

    public static final int share = 2131296733;

    public static final int size = 2131296741;

    public static final int spin_kit = 2131296753;

    public static final int swipe_to_refresh = 2131296775;

    public static final int tab_bar_layout = 2131296777;

    public static final int tab_name = 2131296778;

    public static final int toolbar = 2131296816;

    public static final int tvAd = 2131296829;

    public static final int tvCounter = 2131296830;

    public static final int tvPercentage = 2131296831;

    public static final int txtCancel = 2131296832;

    public static final int txtDone = 2131296833;

    public static final int txtNodata = 2131296834;

    public static final int txtRateus = 2131296835;

    public static final int txtTitle = 2131296836;

    public static final int txt_message_dialog = 2131296837;

    public static final int txt_more_apps = 2131296838;

    public static final int txt_privacy_policy = 2131296839;

    public static final int txt_rate_us = 2131296840;

    public static final int txt_share_app = 2131296841;

    public static final int txt_update = 2131296842;

    public static final int txt_version = 2131296843;

    public static final int unified = 2131296845;

    public static final int version = 2131296850;

    public static final int viewpager = 2131296858;

    public static final int webview = 2131296861;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_backup = 2131492892;

    public static final int activity_main = 2131492893;

    public static final int activity_privacy_policy = 2131492894;

    public static final int activity_setting = 2131492895;

    public static final int activity_splash = 2131492896;

    public static final int ad_creation = 2131492897;

    public static final int ad_view = 2131492898;

    public static final int bottom_sheet_dialog_backup_apk_layout = 2131492899;

    public static final int bottom_sheet_dialog_layout = 2131492900;

    public static final int bottom_sheet_dialog_song_layout = 2131492901;

    public static final int bottom_sheet_dialog_video_layout = 2131492902;

    public static final int delete_dialog = 2131492906;

    public static final int dialog_allow = 2131492922;

    public static final int fragement_backup_apk_list = 2131492924;

    public static final int fragment_apk = 2131492925;

    public static final int fragment_backup_image_list = 2131492926;

    public static final int fragment_backup_song_list = 2131492927;

    public static final int fragment_backup_video_list = 2131492928;

    public static final int fragment_image = 2131492929;

    public static final int fragment_song = 2131492930;

    public static final int fragment_video = 2131492931;

    public static final int inflator_image_list = 2131492932;

    public static final int inflator_list_ads = 2131492933;

    public static final int inflator_songs_list = 2131492934;

    public static final int inflator_tab = 2131492935;

    public static final int inflator_video_list = 2131492936;

    public static final int item_banner_ads = 2131492937;

    public static final int my_adpter_item = 2131492989;

    public static final int popup_delete_alert = 2131492996;

    public static final int popup_download = 2131492997;

    public static final int popup_exit = 2131492998;
  }

  public static final class menu {
    private menu() {}

    public static final int dashboard = 2131623936;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_img_close_bg = 2131689472;

    public static final int ic_launcher = 2131689473;

    public static final int ic_launcher_foreground = 2131689474;

    public static final int ic_launcher_round = 2131689475;
  }

  public static final class raw {
    private raw() {}

    public static final int data = 2131820544;
  }

  public static final class string {
    private string() {}

    public static final int apk_info = 2131886108;

    public static final int app_name = 2131886109;

    public static final int backup_apk = 2131886111;

    public static final int delete_apk = 2131886123;

    public static final int hello_blank_fragment = 2131886129;

    public static final int install_apk = 2131886132;

    public static final int my_backup = 2131886229;

    public static final int open_app = 2131886237;

    public static final int remove_apk = 2131886243;

    public static final int share_apk = 2131886255;

    public static final int share_link = 2131886256;

    public static final int view_in_playstore = 2131886260;
  }

  public static final class style {
    private style() {}

    public static final int AlertDialogCustomTheme = 2131951618;

    public static final int AlertDialogTheme = 2131951619;

    public static final int AppButtonStyle = 2131951627;

    public static final int DialogAnimation = 2131951904;

    public static final int DialogTheme = 2131951905;

    public static final int NegativeButtonStyle = 2131951926;

    public static final int PositiveButtonStyle = 2131951941;

    public static final int Theme_ShareApp = 2131952284;

    public static final int ToolbarTheme = 2131952396;

    public static final int bottom_sheet_text_style = 2131952769;

    public static final int tab_selected_text = 2131952770;

    public static final int toobar_text_style = 2131952771;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2132082688;

    public static final int data_extraction_rules = 2132082689;

    public static final int provider_paths = 2132082690;
  }
}
