/*
 * Loads Audience Network banner, native and interstitial ads, taking placement IDs from ITEM_MODEL
 * and putting banner and native views into a caller-supplied container. A banner or native load
 * that finds no ID, or that reports onError, calls initBanner or initNative with the order it was
 * handed, so the next network in the priority chain gets its turn. initFacebookAds has to run
 * first, because its init callback is what creates and loads the shared interstitial.
 * showInterstitialFacebook later shows that interstitial and resets intervalCounter, or passes the
 * request down the chain when nothing is loaded.
 */
package com.fentelor.mod_addon_mcpe.nextbot.ads

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.NativeBannerAdView
import com.fentelor.mod_addon_mcpe.nextbot.R
import com.fentelor.mod_addon_mcpe.nextbot.activity.InstallActivity
import com.fentelor.mod_addon_mcpe.nextbot.activity.MainActivity
import com.fentelor.mod_addon_mcpe.nextbot.activity.WebviewActivity
import com.fentelor.mod_addon_mcpe.nextbot.helper.ITEM_MODEL

fun initFacebookAds(activity: Activity) {

    // With all three IDs empty the SDK is never initialized, so facebookInterstitial stays null
    // and showInterstitialFacebook always falls through to the next network.
    if (ITEM_MODEL.facebook_banner.isNullOrEmpty() && ITEM_MODEL.facebook_interstitial.isNullOrEmpty() && ITEM_MODEL.facebook_native.isNullOrEmpty()) {
        Log.d("LOG", "Facebook ads disable")
        return
    }

    Log.d("LOG", "Init Facebook Ads")

    AudienceNetworkAds
        .buildInitSettings(activity)
        .withInitListener { result ->

            Log.d("LOG", "Facebook Ads Initialized")

            // The interstitial is requested only after SDK init reports back, and the init result
            // is not checked before loading.
            initFacebookInterstitial(activity)

        }
        .initialize()
}


fun initFacebookBanner(activity: Activity, ad_view_container: RelativeLayout, ORDER: Int) {

    if (ITEM_MODEL.facebook_banner.isNullOrEmpty()) {
        Log.d("LOG", "Facebook Banner ID Not Set")
        initBanner(activity, ad_view_container, ORDER)
        return
    }

    Log.d("LOG", "Facebook Banner Init")
    // Clearing first keeps a retry or an earlier ad from stacking a second view in the same
    // container.
    ad_view_container.removeAllViews()

    val adView =
        AdView(activity, ITEM_MODEL.facebook_banner, AdSize.BANNER_HEIGHT_50)


    adView.loadAd(adView.buildLoadAdConfig()
        .withAdListener(object : AdListener {
            override fun onAdClicked(p0: Ad?) {
                Log.d("LOG", " Facebook Banner onAdClicked")
            }

            override fun onError(p0: Ad?, p1: AdError?) {
                Log.d("LOG", " Facebook Banner onError" + "${p1?.errorMessage}")
                // ORDER is already the caller's index plus one, so this moves to the next priority
                // entry instead of retrying Facebook; e.g. Facebook at index 0 gets ORDER 1 and a
                // failure tries list[1].
                initBanner(activity, ad_view_container, ORDER)
            }

            override fun onAdLoaded(p0: Ad?) {
                Log.d("LOG", " Facebook Banner onAdLoaded")
                // The view is attached only once an ad has loaded, so a failed load leaves the
                // container empty for the fallback network.
                ad_view_container.addView(adView)
            }

            override fun onLoggingImpression(p0: Ad?) {
                Log.d("LOG", "Facebook Banner onLoggingImpression")
            }
        })
        .build()
    )

}

fun initFacebookNativeBanner(activity: Activity, ad_view_container: RelativeLayout, ORDER: Int) {

    Log.d("LOG", "Facebook Native Banner Init")
    ad_view_container.removeAllViews()

    // The ID is not checked here, so an empty facebook_native ID goes through to the SDK whenever
    // this is called directly rather than through initFacebookNative.
    val mNativeBannerAd = NativeBannerAd(activity, ITEM_MODEL.facebook_native)

    mNativeBannerAd.loadAd(mNativeBannerAd
        .buildLoadAdConfig()
        .withAdListener(object : NativeAdListener {
            override fun onAdClicked(p0: Ad?) {
                Log.d("LOG", "Facebook Native Banner onAdClicked")
            }

            override fun onMediaDownloaded(p0: Ad?) {
                Log.d("LOG", "Facebook Native Banner onMediaDownloaded")
            }

            override fun onError(p0: Ad?, p1: AdError?) {
                Log.d("LOG", "Facebook Native Banner onError" + "${p1?.errorMessage}")
                // A failure falls back to the native chain, not the banner chain, at the next
                // index.
                initNative(activity, ad_view_container, ORDER)
            }

            override fun onAdLoaded(p0: Ad?) {
                Log.d("LOG", "Facebook Native Banner onAdLoaded")
                // The SDK builds the whole native banner view from its own template at the
                // HEIGHT_100 size.
                val adView: View = NativeBannerAdView.render(
                    activity, mNativeBannerAd, NativeBannerAdView.Type.HEIGHT_100
                )
                ad_view_container.addView(adView)
            }

            override fun onLoggingImpression(p0: Ad?) {
                Log.d("LOG", "Facebook Native Banner onLoggingImpression")
            }
        })
        .build()
    )
}


