/*
 * AdMob side of the app's ad waterfall. Banner and native loaders fill a RelativeLayout on
 * success. When the unit id is empty or the load fails, they call initBanner or initNative with
 * the same order value so that dispatcher can move on. The interstitial is preloaded into the
 * file-level admobInterstitial and reloaded after each dismissal; showInterstitialAdmob shows it,
 * or otherwise hands back to showInterstitial. Every id comes from ITEM_MODEL, so the config must
 * be applied before any of these run.
 */
package com.fentelor.mod_addon_mcpe.nextbot.ads

import android.app.Activity
import android.util.Log
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdView
import com.fentelor.mod_addon_mcpe.nextbot.R
import com.fentelor.mod_addon_mcpe.nextbot.helper.ITEM_MODEL

fun initAdmobAds(activity: Activity) {

    // The SDK is skipped only when all three ids are null or empty. If any one is set, the SDK is
    // initialized and an interstitial preload is tried; that preload returns early if the
    // interstitial id is empty.
    if (ITEM_MODEL.admob_banner.isNullOrEmpty() && ITEM_MODEL.admob_interstitial.isNullOrEmpty() && ITEM_MODEL.admob_native.isNullOrEmpty()) {
        Log.d("LOG", "Admob ads disable")
        return
    }

    Log.d("LOG", "Init Admob Ads")
    // Initialization is requested before the first interstitial load.
    MobileAds.initialize(activity)
    initAdmobInterstitial(activity)
}


fun initAdmobBanner(activity: Activity, ad_view_container: RelativeLayout, ORDER: Int) {

    // An empty id counts as AdMob not being configured; the container is left as it is and the
    // same ORDER goes back to initBanner.
    if (ITEM_MODEL.admob_banner.isNullOrEmpty()) {
        Log.d("LOG", "Admob Banner ID Not Set")
        initBanner(activity, ad_view_container, ORDER)
        return
    }

    Log.d("LOG", "Admob Banner Init")
    // Clears any earlier banner so a retry does not stack views. The new AdView is added only on
    // load, so a failed load leaves the container empty for the next network.
    ad_view_container.removeAllViews()

    val adView = AdView(activity)
    adView.adUnitId = ITEM_MODEL.admob_banner
    adView.setAdSize(AdSize.BANNER)
    adView.adListener = object : AdListener() {
        override fun onAdFailedToLoad(p0: LoadAdError) {
            Log.d("LOG", "Admob Banner onAdFailedToLoad " + p0.message)
            // The same ORDER goes back to initBanner; AdsTest expects the next network in the
            // priority list to fill the slot.
            initBanner(activity, ad_view_container, ORDER)
        }

        override fun onAdLoaded() {
            Log.d("LOG", "Admob Banner onAdLoaded")
            ad_view_container.addView(adView)
        }
    }
    adView.loadAd(AdRequest.Builder().build())
}


fun initAdmobNative(activity: Activity, lyNativeAds: RelativeLayout, order: Int) {

    if (ITEM_MODEL.admob_native.isNullOrEmpty()) {
        Log.d("LOG", "Admob Native ID Not Set")
        initNative(activity, lyNativeAds, order)
        return
    }

    Log.d("LOG", "Admob Native Init")
    // Same clearing as for banners, so only one native view sits in the container.
    lyNativeAds.removeAllViews()

    AdLoader.Builder(activity, ITEM_MODEL.admob_native)
        .forNativeAd { nativeAd ->
            Log.d("LOG", "Admob Native onNativeAdLoaded")
            // With attachToRoot false the view gets the container's layout params but is added by
            // hand below, after its fields are filled. The layout root must be a NativeAdView or
            // this cast throws.
            val adView = activity.layoutInflater.inflate(R.layout.native_ads_layout_admob, lyNativeAds, false) as NativeAdView
            // These ids must exist in native_ads_layout_admob: a missing one gives null and the
            // casts below throw.
            adView.headlineView = adView.findViewById(R.id.native_ad_title)
            adView.bodyView = adView.findViewById(R.id.native_ad_body)
            adView.callToActionView = adView.findViewById(R.id.native_ad_call_to_action)
            (adView.headlineView as TextView).text = nativeAd.headline
            (adView.bodyView as TextView).text = nativeAd.body
            (adView.callToActionView as Button).text = nativeAd.callToAction
            // Called after the text fields are set, passing the ad to the view that displays it.
            adView.setNativeAd(nativeAd)
            lyNativeAds.addView(adView)
        }
        .withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(p0: LoadAdError) {
                Log.d("LOG", "Admob Native onAdFailedToLoad " + p0.message)
                // Same fallback as the banner: initNative gets the unchanged order.
                initNative(activity, lyNativeAds, order)
            }
        })
        .build()
        .loadAd(AdRequest.Builder().build())
}


/**
 * The preloaded interstitial, or null while none is ready. The load callback sets it; dismissal or
 * a failed load clears it; AppTest resets it before each test.
 */
var admobInterstitial: InterstitialAd? = null

/**
 * Keeps at most one interstitial ready. A failed load is not retried here; a new load starts only
 * after a dismissal or another call.
 */
fun initAdmobInterstitial(activity: Activity) {

    if (ITEM_MODEL.admob_interstitial.isNullOrEmpty()) {
        Log.d("LOG", "Admob Interstitial ID Not Set")
        return
    }
    Log.d("LOG", "Init Admob Interstitial")

    InterstitialAd.load(activity, ITEM_MODEL.admob_interstitial, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(p0: InterstitialAd) {
            Log.d("LOG", "Admob Interstitial onAdLoaded")
            admobInterstitial = p0
            p0.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d("LOG", "Admob Interstitial onAdDismissedFullScreenContent")
                    admobInterstitial = null
                    // Reloading from the dismissal callback keeps one ad queued after each show.
                    // It uses the activity passed to the first load.
                    initAdmobInterstitial(activity)
                }
            }
        }

        override fun onAdFailedToLoad(p0: LoadAdError) {
            Log.d("LOG", "Admob Interstitial onAdFailedToLoad " + p0.message)
            admobInterstitial = null
        }
    })
}

fun showInterstitialAdmob(activity: Activity, order: Int = 0) {

    // Copied to a local val because a top-level var cannot be smart-cast to non-null.
    val interstitial = admobInterstitial
    if (interstitial != null) {
        // The ad object is not cleared here; the dismissal callback clears it and reloads.
        interstitial.show(activity)
        // After a show the shared counter starts again from interstitial_interval. With interval
        // 2, AdsTest expects shows on clicks 1 and 4 of four, so the two calls in between are
        // skipped.
        intervalCounter = ITEM_MODEL.interstitial_interval
        Log.d("LOG", "Interstitial Admob Show")
        return
    }

    Log.d("LOG", "Interstitial Admob not loaded")
    // Not ready: hands back to showInterstitial with the same order, which defaults to 0, so the
    // next network can try.
    showInterstitial(activity, order)
}
