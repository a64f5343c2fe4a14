package com.mobile.rkwallet;

/**
 * Resource identifier constants for strings, styles, styleable attribute arrays and XML resources.
 */
public final class R {

    public static final class string {
        public static final int please_enter_valid_beneficiary_mobile_number=2131886895;
        public static final int please_enter_valid_business_partner_number=2131886896;
        public static final int please_enter_valid_ca_number=2131886897;
        public static final int please_enter_valid_consumer_id=2131886898;
        public static final int please_enter_valid_consumer_number=2131886899;
        public static final int please_enter_valid_customer_id=2131886900;
        public static final int please_enter_valid_customer_id_account_id=2131886901;
        public static final int please_enter_valid_email_id=2131886902;
        public static final int please_enter_valid_from_bank=2131886903;
        public static final int please_enter_valid_gst_number=2131886904;
        public static final int please_enter_valid_ifsc_code=2131886905;
        public static final int please_enter_valid_k_number=2131886906;
        public static final int please_enter_valid_mobile_number=2131886907;
        public static final int please_enter_valid_otp=2131886908;
        public static final int please_enter_valid_pan_number=2131886909;
        public static final int please_enter_valid_password=2131886910;
        public static final int please_enter_valid_pin=2131886911;
        public static final int please_enter_valid_pincode=2131886912;
        public static final int please_enter_valid_registered_mobile_number=2131886913;
        public static final int please_enter_valid_service_connection_number=2131886914;
        public static final int please_enter_valid_service_number=2131886915;
        public static final int please_enter_village=2131886916;
        public static final int please_enter_water_number=2131886917;
        public static final int please_enter_your_registered_mobile_number=2131886918;
        public static final int please_select_account_type=2131886919;
        public static final int please_select_circle=2131886920;
        public static final int please_select_city=2131886921;
        public static final int please_select_customer_type=2131886922;
        public static final int please_select_funding=2131886923;
        public static final int please_select_mode=2131886924;
        public static final int please_select_operator=2131886925;
        public static final int please_select_package=2131886926;
        public static final int please_select_payment_mode=2131886927;
        public static final int please_select_provider=2131886928;
        public static final int please_select_to_bank=2131886929;
        public static final int please_select_your_language=2131886930;
        public static final int please_upload_aadhaar_card=2131886931;
        public static final int please_upload_back_side_of_aadhaar_card=2131886932;
        public static final int please_upload_front_side_of_aadhaar_card=2131886933;
        public static final int please_upload_pan_card=2131886934;
        public static final int please_upload_photo=2131886935;
        public static final int policy_id=2131886936;
        public static final int popup_image_is_now_off=2131886937;
        public static final int popup_image_is_now_on=2131886938;
        public static final int postpaid=2131886939;
        public static final int postpaid_mobile=2131886940;
        public static final int postpaid_mobile_recharge=2131886941;
        public static final int powered_by=2131886942;
        public static final int prepaid=2131886943;
        public static final int prepaid_mobile=2131886944;
        public static final int prepaid_mobile_recharge=2131886945;
        public static final int previous=2131886946;
        public static final int privacy_policy=2131886947;
        public static final int privacy_policy_subheading=2131886948;
        public static final int proceed=2131886949;
        public static final int processed=2131886950;
        public static final int processing=2131886951;
        public static final int profile=2131886952;
        public static final int profile_update_failed=2131886953;
        public static final int profile_update_msg=2131886954;
        public static final int profile_updated_successfully=2131886955;
        public static final int project_id=2131886956;
        public static final int provider=2131886957;
        public static final int q=2131886958;
        public static final int q1=2131886959;
        public static final int q2=2131886960;
        public static final int q3=2131886961;
        public static final int q4=2131886962;
        public static final int q5=2131886963;
        public static final int q6=2131886964;
        public static final int qr_code=2131886965;
        public static final int qr_title=2131886966;
        public static final int r_offer_or_plans=2131886967;
        public static final int raise_dispute=2131886968;
        public static final int raise_dispute_summary=2131886969;
        public static final int rate_app=2131886970;
        public static final int rate_app_subheading=2131886971;
        public static final int receipt=2131886972;
        public static final int receiver=2131886973;
        public static final int recent_transactions=2131886974;
        public static final int rechage_note=2131886975;
        public static final int recharge=2131886976;
        public static final int recharge_amount=2131886977;
        public static final int recharge_and_bill_payment=2131886978;
        public static final int recharge_bill_payment=2131886979;
        public static final int recharge_failed=2131886980;
        public static final int recharge_report=2131886981;
        public static final int recharge_request_submitted=2131886982;
        public static final int recharge_successful=2131886983;
        public static final int recharge_wallet_lock=2131886984;
        public static final int recharges=2131886985;
        public static final int record_not_found=2131886986;
        public static final int refer_and_earn=2131886987;
        public static final int refer_code=2131886988;
        public static final int refer_code_not_generated_for_your_account=2131886989;
        public static final int refer_msg_1=2131886990;
        public static final int refer_msg_2=2131886991;
        public static final int refer_msg_3=2131886992;
        public static final int refer_msg_4=2131886993;
        public static final int refer_msg_5=2131886994;
        public static final int refer_msg_6=2131886995;
        public static final int refer_now=2131886996;
        public static final int refer_title=2131886997;
        public static final int reference_number=2131886998;
        public static final int refund=2131886999;
        public static final int refund_commission=2131887000;
        public static final int refund_surcharge=2131887001;
        public static final int regenerate_otp=2131887002;
        public static final int register=2131887003;
        public static final int registered_mobile_number=2131887004;
        public static final int registration=2131887005;
        public static final int registration_failed=2131887006;
        public static final int registration_successful=2131887007;
        public static final int rejected=2131887008;
        public static final int rejected_date=2131887009;
        public static final int remark=2131887010;
        public static final int remove_image=2131887011;
        public static final int rename=2131887012;
        public static final int rename_package=2131887013;
        public static final int reports=2131887014;
        public static final int request=2131887015;
        public static final int resend_code=2131887016;
        public static final int resend_code_in=2131887017;
        public static final int resend_otp=2131887018;
        public static final int retailer=2131887019;
        public static final int retry=2131887020;
        public static final int rewards=2131887021;
        public static final int rtgs=2131887022;
        public static final int rupee=2131887023;
        public static final int sale=2131887024;
        public static final int sales_email=2131887025;
        public static final int sales_support=2131887026;
        public static final int same_password=2131887027;
        public static final int sans_serif_font=2131887028;
        public static final int save=2131887029;
        public static final int saved_successfully=2131887030;
        public static final int saving=2131887031;
        public static final int scan_and_pay_using_any_upi_app=2131887032;
        public static final int scanqr=2131887033;
        public static final int scanqrcode=2131887034;
        public static final int search=2131887035;
        public static final int search_menu_title=2131887037;
        public static final int search_or_select_item=2131887038;
        public static final int seconds=2131887039;
        public static final int security_access_4_digit_pin=2131887040;
        public static final int select=2131887041;
        public static final int select_account_type=2131887042;
        public static final int select_bank=2131887043;
        public static final int select_beneficiary=2131887044;
        public static final int select_circle=2131887045;
        public static final int select_funding=2131887046;
        public static final int select_image=2131887047;
        public static final int select_item=2131887048;
        public static final int select_language=2131887049;
        public static final int select_member=2131887050;
        public static final int select_operator=2131887051;
        public static final int select_package=2131887052;
        public static final int select_payment_mode=2131887053;
        public static final int select_plan=2131887054;
        public static final int select_promocode=2131887055;
        public static final int select_provider=2131887056;
        public static final int select_to_bank=2131887057;
        public static final int send=2131887058;
        public static final int send_otp=2131887059;
        public static final int send_request=2131887060;
        public static final int sendbalance=2131887061;
        public static final int sender=2131887062;
        public static final int sender_exists=2131887063;
        public static final int sender_name=2131887064;
        public static final int sender_not_found=2131887065;
        public static final int sender_registered_successfully=2131887066;
        public static final int sender_registration=2131887067;
        public static final int server_error=2131887068;
        public static final int server_error_message=2131887069;
        public static final int service=2131887070;
        public static final int service_connection_number=2131887071;
        public static final int service_down=2131887072;
        public static final int service_not_active=2131887073;
        public static final int service_number=2131887074;
        public static final int service_provider_down=2131887075;
        public static final int session_timed_out=2131887076;
        public static final int set_password=2131887077;
        public static final int set_password_msg=2131887078;
        public static final int settings=2131887079;
        public static final int share=2131887080;
        public static final int share_to=2131887081;
        public static final int share_via_whatsapp=2131887082;
        public static final int show_popup_image=2131887083;
        public static final int size=2131887084;
        public static final int skip=2131887085;
        public static final int sms_and_email_not_sent=2131887086;
        public static final int sms_not_sent=2131887087;
        public static final int sms_sent=2131887088;
        public static final int something_went_wrong=2131887089;
        public static final int start=2131887090;
        public static final int start_text_advice=2131887091;
        public static final int state=2131887092;
        public static final int status=2131887093;
        public static final int status_bar_notification_info_overflow=2131887094;
        public static final int std_code=2131887095;
        public static final int subdivision=2131887096;
        public static final int submit=2131887097;
        public static final int success=2131887098;
        public static final int success_amount=2131887099;
        public static final int support=2131887100;
        public static final int support_call=2131887101;
        public static final int support_email=2131887102;
        public static final int support_message=2131887103;
        public static final int support_subheading=2131887104;
        public static final int surcharge=2131887105;
        public static final int surcharge_message=2131887106;
        public static final int system_down=2131887107;
        public static final int system_error=2131887108;
        public static final int system_error_please_contact_admin=2131887109;
        public static final int system_msg_1=2131887110;
        public static final int system_msg_2=2131887111;
        public static final int system_msg_3=2131887112;
        public static final int system_under_maintenance=2131887113;
        public static final int take_photo=2131887114;
        public static final int taluka=2131887115;
        public static final int tamil=2131887116;
        public static final int tds=2131887117;
        public static final int telugu=2131887118;
        public static final int terms_and_conditions=2131887119;
        public static final int terms_and_conditions_msg=2131887120;
        public static final int terms_and_conditions_subheading=2131887121;
        public static final int third_party_app=2131887122;
        public static final int this_month_recharges=2131887123;
        public static final int this_promocode_is_not_applicable_for_this_transaction=2131887124;
        public static final int timeout_error=2131887125;
        public static final int timeout_error_message=2131887126;
        public static final int times_per_user=2131887127;
        public static final int title_onboarding_1=2131887128;
        public static final int title_onboarding_2=2131887129;
        public static final int title_onboarding_3=2131887130;
        public static final int to=2131887131;
        public static final int to_bank=2131887132;
        public static final int to_date=2131887133;
        public static final int todays=2131887134;
        public static final int todays_recharges=2131887135;
        public static final int todays_sale=2131887136;
        public static final int todays_sales_report=2131887137;
        public static final int total_amount=2131887138;
        public static final int total_balance=2131887139;
        public static final int total_payable_amount=2131887140;
        public static final int total_recharge=2131887141;
        public static final int total_rewards=2131887142;
        public static final int transaction_date=2131887143;
        public static final int transaction_for_number=2131887144;
        public static final int transaction_history=2131887145;
        public static final int transaction_id=2131887146;
        public static final int transaction_id_not_available=2131887147;
        public static final int transaction_number=2131887148;
        public static final int transaction_report=2131887149;
        public static final int transaction_type=2131887150;
        public static final int transfer=2131887151;
        public static final int transfer_details=2131887152;
        public static final int try_after_5_minutes_already_paid=2131887153;
        public static final int try_after_sometime=2131887154;
        public static final int try_again=2131887155;
        public static final int txn_failed=2131887156;
        public static final int txn_pending=2131887157;
        public static final int txn_pending_1=2131887158;
        public static final int txt91=2131887159;
        public static final int type=2131887160;
        public static final int unable_to_change_password=2131887161;
        public static final int unable_to_fetch_operator=2131887162;
        public static final int unable_to_fetch_remark=2131887163;
        public static final int unable_to_raise_dispute=2131887164;
        public static final int unable_to_send_fund_request=2131887165;
        public static final int unable_to_set_password=2131887166;
        public static final int unsaved_message=2131887167;
        public static final int update=2131887168;
        public static final int update_now=2131887169;
        public static final int update_package=2131887170;
        public static final int update_profile=2131887171;
        public static final int upi=2131887172;
        public static final int upi_app_payment=2131887173;
        public static final int upi_transaction_id=2131887174;
        public static final int upload_aadhaar_back=2131887175;
        public static final int upload_aadhaar_card=2131887176;
        public static final int upload_aadhar=2131887177;
        public static final int upload_back_side_of_aadhaar_card=2131887178;
        public static final int upload_front_side_of_aadhaar_card=2131887179;
        public static final int upload_kyc=2131887180;
        public static final int upload_pan=2131887181;
        public static final int upload_pan_card=2131887182;
        public static final int upload_photo=2131887183;
        public static final int upload_the_document=2131887184;
        public static final int user_id_mobile_no=2131887185;
        public static final int utilized=2131887186;
        public static final int valid_until=2131887187;
        public static final int validate_pin_before_recharge_bill_payment=2131887188;
        public static final int validate_pin_is_now_off=2131887189;
        public static final int validate_pin_is_now_on=2131887190;
        public static final int vehicle_number=2131887191;
        public static final int verification_code=2131887192;
        public static final int verification_code_msg=2131887193;
        public static final int verification_message=2131887194;
        public static final int verify=2131887195;
        public static final int verify_email=2131887196;
        public static final int verify_mobile_number=2131887197;
        public static final int view_charges=2131887198;
        public static final int view_plan=2131887199;
        public static final int village=2131887200;
        public static final int wallet=2131887201;
        public static final int wallet_balance=2131887202;
        public static final int wallet_history=2131887204;
        public static final int wallet_summary=2131887205;
        public static final int water=2131887206;
        public static final int water_number=2131887207;
        public static final int website_url=2131887208;
        public static final int welcome=2131887209;
        public static final int whatsapp_support=2131887210;
        public static final int white_label=2131887211;
        public static final int width=2131887212;
        public static final int yes=2131887213;
        public static final int yesterdays_recharges=2131887214;
        public static final int your_account_has_been_deactivated=2131887215;
        public static final int your_balance_is_low=2131887216;
        public static final int your_referral_code=2131887217;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme=2131951625;
        public static final int AppTheme_AppBarOverlay=2131951626;
        public static final int AppTheme_PopupOverlay=2131951627;
        public static final int AppTheme_Recharge=2131951628;
        public static final int AppTheme_Recharge_AppBarOverlay=2131951629;
        public static final int AppTheme_Recharge_PopupOverlay=2131951630;
        public static final int AppTheme_Recharge_ToolbarTheme=2131951631;
        public static final int AppTheme_ToolbarTheme=2131951632;
        public static final int AppTheme_ToolbarTheme1=2131951633;
        public static final int BottomNavigationView=2131951895;
        public static final int ButtonStyle=2131951896;
        public static final int ButtonStyle1=2131951898;
        public static final int ButtonStyle_Small=2131951897;
        public static final int ChipTextAppearance=2131951903;
        public static final int OtpWidget_OtpView=2131951928;
        public static final int SwitchStyle=2131952011;
        public static final int TextAppearance_AppCompat_Medium=2131952040;
        public static final int TextInputLayoutStyle=2131952143;
        public static final int Widget=2131952350;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu=2131952681;
        public static final int df_dialog_layout=2131952700;
        public static final int onBoardingHeaderText=2131952702;
        public static final int parent=2131952703;
        public static final int viewParent=2131952706;
        public static final int viewParentcard=2131952707;
        public static final int viewParentcard_headerText=2131952708;

