/*
 * Unity Ads side of the same waterfall. The SDK is initialized with the configured game id, and an
 * interstitial placement is preloaded once initialization completes. Banners load into a
 * RelativeLayout and fall back to initBanner when the id is missing or the load fails. No ad
 * object is kept: the flag unityInterstitialLoaded marks readiness. Show clears that flag first
 * and reloads once the ad completes.
 */
package com.fentelor.mod_addon_mcpe.nextbot.ads

import android.app.Activity
import android.util.Log
import android.widget.RelativeLayout
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.fentelor.mod_addon_mcpe.nextbot.helper.ITEM_MODEL

fun initUnityAds(activity: Activity) {

    // Without a game id no interstitial is ever preloaded. initUnityBanner does not check the game
    // id, so banners can still be tried.
    if (ITEM_MODEL.unity_game_id.isNullOrEmpty()) {
        Log.d("LOG", "Unity ads disable")
        return
    }

    Log.d("LOG", "Init Unity Ads")
    UnityAds.initialize(activity, ITEM_MODEL.unity_game_id, ITEM_MODEL.unity_test_mode, object : IUnityAdsInitializationListener {
        override fun onInitializationComplete() {
            Log.d("LOG", "Unity Ads Initialized")
            // The preload starts only from the completion callback, so it never runs before
            // initialization has reported success.
            initUnityInterstitial()
        }
    })
}


fun initUnityBanner(activity: Activity, ad_view_container: RelativeLayout, ORDER: Int) {

    // An empty banner id passes the unchanged ORDER back to initBanner.
    if (ITEM_MODEL.unity_banner.isNullOrEmpty()) {
        Log.d("LOG", "Unity Banner ID Not Set")
        initBanner(activity, ad_view_container, ORDER)
        return
    }

    Log.d("LOG", "Unity Banner Init")
    // Clears any earlier banner; the new one is added only in onBannerLoaded, so a failure leaves
    // the container empty for the next network.
    ad_view_container.removeAllViews()

    // 320 by 50 is the standard phone banner size.
    val bannerView = BannerView(activity, ITEM_MODEL.unity_banner, UnityBannerSize(320, 50))
    bannerView.listener = object : BannerView.IListener {
        override fun onBannerLoaded(bannerAdView: BannerView) {
            Log.d("LOG", "Unity Banner onBannerLoaded")
            ad_view_container.addView(bannerAdView)
        }

        override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) {
            Log.d("LOG", "Unity Banner onBannerFailedToLoad " + errorInfo.errorMessage)
            // AdsTest expects the next network in the priority list to take the slot.
            initBanner(activity, ad_view_container, ORDER)
        }
    }
    bannerView.load()
}


/**
 * Readiness of the single interstitial placement. The load callback sets it; a failed load and the
 * start of each show clear it; AppTest resets it before each test.
 */
var unityInterstitialLoaded = false

/**
 * Takes no activity because UnityAds.load needs only the placement id. This lets the init and
 * show-completion callbacks call it.
 */
fun initUnityInterstitial() {

    if (ITEM_MODEL.unity_interstitial.isNullOrEmpty()) {
        Log.d("LOG", "Unity Interstitial ID Not Set")
        return
    }
    Log.d("LOG", "Init Unity Interstitial")

    UnityAds.load(ITEM_MODEL.unity_interstitial, object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(placementId: String) {
            Log.d("LOG", "Unity Interstitial onUnityAdsAdLoaded")
            unityInterstitialLoaded = true
        }

        override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String) {
            Log.d("LOG", "Unity Interstitial onUnityAdsFailedToLoad " + message)
            // A failed load is not retried; the next show falls through to showInterstitial.
            unityInterstitialLoaded = false
        }
    })
}

fun showInterstitialUnity(activity: Activity, order: Int = 0) {

    if (unityInterstitialLoaded) {
        // Cleared before showing so a second call cannot show the same load twice. It becomes true
        // again only after the reload succeeds.
        unityInterstitialLoaded = false
        UnityAds.show(activity, ITEM_MODEL.unity_interstitial, object : IUnityAdsShowListener {
            override fun onUnityAdsShowStart(placementId: String) {
                Log.d("LOG", "Unity Interstitial onUnityAdsShowStart")
            }

            override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
                Log.d("LOG", "Unity Interstitial onUnityAdsShowComplete")
                // Reloading only on completion readies the next show.
                initUnityInterstitial()
            }
        })
        // The counter is reset as soon as the show is requested, not when the ad ends.
        intervalCounter = ITEM_MODEL.interstitial_interval
        Log.d("LOG", "Interstitial Unity Show")
        return
    }

    Log.d("LOG", "Interstitial Unity not loaded")
    // Not ready: showInterstitial gets the same order back so the next network can try.
    showInterstitial(activity, order)
}
