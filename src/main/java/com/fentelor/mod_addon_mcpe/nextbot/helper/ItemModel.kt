/*
 * Holds one set of ad-network and update-prompt settings as plain mutable properties with no
 * behaviour. Every property has a default, so a new instance is complete before any field is
 * assigned.
 */
package com.fentelor.mod_addon_mcpe.nextbot.helper

import com.fentelor.mod_addon_mcpe.nextbot.DEFAULT_INTERSTITIAL_INTERVAL
import com.fentelor.mod_addon_mcpe.nextbot.DEFAULT_NATIVE_INTERVAL
import com.fentelor.mod_addon_mcpe.nextbot.DEFAULT_NATIVE_START
import com.fentelor.mod_addon_mcpe.nextbot.DEFAULT_PRIORITY

class ItemModel {

    var more_app : String = ""
    var android_latest_version_code: Int = 0
    var android_version_ads_disable: String = ""
    /**
     * These three, and the priority fields, start from shared package-level constants, so changing
     * a constant changes the default in every new instance.
     */
    var interstitial_interval = DEFAULT_INTERSTITIAL_INTERVAL
    var native_start = DEFAULT_NATIVE_START
    var native_interval = DEFAULT_NATIVE_INTERVAL
    var interstitial_priority: String = DEFAULT_PRIORITY

    var admob_gdpr = false

    var startapp_splash_ad = false
    var startapp_return_ad = false
    var startapp_exit_ad = false

    /**
     * Each screen's banner and native flags default to true, so a slot stays enabled unless it is
     * set to false.
     */
    var home_banner = true
    var home_native = true
    var home_native_view: String = ""
    var home_priority: String = DEFAULT_PRIORITY

    var detail_banner = true
    var detail_native = true
    var detail_native_view: String = ""
    var detail_priority: String = DEFAULT_PRIORITY

    var sub_detail_banner = true
    var sub_detail_native = true
    var sub_detail_native_view: String = ""
    var sub_detail_priority: String = DEFAULT_PRIORITY

    /**
     * Unit and app ids default to empty strings rather than null.
     */
    var admob_banner: String = ""
    var admob_interstitial: String = ""
    var admob_native: String = ""
    var admob_open_ads: String = ""

    var unity_test_mode = false
    var unity_game_id: String = ""
    var unity_banner: String = ""
    var unity_interstitial: String = ""

    var facebook_banner: String = ""
    var facebook_interstitial: String = ""
    var facebook_native: String = ""

    var startapp_app_id: String = ""
    var startapp_interstitial = true
    var startapp_banner = true
    var startapp_native = true

    var mopub_banner: String = ""
    var mopub_interstitial: String = ""
    var mopub_native: String = ""

    /**
     * The redirect prompt has built-in English text, while its image and target URL default to
     * empty.
     */
    var redirect_content: String = "Please update the application to the latest version to get additional features."
    var redirect_title: String = "Update"
    var redirect_button: String = "Update"
    var redirect_image_url: String = ""
    var redirect_url: String = ""
    var redirect_cancelable: Boolean = true

}