        private style() {}
    }

    public static final class styleable {
        public static final int CircleImageView_civ_border_color=0;
        public static final int CircleImageView_civ_border_overlay=1;
        public static final int CircleImageView_civ_border_width=2;
        public static final int CircleImageView_civ_fill_color=3;
        public static final int CirclePageIndicator_android_background=1;
        public static final int CirclePageIndicator_android_orientation=0;
        public static final int CirclePageIndicator_centered=2;
        public static final int CirclePageIndicator_fillColor=3;
        public static final int CirclePageIndicator_pageColor=4;
        public static final int CirclePageIndicator_radius=5;
        public static final int CirclePageIndicator_snap=6;
        public static final int CirclePageIndicator_strokeColor=7;
        public static final int CirclePageIndicator_strokeWidth=8;
        public static final int CircularImageView_image=0;
        public static final int LinePageIndicator_android_background=0;
        public static final int LinePageIndicator_centered=1;
        public static final int LinePageIndicator_gapWidth=2;
        public static final int LinePageIndicator_lineWidth=3;
        public static final int LinePageIndicator_selectedColor=4;
        public static final int LinePageIndicator_strokeWidth=5;
        public static final int LinePageIndicator_unselectedColor=6;
        public static final int SwipeLayout_bring_to_clamp=0;
        public static final int SwipeLayout_clamp=1;
        public static final int SwipeLayout_gravity=2;
        public static final int SwipeLayout_left_swipe_enabled=3;
        public static final int SwipeLayout_right_swipe_enabled=4;
        public static final int SwipeLayout_sticky=5;
        public static final int SwipeLayout_sticky_sensitivity=6;
        public static final int SwipeLayout_swipe_enabled=7;
        public static final int TitlePageIndicator_android_background=2;
        public static final int TitlePageIndicator_android_textColor=1;
        public static final int TitlePageIndicator_android_textSize=0;
        public static final int TitlePageIndicator_clipPadding=3;
        public static final int TitlePageIndicator_footerColor=4;
        public static final int TitlePageIndicator_footerIndicatorHeight=5;
        public static final int TitlePageIndicator_footerIndicatorStyle=6;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding=7;
        public static final int TitlePageIndicator_footerLineHeight=8;
        public static final int TitlePageIndicator_footerPadding=9;
        public static final int TitlePageIndicator_linePosition=10;
        public static final int TitlePageIndicator_selectedBold=11;
        public static final int TitlePageIndicator_selectedColor=12;
        public static final int TitlePageIndicator_titlePadding=13;
        public static final int TitlePageIndicator_topPadding=14;
        public static final int UnderlinePageIndicator_android_background=0;
        public static final int UnderlinePageIndicator_fadeDelay=1;
        public static final int UnderlinePageIndicator_fadeLength=2;
        public static final int UnderlinePageIndicator_fades=3;
        public static final int UnderlinePageIndicator_selectedColor=4;
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle=1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle=2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle=3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle=4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle=5;
        public static final int editView_edit_text=0;
        public static final int editView_input_type=1;
        public static final int editView_setEnable=2;
        public static final int editView_set_text=3;
        public static final int textview_label=0;
        public static final int textview_value=1;
        public static final int view_setDividerVisibility=0;

