// Stand-in for Unity Ads banners, not rebuilt here; UnityAds.noFill applies.
package com.unity3d.services.banners

import android.app.Activity
import android.view.View
import com.unity3d.ads.UnityAds

class UnityBannerSize(val width: Int, val height: Int)

class BannerErrorInfo(val errorMessage: String)

class BannerView(activity: Activity, private val placementId: String, size: UnityBannerSize) : View(activity) {
    var listener: IListener? = null

    interface IListener {
        fun onBannerLoaded(bannerAdView: BannerView)
        fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo)
    }

    /**
     * Loads at once without network access; a real banner loads asynchronously.
     */
    fun load() =
        if (placementId.isEmpty() || UnityAds.noFill) listener?.onBannerFailedToLoad(this, BannerErrorInfo("No fill"))
        else listener?.onBannerLoaded(this)
}
