/*
 * Robolectric tests of the ad waterfall. Each test sets ITEM_MODEL fields after the reset in
 * AppTest and launches a screen. It then checks which stub ad view sits first in the banner and
 * native containers, or how many interstitial show lines were logged. Priorities are strings of
 * the order codes from Constants, so "3,1,2" means Facebook, AdMob, Unity.
 */
package com.fentelor.mod_addon_mcpe.nextbot

import android.view.View
import android.widget.TextView
import com.fentelor.mod_addon_mcpe.nextbot.activity.WebviewActivity
import com.fentelor.mod_addon_mcpe.nextbot.ads.admobInterstitial
import com.fentelor.mod_addon_mcpe.nextbot.helper.ITEM_MODEL
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.unity3d.services.banners.BannerView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AdsTest : AppTest() {

    @Test
    fun homeAdsAreFirstNetworkInHomePriorityWithId() {
        // Facebook comes first but has no ids, and AdMob comes before Unity, so AdMob must win
        // both slots even though Unity has a banner id.
        ITEM_MODEL.apply { home_priority = "3,1,2"; admob_banner = "admob-banner"; admob_native = "admob-native"; unity_banner = "unity" }

        val home = launchHome()

        assertTrue(home.banner() is com.google.android.gms.ads.AdView)
        assertTrue(home.native() is NativeAdView)
    }

    @Test
    fun bannerAndNativeMoveOnWhenNoFill() {
        ITEM_MODEL.apply { home_priority = "1,3"; admob_banner = "admob"; admob_native = "admob"; facebook_banner = "fb"; facebook_native = "fb-native" }
        // Makes every AdMob stub load fail, so both slots must fall through to Facebook, the next
        // in "1,3".
        MobileAds.noFill = true

        val home = launchHome()

        assertTrue(home.banner() is com.facebook.ads.AdView)
        // The Facebook stub puts the placement id in adBodyText, which is how this test recognizes
        // its native view.
        assertEquals("fb-native", home.native()!!.findViewById<TextView>(R.id.native_ad_body).text)
        // The stub's registerViewForInteraction sends the click to onAdClicked, whose log line is
        // counted.
        home.native()!!.performClick()
        assertEquals(1, logged("Facebook Native Meidum onAdClicked"))
    }

    @Test
    fun detailUsesDetailPriorityAndSmallFacebookNative() {
        // Unity comes first in detail_priority, so it must take the banner.
        ITEM_MODEL.apply { detail_priority = "2,3"; detail_native_view = "small"; unity_banner = "unity"; admob_native = "admob"; facebook_native = "fb" }

        val detail = Robolectric.buildActivity(WebviewActivity::class.java).setup().get()

        assertTrue(detail.banner() is BannerView)
        // The exact class check matches the plain View that the NativeBannerAdView stub renders.
        assertEquals(View::class.java, detail.native()!!.javaClass)
    }

    @Test
    fun interstitialShowsFirstLoadedInPriority() {
        // AdMob has no interstitial id, so Facebook, next in "1,3,2", must show before Unity even
        // though both have loaded.
        ITEM_MODEL.apply { interstitial_priority = "1,3,2"; unity_game_id = "game"; unity_interstitial = "unity"; facebook_interstitial = "fb" }
        val home = launchHome()

        home.click(R.id.btnDetail)

        assertEquals(1, logged("Interstitial Facebook Show"))
        assertEquals(0, logged("Interstitial Unity Show"))
        // The click still starts WebviewActivity after the interstitial call.
        assertEquals(WebviewActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun interstitialSkipsIntervalCallsAfterShow() {
        ITEM_MODEL.apply { interstitial_interval = 2; admob_interstitial = "admob" }
        val home = launchHome()

        // logged counts all lines so far, so the list holds running totals: a show on click 1, two
        // clicks skipped for interval 2, and a show on click 4.
        val shown = (1..4).map { home.click(R.id.btnDetail); logged("Interstitial Admob Show") }

        assertEquals(listOf(1, 1, 1, 2), shown)
    }

    @Test
    fun noAdsWhenServerDisablesVersion2() {
        // The test name takes 2 as this build's version. With it listed, no slot may be filled and
        // no AdMob interstitial may be loaded.
        ITEM_MODEL.apply { android_version_ads_disable = "1,2"; admob_banner = "admob"; admob_native = "admob"; admob_interstitial = "admob" }

        val home = launchHome()

        assertNull(home.banner())
        assertNull(home.native())
        assertNull(admobInterstitial)
    }
}