        private styleable() {}

        public static final int[] CircleImageView={
                2130968808,
                2130968809,
                2130968810,
                2130968811
        };
        public static final int[] CirclePageIndicator={
                16842948, // android:orientation
                16842964, // android:background
                2130968764,
                2130969041,
                2130969456,
                2130969498,
                2130969604,
                2130969634,
                2130969635
        };
        public static final int[] CircularImageView={
                2130969134
        };
        public static final int[] LinePageIndicator={
                16842964, // android:background
                2130968764,
                2130969097,
                2130969280,
                2130969538,
                2130969635,
                2130969831
        };
        public static final int[] SwipeLayout={
                2130968712,
                2130968812,
                2130969100,
                2130969273,
                2130969513,
                2130969632,
                2130969633,
                2130969652
        };
        public static final int[] TitlePageIndicator={
                16842901, // android:textSize
                16842904, // android:textColor
                16842964, // android:background
                2130968815,
                2130969084,
                2130969085,
                2130969086,
                2130969087,
                2130969088,
                2130969089,
                2130969278,
                2130969537,
                2130969538,
                2130969784,
                2130969800
        };
        public static final int[] UnderlinePageIndicator={
                16842964, // android:background
                2130969033,
                2130969034,
                2130969035,
                2130969538
        };
        public static final int[] ViewPagerIndicator={
                2130969847,
                2130969848,
                2130969849,
                2130969850,
                2130969851,
                2130969852
        };
        public static final int[] editView={
                2130968984,
                2130969152,
                2130969543,
                2130969544
        };
        public static final int[] textview={
                2130969190,
                2130969836
        };
        public static final int[] view={
                2130969542
        };
    }

    public static final class xml {
        public static final int backup_rules=2132082688;
        public static final int data_extraction_rules=2132082689;
        public static final int provider_paths=2132082691;

        private xml() {}
    }
}
