// Stand-in for Unity Ads, not rebuilt: a placement with an id loads unless noFill.
package com.unity3d.ads

import android.app.Activity
import android.content.Context

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
}

interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String)
    fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String)
}

interface IUnityAdsShowListener {
    fun onUnityAdsShowStart(placementId: String)
    fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState)
}

object UnityAds {
    var noFill = false

    enum class UnityAdsLoadError { NO_FILL }
    enum class UnityAdsShowCompletionState { COMPLETED }

    /**
     * Reports completion at once and ignores the game id; the real SDK initializes asynchronously
     * and can report failure.
     */
    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: IUnityAdsInitializationListener) =
        listener.onInitializationComplete()

    fun load(placementId: String, listener: IUnityAdsLoadListener) =
        if (placementId.isEmpty() || noFill) listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill")
        else listener.onUnityAdsAdLoaded(placementId)

    fun show(activity: Activity, placementId: String, listener: IUnityAdsShowListener) {
        listener.onUnityAdsShowStart(placementId)
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED)
    }
}
