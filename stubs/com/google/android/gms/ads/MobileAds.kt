// Stand-in for Google Mobile Ads, not rebuilt: an ad with an id loads unless noFill.
package com.google.android.gms.ads

import android.content.Context
import android.view.View
import com.google.android.gms.ads.nativead.NativeAd

object MobileAds {
    var noFill = false

    /**
     * Does nothing here; the real call starts SDK initialization.
     */
    fun initialize(context: Context) {}

    internal fun fills(adUnitId: String, listener: AdListener): Boolean {
        val filled = adUnitId.isNotEmpty() && !noFill
        if (filled) listener.onAdLoaded() else listener.onAdFailedToLoad(LoadAdError("No fill"))
        return filled
    }
}

class LoadAdError(val message: String)

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(p0: LoadAdError) {}
}

open class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

enum class AdSize { BANNER }

class AdView(context: Context) : View(context) {
    var adUnitId = ""
    var adListener = AdListener()
    fun setAdSize(size: AdSize) {}
    /**
     * Loads synchronously without network access; real loads are asynchronous and call back later.
     */
    fun loadAd(request: AdRequest) = MobileAds.fills(adUnitId, adListener)
}

class AdLoader(private val builder: Builder) {
    class Builder(context: Context, val adUnitId: String) {
        var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        var listener = AdListener()
        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = apply { this.onLoaded = onLoaded }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdLoader(this)
    }

    fun loadAd(request: AdRequest) {
        if (MobileAds.fills(builder.adUnitId, builder.listener)) {
            builder.onLoaded?.onNativeAdLoaded(NativeAd("Google ad", builder.adUnitId, "Open"))
        }
    }
}
