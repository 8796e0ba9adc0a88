/*
 * Detail screen. It shows the bundled index.html in a WebView, and its next button requests an
 * interstitial before opening InstallActivity. The banner and native slots follow the detail flags
 * of the config.
 */
package com.fentelor.mod_addon_mcpe.nextbot.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import com.fentelor.mod_addon_mcpe.nextbot.R
import com.fentelor.mod_addon_mcpe.nextbot.ads.initBanner
import com.fentelor.mod_addon_mcpe.nextbot.ads.initNative
import com.fentelor.mod_addon_mcpe.nextbot.ads.showInterstitial
import com.fentelor.mod_addon_mcpe.nextbot.helper.ITEM_MODEL

class WebviewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/index.html")
        findViewById<Button>(R.id.btnNext).setOnClickListener {
            showInterstitial(this)
            startActivity(Intent(this, InstallActivity::class.java))
        }

        if (ITEM_MODEL.detail_banner) initBanner(this, findViewById(R.id.adViewContainer))
        if (ITEM_MODEL.detail_native) initNative(this, findViewById(R.id.lyNativeAds))
    }
}
