/*
 * Home screen. It wires the detail, share, rate and more-apps buttons, then fetches the remote
 * config on a background thread. Back on the UI thread it applies the config to ITEM_MODEL, starts
 * the ad networks, fills the home ad slots and shows the privacy and redirect dialogs. The fetched
 * text is stored in Prefs before it is used, so a failed fetch applies the last stored response
 * instead.
 */
package com.fentelor.mod_addon_mcpe.nextbot.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import com.fentelor.mod_addon_mcpe.nextbot.R
import com.fentelor.mod_addon_mcpe.nextbot.ads.initBanner
import com.fentelor.mod_addon_mcpe.nextbot.ads.initMobileAds
import com.fentelor.mod_addon_mcpe.nextbot.ads.initNative
import com.fentelor.mod_addon_mcpe.nextbot.ads.showInterstitial
import com.fentelor.mod_addon_mcpe.nextbot.helper.ITEM_MODEL
import com.fentelor.mod_addon_mcpe.nextbot.helper.Prefs
import com.fentelor.mod_addon_mcpe.nextbot.helper.dialogPrivacyPolicy
import com.fentelor.mod_addon_mcpe.nextbot.helper.dialogRedirect
import com.fentelor.mod_addon_mcpe.nextbot.helper.goNextApp
import com.fentelor.mod_addon_mcpe.nextbot.helper.goRateApp
import com.fentelor.mod_addon_mcpe.nextbot.helper.goShareApp
import com.fentelor.mod_addon_mcpe.nextbot.helper.setItemModel
import java.io.IOException
import java.net.URL

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        findViewById<Button>(R.id.btnDetail).setOnClickListener {
            // The interstitial is requested before WebviewActivity starts; showInterstitial
            // decides whether an ad actually appears, and AdsTest expects it to skip some clicks.
            showInterstitial(this)
            startActivity(Intent(this, WebviewActivity::class.java))
        }
        findViewById<Button>(R.id.btnShare).setOnClickListener { goShareApp(this) }
        findViewById<Button>(R.id.btnRate).setOnClickListener { goRateApp(this) }
        findViewById<Button>(R.id.btnMore).setOnClickListener { goNextApp(this) }

        val prefs = Prefs(this)
        val configUrl = getString(R.string.config_url)
        // Android refuses network reads on the main thread, so the fetch runs on a plain thread.
        Thread {
            try {
                // Only IOException is caught; on failure the stored response stays as it was, and
                // HomeTest relies on this.
                prefs.itemResponse = URL(configUrl).readText()
                Log.d("LOG", "Config loaded from " + configUrl)
            } catch (e: IOException) {
                Log.d("LOG", "Config not loaded: " + e.message)
            }
            // Runs after both success and failure, because views and dialogs must be touched on
            // the UI thread.
            runOnUiThread { onConfig(prefs) }
        }.start()
    }

    private fun onConfig(prefs: Prefs) {
        // Must come first: initMobileAds, the slot flags and the dialogs all read ITEM_MODEL.
        setItemModel(prefs.itemResponse)
        initMobileAds(this)
        if (ITEM_MODEL.home_banner) initBanner(this, findViewById(R.id.adViewContainer))
        if (ITEM_MODEL.home_native) initNative(this, findViewById(R.id.lyNativeAds))
        // The privacy dialog reappears on each launch until it is accepted; declining leaves the
        // flag false.
        if (!prefs.privacy_policy) dialogPrivacyPolicy(this)
        dialogRedirect(this)
    }
}
