// Stand-in for Google Mobile Ads native ads, not rebuilt here.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAd(val headline: String, val body: String, val callToAction: String) {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    /**
     * Empty here; the real method registers the ad with this view.
     */
    fun setNativeAd(nativeAd: NativeAd) {}
}
