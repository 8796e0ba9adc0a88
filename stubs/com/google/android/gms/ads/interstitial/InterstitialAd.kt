// Stand-in for Google Mobile Ads interstitials, not rebuilt here.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(p0: InterstitialAd) {}
    open fun onAdFailedToLoad(p0: LoadAdError) {}
}

class InterstitialAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Calls showed and then dismissed at once; the real ad stays on screen until the user closes
     * it.
     */
    fun show(activity: Activity) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            if (adUnitId.isEmpty() || MobileAds.noFill) callback.onAdFailedToLoad(LoadAdError("No fill"))
            else callback.onAdLoaded(InterstitialAd())
        }
    }
}