fun initFacebookNative(activity: Activity, lyNativeAds: RelativeLayout, order: Int = 0) {

    if (ITEM_MODEL.facebook_native.isNullOrEmpty()) {
        Log.d("LOG", "Facebook Native ID not set ")
        initNative(activity, lyNativeAds, order)
        return
    }

    // For any activity other than these three the value stays empty, which selects the medium
    // layout.
    var native_view = ""

    if (activity is MainActivity) {
        native_view = ITEM_MODEL.home_native_view
    }

    if (activity is WebviewActivity) {
        native_view = ITEM_MODEL.detail_native_view
    }

    if (activity is InstallActivity) {
        native_view = ITEM_MODEL.sub_detail_native_view
    }


    // Only the exact string "small" picks the native banner; any other value, including an empty
    // one, picks the medium layout.
    when (native_view) {
        "small" -> initFacebookNativeBanner(activity, lyNativeAds, order)
        else -> initFacebookNativeMedium(activity, lyNativeAds, order)

    }
}


fun initFacebookNativeMedium(
    activity: Activity,
    ad_view_container: RelativeLayout,
    order: Int
) {
    Log.d("LOG", "Facebook Native Meidum  Init")
    ad_view_container.removeAllViews()

    // Inflated with attachToRoot false so it joins the container only after populateFacebookNative
    // fills it; a null result makes onAdLoaded exit early.
    val view: View? =
        activity.layoutInflater.inflate(R.layout.native_ads_layout_facebook, ad_view_container, false)

    val nativeAd = NativeAd(activity, ITEM_MODEL.facebook_native)
    nativeAd.loadAd(nativeAd
        .buildLoadAdConfig()
        .withAdListener(object : NativeAdListener {
            override fun onAdClicked(p0: Ad?) {
                Log.d("LOG", "Facebook Native Meidum onAdClicked")
            }

            override fun onMediaDownloaded(p0: Ad?) {
                Log.d("LOG", "Facebook Native Meidum onMediaDownloaded")
            }

            override fun onError(p0: Ad?, p1: AdError?) {
                Log.d("LOG", "Facebook Native Meidum onError" + "${p1?.errorMessage}")
                initNative(activity, ad_view_container, order)
            }

            override fun onAdLoaded(p0: Ad?) {
                Log.d("LOG", "Facebook Native Meidum onAdLoaded")
                // Only handle the ad this listener was created for
                if (nativeAd !== p0) {
                    return
                }

                if (view == null) {
                    return
                }

                // Unregistering before re-registering clears any earlier binding on this NativeAd
                // before the view is bound again.
                nativeAd.unregisterView()
                populateFacebookNative(nativeAd, view)
                // Registration lets the SDK track clicks and impressions on the inflated view.
                nativeAd.registerViewForInteraction(view, null)
                ad_view_container.addView(view)

            }

            override fun onLoggingImpression(p0: Ad?) {
                Log.d("LOG", "Facebook Native Meidum onLoggingImpression")
            }

        })
        .build()
    )
}


/**
 * Shared slot for the one Facebook interstitial; it is null until initFacebookInterstitial runs,
 * and each later call replaces it.
 */
var facebookInterstitial: InterstitialAd? = null

fun initFacebookInterstitial(activity: Activity) {

    if (ITEM_MODEL.facebook_interstitial.isNullOrEmpty()) {
        Log.d("LOG", "Facebook Interstitial ID Not Set")
        return
    }
    Log.d("LOG", "Init Facebook Interstitial ")


    facebookInterstitial = InterstitialAd(activity, ITEM_MODEL.facebook_interstitial)


    val loadAdConfig =
        facebookInterstitial?.buildLoadAdConfig()?.withAdListener(object : InterstitialAdListener {

            override fun onInterstitialDisplayed(p0: Ad?) {
                Log.d("LOG", "Facebook Interstitial onInterstitialDisplayed")
            }

            override fun onAdClicked(p0: Ad?) {
                Log.d("LOG", "Facebook Interstitial onAdClicked")
            }

            override fun onInterstitialDismissed(p0: Ad?) {
                Log.d("LOG", "Facebook Interstitial onInterstitialDismissed")
                // Starts the next load as soon as the current ad closes, so one can be ready for
                // the following show.
                facebookInterstitial?.loadAd()
            }

            // There is no fallback here; a failed load shows up only later, when
            // showInterstitialFacebook finds isAdLoaded false.
            override fun onError(p0: Ad?, p1: AdError?) {
                Log.d("LOG", "Facebook Interstitial onError " + "${p1?.errorMessage}")
            }

            override fun onAdLoaded(p0: Ad?) {
                Log.d("LOG", "Facebook Interstitial onAdLoaded")
            }

            override fun onLoggingImpression(p0: Ad?) {
                Log.d("LOG", "Facebook Interstitial onLoggingImpression")

            }
        })?.build()

    facebookInterstitial?.loadAd(loadAdConfig)
}

fun showInterstitialFacebook(activity: Activity, order: Int = 0) {

    // Comparing with true covers a null facebookInterstitial as well as an ad that has not loaded.
    if (facebookInterstitial?.isAdLoaded == true) {
        facebookInterstitial?.show()
        // With interstitial_interval 3, the next three showInterstitial calls only count down, and
        // the fourth call tries to show again.
        intervalCounter = ITEM_MODEL.interstitial_interval
        Log.d("LOG", "Interstitial Facebook Show")
        return
    }

    Log.d("LOG", "Interstitial Facebook not loaded")
    // order has already been advanced by showInterstitial, so this tries the next network in
    // interstitial_priority.
    showInterstitial(activity, order)

}

/**
 * Copies the advertiser name, body text and call-to-action label into the views with those IDs in
 * native_ads_layout_facebook.
 */
fun populateFacebookNative(nativeAd: NativeAd, view: View) {
    view.findViewById<TextView>(R.id.native_ad_title).text = nativeAd.advertiserName
    view.findViewById<TextView>(R.id.native_ad_body).text = nativeAd.adBodyText
    view.findViewById<Button>(R.id.native_ad_call_to_action).text = nativeAd.adCallToAction
}
