package com.tellatro.mdotcar;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 2131034145;

    public static int black42 = 2131034146;

    public static int black_text_color = 2131034147;

    public static int blue_30 = 2131034148;

    public static int border_color = 2131034149;

    public static int car_tag_background = 2131034160;

    public static int darker_gray_color = 2131034177;

    public static int dialog_desc = 2131034216;

    public static int error_snackbar_background_color = 2131034223;

    public static int error_snackbar_text_color = 2131034224;

    public static int error_snackbar_tint_color = 2131034225;

    public static int green66 = 2131034228;

    public static int green_background = 2131034229;

    public static int grey_color_61 = 2131034230;

    public static int grey_color_75 = 2131034231;

    public static int grey_text_color = 2131034232;

    public static int image_upload_background = 2131034235;

    public static int inactive_indicator_color = 2131034236;

    public static int invoice_divider = 2131034237;

    public static int location_hint = 2131034238;

    public static int primary_color = 2131034707;

    public static int purple_200 = 2131034716;

    public static int purple_500 = 2131034717;

    public static int purple_700 = 2131034718;

    public static int recent_transaction_color = 2131034720;

    public static int red20 = 2131034721;

    public static int red50 = 2131034722;

    public static int red_background_hint = 2131034723;

    public static int reference_background_color = 2131034724;

    public static int scroll_color = 2131034727;

    public static int second_primary_color = 2131034728;

    public static int service_tag = 2131034733;

    public static int service_tag_background = 2131034734;

    public static int shadow_color = 2131034735;

    public static int success_snackbar_tint_color = 2131034736;

    public static int tab_background_color = 2131034743;

    public static int tab_border_color = 2131034744;

    public static int teal_200 = 2131034745;

    public static int teal_700 = 2131034746;

    public static int text_color = 2131034750;

    public static int verification_border_color = 2131034780;

    public static int wallet_balance_blue_background = 2131034781;

    public static int wallet_balance_border = 2131034782;

    public static int wallet_balance_red_background = 2131034783;

    public static int wallet_balance_yellow_background = 2131034784;

    public static int wallet_blue_color = 2131034785;

    public static int wallet_blue_color_toman = 2131034786;

    public static int wallet_card_blue_background = 2131034787;

    public static int wallet_card_icon_blue_background = 2131034788;

    public static int wallet_card_icon_red_background = 2131034789;

    public static int wallet_card_icon_yellow_background = 2131034790;

    public static int wallet_card_red_background = 2131034791;

    public static int wallet_card_yellow_background = 2131034792;

    public static int wallet_red_color = 2131034793;

    public static int wallet_red_color_toman = 2131034794;

    public static int wallet_warning_color = 2131034795;

    public static int wallet_warning_color_toman = 2131034796;

    public static int white = 2131034797;

    public static int white_f5 = 2131034798;

    public static int yellow_color = 2131034799;

    private color() {
    }
  }

  public static final class drawable {
    public static int account_background = 2131165283;

    public static int circle_background = 2131165295;

    public static int drawer_background = 2131165323;

    public static int final_logo = 2131165324;

    public static int ic_206 = 2131165327;

    public static int ic_arrow_bottom = 2131165328;

    public static int ic_bell = 2131165329;

    public static int ic_calendar_search = 2131165330;

    public static int ic_call_calling = 2131165335;

    public static int ic_call_rounded = 2131165338;

    public static int ic_camera = 2131165339;

    public static int ic_car = 2131165340;

    public static int ic_car3 = 2131165341;

    public static int ic_car_transporter = 2131165342;

    public static int ic_checkout = 2131165343;

    public static int ic_circle_check_green = 2131165344;

    public static int ic_circle_tick = 2131165345;

    public static int ic_clock = 2131165346;

    public static int ic_clock2 = 2131165347;

    public static int ic_close = 2131165349;

    public static int ic_close2 = 2131165350;

    public static int ic_close_circle = 2131165351;

    public static int ic_coin = 2131165353;

    public static int ic_current_location = 2131165355;

    public static int ic_curve_line = 2131165356;

    public static int ic_destination = 2131165357;

    public static int ic_destination_png = 2131165358;

    public static int ic_destination_with_title = 2131165359;

    public static int ic_document_text = 2131165360;

    public static int ic_drawer_avatar = 2131165361;

    public static int ic_drawer_close = 2131165362;

    public static int ic_edit = 2131165363;

    public static int ic_expert_car = 2131165364;

    public static int ic_export = 2131165365;

    public static int ic_flag = 2131165366;

    public static int ic_flag_iran = 2131165367;

    public static int ic_gallery = 2131165368;

    public static int ic_global = 2131165369;

    public static int ic_headphone = 2131165370;

    public static int ic_home = 2131165371;

    public static int ic_import = 2131165372;

    public static int ic_info_circle = 2131165373;

    public static int ic_instagram = 2131165374;

    public static int ic_launcher_background = 2131165376;

    public static int ic_launcher_foreground = 2131165377;

    public static int ic_location_red = 2131165378;

    public static int ic_location_status_off = 2131165379;

    public static int ic_location_status_on = 2131165380;

    public static int ic_logo = 2131165381;

    public static int ic_logo2 = 2131165382;

    public static int ic_logo_primary = 2131165383;

    public static int ic_logo_primary_color = 2131165384;

    public static int ic_logout = 2131165385;

    public static int ic_logout_dialog = 2131165386;

    public static int ic_marker = 2131165390;

    public static int ic_menu = 2131165391;

    public static int ic_motor = 2131165393;

    public static int ic_motor_plate = 2131165394;

    public static int ic_mouse = 2131165395;

    public static int ic_national_code = 2131165401;

    public static int ic_neisan = 2131165402;

    public static int ic_note = 2131165403;

    public static int ic_pending_approval = 2131165404;

    public static int ic_phone = 2131165405;

    public static int ic_plus = 2131165406;

    public static int ic_receipt = 2131165407;

    public static int ic_receive_square = 2131165408;

    public static int ic_report = 2131165409;

    public static int ic_reserve = 2131165410;

    public static int ic_search = 2131165411;

    public static int ic_semicircular = 2131165412;

    public static int ic_send_square = 2131165413;

    public static int ic_service = 2131165414;

    public static int ic_sheba = 2131165415;

    public static int ic_source = 2131165416;

    public static int ic_source_png = 2131165417;

    public static int ic_spinner = 2131165418;

    public static int ic_splash = 2131165419;

    public static int ic_star = 2131165420;

    public static int ic_trash = 2131165421;

    public static int ic_truck = 2131165422;

    public static int ic_upload = 2131165423;

    public static int ic_upload_file = 2131165424;

    public static int ic_user = 2131165425;

    public static int ic_wallet = 2131165431;

    public static int ic_wallet2 = 2131165432;

    public static int ic_wallet_alert = 2131165433;

    public static int img_service = 2131165434;

    public static int img_wallet = 2131165435;

    public static int login_background = 2131165436;

    public static int m_car_logo = 2131165445;

    public static int wallet_blue = 2131165508;

    public static int wallet_blue_bg = 2131165509;

    public static int wallet_blue_bg2 = 2131165510;

    public static int wallet_red = 2131165511;

    public static int wallet_red_bg = 2131165512;

    public static int wallet_red_bg2 = 2131165513;

    public static int wallet_yellow = 2131165514;

    public static int wallet_yellow_bg = 2131165515;

    public static int wallet_yellow_bg2 = 2131165516;

    private drawable() {
    }
  }

  public static final class font {
    public static int dana_fa_num_bold = 2131230720;

    public static int dana_fa_num_medium = 2131230721;

    public static int dana_fa_num_regular = 2131230722;

    private font() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131623936;

    public static int ic_launcher_round = 2131623937;

    public static int ic_logo = 2131623938;

    private mipmap() {
    }
  }

  public static final class raw {
    public static int neshan = 2131755009;

    public static int neshanpd = 2131755010;

    private raw() {
    }
  }

  public static final class string {
    public static int accept = 2131820571;

    public static int account = 2131820572;

    public static int add_cost = 2131820573;

    public static int add_new_commodity = 2131820574;

    public static int add_new_service = 2131820575;

    public static int all = 2131820576;

    public static int all_my_income = 2131820577;

    public static int all_services = 2131820578;

    public static int all_success_services = 2131820579;

    public static int all_transactions = 2131820580;

    public static int amount_add_to_your_wallet = 2131820581;

    public static int app_description = 2131820583;

    public static int app_does_not_exist = 2131820584;

    public static int app_name = 2131820585;

    public static int are_you_sure_to_delete = 2131820587;

    public static int back_home_hint = 2131820588;

    public static int bank_account_data = 2131820589;

    public static int bank_account_data_description = 2131820590;

    public static int basic_evalute_fee = 2131820591;

    public static int basic_value = 2131820592;

    public static int bill_details = 2131820593;

    public static int bill_registration = 2131820594;

    public static int camera = 2131820608;

    public static int cancel = 2131820609;

    public static int cancel_service = 2131820610;

    public static int canceled = 2131820611;

    public static int car_problems = 2131820612;

    public static int cargo = 2131820613;

    public static int cash_withdrawal = 2131820614;

    public static int charge_wallet = 2131820618;

    public static int check_cost_and_continue = 2131820619;

    public static int checking_information = 2131820620;

    public static int close = 2131820623;

    public static int commodity = 2131820627;

    public static int company_description = 2131820646;

    public static int complete_profile = 2131820647;

    public static int completed = 2131820648;

    public static int default_web_client_id = 2131820682;

    public static int delete = 2131820683;

    public static int desired_amount = 2131820684;

    public static int desired_amount_desc = 2131820685;

    public static int destination_estimate_time = 2131820686;

    public static int display_over_apps_desc = 2131820688;

    public static int do_later = 2131820689;

    public static int do_you_want_to_cancel_service = 2131820690;

    public static int dont_get_cash = 2131820691;

    public static int edit = 2131820693;

    public static int edit_commodity = 2131820694;

    public static int edit_service = 2131820695;

    public static int enable = 2131820696;

    public static int enable2 = 2131820697;

    public static int enable_location = 2131820698;

    public static int enable_location_desc = 2131820699;

    public static int end_date = 2131820700;

    public static int end_of_the_service = 2131820701;

    public static int end_of_the_service_desc = 2131820702;

    public static int error_message = 2131820704;

    public static int estimate_time = 2131820705;

    public static int expert = 2131820707;

    public static int final_price = 2131820712;

    public static int final_registration = 2131820713;

    public static int final_registration_cost = 2131820714;

    public static int final_registration_cost_desc = 2131820715;

    public static int final_save_and_continue = 2131820716;

    public static int financial_transactions = 2131820717;

    public static int find_location_error = 2131820718;

    public static int firebase_database_url = 2131820719;

    public static int format_error = 2131820720;

    public static int from_date = 2131820721;

    public static int gallery = 2131820722;

    public static int gcm_defaultSenderId = 2131820723;

    public static int get_code = 2131820724;

    public static int google_api_key = 2131820725;

    public static int google_app_id = 2131820726;

    public static int google_crash_reporting_api_key = 2131820727;

    public static int google_storage_bucket = 2131820728;

    public static int home = 2131820730;

    public static int i_want_to_cancel_service = 2131820731;

    public static int identity_description = 2131820733;

    public static int image_uploaded = 2131820734;

    public static int increase_balance_desc = 2131820736;

    public static int increase_wallet = 2131820737;

    public static int initial_price = 2131820739;

    public static int insert_commodity_price = 2131820740;

    public static int insert_commodity_title = 2131820741;

    public static int insert_cost = 2131820742;

    public static int insert_service_price = 2131820743;

    public static int insert_service_title = 2131820744;

    public static int internet_error = 2131820745;

    public static int ir = 2131820746;

    public static int iran = 2131820747;

    public static int iran_fa = 2131820748;

    public static int item_is_not_defined = 2131820749;

    public static int last_name = 2131820751;

    public static int last_name_sample = 2131820752;

    public static int location_permission_denied = 2131820753;

    public static int location_permission_desc = 2131820754;

    public static int login_register = 2131820755;

    public static int logout = 2131820756;

    public static int logout_description = 2131820757;

    public static int materials_do_not_include_commission = 2131820804;

    public static int max_image_size_description = 2131820805;

    public static int mdotcar = 2131820806;

    public static int mdotcar_commission = 2131820807;

    public static int minute = 2131820808;

    public static int mobile_description = 2131820809;

    public static int my_point = 2131820846;

    public static int my_services = 2131820847;

    public static int name = 2131820848;

    public static int name_sample = 2131820849;

    public static int national_code = 2131820850;

    public static int national_code_sample = 2131820851;

    public static int navigation = 2131820852;

    public static int navigation_to_destination = 2131820854;

    public static int next = 2131820855;

    public static int not_now = 2131820856;

    public static int noted = 2131820858;

    public static int notification_permission_denied = 2131820859;

    public static int onboarding_desc1 = 2131820862;

    public static int onboarding_desc2 = 2131820863;

    public static int onboarding_desc3 = 2131820864;

    public static int onboarding_title1 = 2131820865;

    public static int onboarding_title2 = 2131820866;

    public static int onboarding_title3 = 2131820867;

    public static int online_payment_desc = 2131820868;

    public static int payment_in_cash = 2131820874;

    public static int payment_in_cash_desc = 2131820875;

    public static int phone_number = 2131820876;

    public static int phone_sample = 2131820877;

    public static int pre_registration_done = 2131820878;

    public static int pre_registration_done_description = 2131820879;

    public static int previous_service = 2131820880;

    public static int price_toman = 2131820881;

    public static int profile_picture = 2131820882;

    public static int project_id = 2131820883;

    public static int proposal_description = 2131820884;

    public static int received_cash = 2131820887;

    public static int recent_transactions = 2131820888;

    public static int recharge_wallet_to_get_service = 2131820889;

    public static int reject = 2131820890;

    public static int request_code = 2131820891;

    public static int request_code_and_car_name = 2131820892;

    public static int return_to_service = 2131820893;

    public static int save = 2131820894;

    public static int select = 2131820897;

    public static int select_date = 2131820898;

    public static int select_image_source = 2131820899;

    public static int select_service_desc = 2131820900;

    public static int send_again = 2131820902;

    public static int server_error = 2131820903;

    public static int service = 2131820904;

    public static int service_commodity = 2131820905;

    public static int service_report = 2131820906;

    public static int service_report_menu = 2131820907;

    public static int service_title = 2131820908;

    public static int service_type_data = 2131820909;

    public static int service_type_data_description = 2131820910;

    public static int services = 2131820911;

    public static int sheba = 2131820912;

    public static int sheba_alert = 2131820913;

    public static int sheba_sample = 2131820914;

    public static int site = 2131820915;

    public static int start = 2131820917;

    public static int str_continue = 2131820919;

    public static int str_save_and_continue = 2131820920;

    public static int str_verify = 2131820921;

    public static int support_for_edit_account_data = 2131820923;

    public static int support_for_edit_vehicle_data = 2131820924;

    public static int support_tel = 2131820925;

    public static int the_expert_reached_the_source = 2131820929;

    public static int today = 2131820942;

    public static int toman = 2131820943;

    public static int total_cost_for_commodity = 2131820946;

    public static int total_cost_for_services = 2131820947;

    public static int total_costs = 2131820948;

    public static int tracking_code = 2131820949;

    public static int update = 2131820958;

    public static int update_app_desc = 2131820959;

    public static int upload_avatar_data_description = 2131820960;

    public static int upload_error = 2131820961;

    public static int upload_image = 2131820962;

    public static int vehicle = 2131820963;

    public static int vehicle_hint = 2131820964;

    public static int vehicle_managment = 2131820965;

    public static int vehicle_sample = 2131820966;

    public static int vehicle_type_data = 2131820967;

    public static int vehicle_type_data_description = 2131820968;

    public static int verification_message = 2131820969;

    public static int verify_code = 2131820970;

    public static int version = 2131820971;

    public static int view_details = 2131820972;

    public static int wallet = 2131820973;

    public static int wallet_credit = 2131820974;

    public static int weekly = 2131820975;

    public static int withdrawable = 2131820976;

    public static int without_service_desc = 2131820977;

    public static int without_transactions_desc = 2131820978;

    public static int yes_confirm = 2131820979;

    public static int yes_logout = 2131820980;

    public static int yes_sure = 2131820981;

    public static int yes_understand = 2131820982;

    public static int your_inform_from_service = 2131820983;

    public static int your_location_is_on = 2131820984;

    public static int your_receipt_as_cash = 2131820985;

    public static int your_receipt_cash = 2131820986;

    public static int your_receipt_online = 2131820987;

    public static int your_status_is_on = 2131820988;

    public static int your_wallet_balance = 2131820989;

    public static int your_wallet_balance_desc_for_minimum = 2131820990;

    public static int your_wallet_balance_desc_normal = 2131820991;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_MDotCar = 2131886585;

    public static int customNumberPicker = 2131887104;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2132017152;

    public static int data_extraction_rules = 2132017153;

    public static int file_provider_paths = 2132017154;

    private xml() {
    }
  }
}
