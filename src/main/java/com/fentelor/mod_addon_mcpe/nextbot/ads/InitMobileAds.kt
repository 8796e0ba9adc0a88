/*
 * Picks which ad network serves each banner, native or interstitial request by walking a
 * comma-separated priority list of network codes from ITEM_MODEL one index at a time. Each network
 * loader gets order + 1 and, when it has no ID or fails, calls back into the same chooser, so the
 * chain moves on until an ad loads or the list runs out. cekVersionEnable gates setup and every
 * chooser, and intervalCounter lets showInterstitial skip a set number of requests after a
 * successful show.
 */
package com.fentelor.mod_addon_mcpe.nextbot.ads

import android.app.Activity
import android.util.Log
import android.widget.RelativeLayout
import com.fentelor.mod_addon_mcpe.nextbot.DEFAULT_PRIORITY
import com.fentelor.mod_addon_mcpe.nextbot.ORDER_ADMOB
import com.fentelor.mod_addon_mcpe.nextbot.ORDER_FACEBOOK
import com.fentelor.mod_addon_mcpe.nextbot.ORDER_UNITY
import com.fentelor.mod_addon_mcpe.nextbot.activity.InstallActivity
import com.fentelor.mod_addon_mcpe.nextbot.activity.MainActivity
import com.fentelor.mod_addon_mcpe.nextbot.activity.WebviewActivity
import com.fentelor.mod_addon_mcpe.nextbot.helper.ITEM_MODEL

/**
 * An empty android_version_ads_disable leaves ads enabled; each comma-separated entry is parsed
 * with toInt, which throws NumberFormatException on any non-numeric entry.
 */
fun cekVersionEnable(): Boolean {

    var isEnablePlatform = true

    if (ITEM_MODEL.android_version_ads_disable.length > 0) {

        val list = ITEM_MODEL.android_version_ads_disable.split(",").map { s -> s.toInt() }

        // Ads are off when the server's disable list contains 2
        list.forEach {
            if (it == 2) {
                isEnablePlatform = false
            }
        }
    }

    if (!isEnablePlatform) {
        Log.d("LOG", "Version ${ITEM_MODEL.android_version_ads_disable} disable by server ")
    }

    return isEnablePlatform

}


fun initMobileAds(activity: Activity) {

    // All three SDKs are set up in this order, and only when ads are not disabled by the server.
    if(cekVersionEnable()){
        initAdmobAds(activity)
        initUnityAds(activity)
        initFacebookAds(activity)
    }

}


var intervalCounter = 0


fun initBanner(activity: Activity, ad_view_container: RelativeLayout, order: Int = 0) {

    Log.d("LOG", "initBanner " + "$order")

    if(!cekVersionEnable())
        return

    // The activity type selects the priority string, and any other activity uses DEFAULT_PRIORITY.
    var priority = DEFAULT_PRIORITY

    if (activity is MainActivity) {
        priority = ITEM_MODEL.home_priority
    }

    if (activity is WebviewActivity) {
        priority = ITEM_MODEL.detail_priority
    }

    if (activity is InstallActivity) {
        priority = ITEM_MODEL.sub_detail_priority
    }

    // E.g. priority "1,3,2" with order 1 reads list[1] = 3 and hands that network order 2.
    val list = priority.split(",").map { s -> s.toInt() }

    // Ends the chain once every entry has been tried, so a failure at the last entry loads
    // nothing.
    if (order !in list.indices)
        return


    when (list[order]) {
        ORDER_ADMOB -> initAdmobBanner(activity, ad_view_container, order + 1)
        ORDER_UNITY -> initUnityBanner(activity, ad_view_container, order + 1)
        ORDER_FACEBOOK -> initFacebookBanner(activity, ad_view_container, order + 1)
        else -> initBanner(activity, ad_view_container, order + 1)
    }

}


fun initNative(activity: Activity, lyNativeAds: RelativeLayout, order: Int = 0) {

    Log.d("LOG", "initNative " + "$order")

    if(!cekVersionEnable())
        return

    var priority = DEFAULT_PRIORITY

    if (activity is MainActivity) {
        priority = ITEM_MODEL.home_priority
    }

    if (activity is WebviewActivity) {
        priority = ITEM_MODEL.detail_priority
    }

    if (activity is InstallActivity) {
        priority = ITEM_MODEL.sub_detail_priority
    }


    val list = priority.split(",").map { s -> s.toInt() }

    if (order !in list.indices)
        return

    when (list[order]) {
        ORDER_ADMOB -> initAdmobNative(activity, lyNativeAds, order + 1)
        // A Unity entry has no native loader, so like an unknown code it just skips to the next
        // index.
        ORDER_UNITY -> initNative(activity, lyNativeAds, order + 1)
        ORDER_FACEBOOK -> initFacebookNative(activity, lyNativeAds, order + 1)
        else -> initNative(activity, lyNativeAds, order + 1)
    }

}

fun showInterstitial(activity: Activity, order: Int = 0) {

    if(!cekVersionEnable())
        return

    // Each skipped call uses up one count without advancing order; a count of 2 means two calls
    // return here and the third one proceeds.
    if (intervalCounter > 0) {
        intervalCounter -= 1
        return
    }

    Log.d("LOG", "Show  Interstitial " + "$order")

    // Interstitials use one priority list for every activity rather than choosing by activity
    // type.
    val list = ITEM_MODEL.interstitial_priority.split(",").map { s -> s.toInt() }

    if (order !in list.indices)
        return

    when (list[order]) {
        ORDER_ADMOB -> showInterstitialAdmob(activity, order + 1)
        ORDER_UNITY -> showInterstitialUnity(activity, order + 1)
        ORDER_FACEBOOK -> showInterstitialFacebook(activity, order + 1)
        else -> showInterstitial(activity, order + 1)
    }

}
