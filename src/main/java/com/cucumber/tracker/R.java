package com.cucumber.tracker;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010020;
        public static final int adSizes = 0x7f010021;
        public static final int adUnitId = 0x7f010022;
        public static final int circleCrop = 0x7f0100e5;
        public static final int imageAspectRatio = 0x7f0100e4;
        public static final int imageAspectRatioAdjust = 0x7f0100e3;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f02006d;
        public static final int common_ic_googleplayservices = 0x7f020082;
        public static final int cucumber_button = 0x7f020097;
        public static final int cucumber_close = 0x7f020098;
    }
    public static final class id {
        public static final int adChoiceContainer = 0x7f0e0095;
        public static final int adUnit = 0x7f0e008f;
        public static final int adjust_height = 0x7f0e0034;
        public static final int adjust_width = 0x7f0e0035;
        public static final int bannerAdIcon = 0x7f0e009a;
        public static final int bannerAdMedia = 0x7f0e0098;
        public static final int bannerAdSubtitle = 0x7f0e009c;
        public static final int bannerAdText = 0x7f0e0099;
        public static final int bannerAdTitle = 0x7f0e009b;
        public static final int bannerClose = 0x7f0e009d;
        public static final int mediaImage = 0x7f0e009f;
        public static final int nativeAdCallToAction = 0x7f0e0090;
        public static final int nativeAdDescription = 0x7f0e0091;
        public static final int nativeAdIcon = 0x7f0e0093;
        public static final int nativeAdMedia = 0x7f0e0096;
        public static final int nativeAdSubtitle = 0x7f0e009e;
        public static final int nativeAdTitle = 0x7f0e0094;
        public static final int nativeClose = 0x7f0e0097;
        public static final int nativeContent = 0x7f0e0092;
        public static final int none = 0x7f0e0011;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f0b0009;
    }
    public static final class layout {
        public static final int cucumber_facebook_native_full_ad_unit = 0x7f040020;
        public static final int cucumber_house_banner_ad_unit = 0x7f040021;
        public static final int cucumber_house_native_ad_unit = 0x7f040022;
        public static final int cucumber_house_native_ad_unit_small = 0x7f040023;
        public static final int cucumber_media_ad_container = 0x7f040024;
    }
    public static final class raw {
        public static final int gtm_analytics = 0x7f060000;
    }
    public static final class string {
        public static final int accept = 0x7f070042;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f070045;
        public static final int auth_google_play_services_client_google_display_name = 0x7f070046;
        public static final int common_google_play_services_api_unavailable_text = 0x7f070023;
        public static final int common_google_play_services_enable_button = 0x7f070024;
        public static final int common_google_play_services_enable_text = 0x7f070025;
        public static final int common_google_play_services_enable_title = 0x7f070026;
        public static final int common_google_play_services_install_button = 0x7f070027;
        public static final int common_google_play_services_install_text_phone = 0x7f070028;
        public static final int common_google_play_services_install_text_tablet = 0x7f070029;
        public static final int common_google_play_services_install_title = 0x7f07002a;
        public static final int common_google_play_services_invalid_account_text = 0x7f07002b;
        public static final int common_google_play_services_invalid_account_title = 0x7f07002c;
        public static final int common_google_play_services_network_error_text = 0x7f07002d;
        public static final int common_google_play_services_network_error_title = 0x7f07002e;
        public static final int common_google_play_services_notification_ticker = 0x7f07002f;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f070032;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f070033;
        public static final int common_google_play_services_unknown_issue = 0x7f070034;
        public static final int common_google_play_services_unsupported_text = 0x7f070035;
        public static final int common_google_play_services_unsupported_title = 0x7f070036;
        public static final int common_google_play_services_update_button = 0x7f070037;
        public static final int common_google_play_services_update_text = 0x7f070038;
        public static final int common_google_play_services_update_title = 0x7f070039;
        public static final int common_google_play_services_updating_text = 0x7f07003a;
        public static final int common_google_play_services_updating_title = 0x7f07003b;
        public static final int common_open_on_phone = 0x7f07003d;
        public static final int create_calendar_message = 0x7f07005e;
        public static final int create_calendar_title = 0x7f07005f;
        public static final int decline = 0x7f070060;
        public static final int store_picture_message = 0x7f07006e;
        public static final int store_picture_title = 0x7f07006f;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010020, 0x7f010021, 0x7f010022 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView = {
            0x7f0100e3, 0x7f0100e4, 0x7f0100e5
        };
    }
    public static final class style {
        public static final int Theme_IAPTheme = 0x7f0a011b;
    }
}
