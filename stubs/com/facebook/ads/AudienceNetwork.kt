// Stand-in for Facebook Audience Network, not rebuilt: an ad with an id loads unless noFill.
package com.facebook.ads

import android.content.Context
import android.view.View

interface Ad

class AdError(val errorMessage: String)

interface AdListener {
    fun onError(p0: Ad?, p1: AdError?)
    fun onAdLoaded(p0: Ad?)
    fun onAdClicked(p0: Ad?)
    fun onLoggingImpression(p0: Ad?)
}

interface NativeAdListener : AdListener {
    fun onMediaDownloaded(p0: Ad?)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(p0: Ad?)
    fun onInterstitialDismissed(p0: Ad?)
}

enum class AdSize { BANNER_HEIGHT_50 }

object AudienceNetworkAds {
    var noFill = false

    class InitResult

    fun interface InitListener {
        fun onInitialized(result: InitResult)
    }

    class InitSettingsBuilder {
        private var listener: InitListener? = null
        fun withInitListener(listener: InitListener) = apply { this.listener = listener }
        /**
         * Calls the listener at once; the real SDK initializes in the background and reports
         * later.
         */
        fun initialize() = listener?.onInitialized(InitResult())
    }

    fun buildInitSettings(context: Context) = InitSettingsBuilder()
}

class LoadAdConfig(private val ad: Ad, private val placementId: String) {
    var listener: AdListener? = null
    fun withAdListener(listener: AdListener) = apply { this.listener = listener }
    fun build() = this

    fun load(): Boolean {
        val filled = placementId.isNotEmpty() && !AudienceNetworkAds.noFill
        if (filled) listener?.onAdLoaded(ad) else listener?.onError(ad, AdError("No fill"))
        return filled
    }
}

class AdView(context: Context, placementId: String, size: AdSize) : View(context), Ad {
    private val config = LoadAdConfig(this, placementId)
    fun buildLoadAdConfig() = config
    fun loadAd(config: LoadAdConfig) = config.load()
}

class InterstitialAd(context: Context, placementId: String) : Ad {
    private val config = LoadAdConfig(this, placementId)
    var isAdLoaded = false
    fun buildLoadAdConfig() = config

    fun loadAd(config: LoadAdConfig? = this.config) {
        isAdLoaded = config?.load() == true
    }

    /**
     * Reports displayed and then dismissed at once, without showing anything. The real ad shows
     * full screen and reports dismissal when the user closes it.
     */
    fun show() {
        isAdLoaded = false
        val listener = config.listener as InterstitialAdListener
        listener.onInterstitialDisplayed(this)
        listener.onInterstitialDismissed(this)
    }
}

open class NativeAdBase(placementId: String) : Ad {
    private val config = LoadAdConfig(this, placementId)
    fun buildLoadAdConfig() = config
    fun loadAd(config: LoadAdConfig) = config.load()
    fun unregisterView() {}
}

class NativeAd(context: Context, placementId: String) : NativeAdBase(placementId) {
    val advertiserName = "Audience Network"
    val adBodyText = placementId
    val adCallToAction = "Install Now"
    fun registerViewForInteraction(view: View, mediaView: MediaView?) = view.setOnClickListener { buildLoadAdConfig().listener?.onAdClicked(this) }
}

class MediaView(context: Context) : View(context)

class NativeBannerAd(context: Context, placementId: String) : NativeAdBase(placementId)

object NativeBannerAdView {
    enum class Type { HEIGHT_100 }

    /**
     * Returns an empty View, unlike the real render, which builds a filled template view.
     */
    fun render(context: Context, ad: NativeBannerAd, type: Type) = View(context)
}
