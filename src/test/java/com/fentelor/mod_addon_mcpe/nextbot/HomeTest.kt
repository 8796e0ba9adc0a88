/*
 * Robolectric tests of the home, redirect and install flows. They cover the config served over a
 * local HTTP server, the fallback to a stored response, the privacy and redirect dialogs, the
 * share and more-apps intents, and the add-on copy. Prefs here is built on the test application,
 * and the tests write the values that MainActivity then reads on launch.
 */
package com.fentelor.mod_addon_mcpe.nextbot

import android.content.Intent
import android.widget.Button
import com.fentelor.mod_addon_mcpe.nextbot.activity.InstallActivity
import com.fentelor.mod_addon_mcpe.nextbot.helper.ITEM_MODEL
import com.fentelor.mod_addon_mcpe.nextbot.helper.Prefs
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import com.unity3d.services.banners.BannerView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.net.URL

class HomeTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = Prefs(app)

    /**
     * Clicks a button in the dialog shown most recently.
     */
    private fun clickInDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<Button>(id).performClick()

    // The app's start: the home screen with stubs/config.json served at config_url
    @Test
    fun homeLoadsServedConfig() {
        val url = URL(app.getString(R.string.config_url))
        // Binds the port from config_url on all interfaces; a backlog of 0 lets the system choose
        // the default.
        val server = HttpServer.create(InetSocketAddress(url.port), 0)
        // The path is resolved against the working directory of the test run.
        val body = File("stubs/config.json").readBytes()
        server.createContext(url.path) { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val home = launchHome()

            // This value can only come from the served JSON, which shows that setItemModel applied
            // the fetched text.
            assertEquals("ca-app-pub-3940256099942544/6300978111", ITEM_MODEL.admob_banner)
            assertTrue(home.banner() is com.facebook.ads.AdView)
        } finally {
            // Stopping with no delay frees the port for other tests.
            server.stop(0)
        }
    }

    @Test
    fun invalidStoredConfigKeepsDefaultsAndValidOneIsUsedWhenFetchFails() {
        // No server runs here, so the fetch fails and this stored text is applied. It is logged as
        // not valid and no banner is placed.
        prefs.itemResponse = "{not json"
        assertNull(launchHome().banner())
        assertEquals(1, logged("Config not valid"))

        // A valid but partial config: home_priority "2" puts Unity first for the banner.
        prefs.itemResponse = """{"home_priority": "2", "unity_banner": "stored"}"""
        assertTrue(launchHome().banner() is BannerView)
        // A key missing from the JSON keeps its default value.
        assertEquals(DEFAULT_PRIORITY, ITEM_MODEL.detail_priority)
    }

    @Test
    fun privacyPolicyStoresChoiceAndIsNotShownOnceAccepted() {
        launchHome()
        // Declining stores false, so the next launch shows the dialog again.
        clickInDialog(R.id.bt_decline)
        assertFalse(prefs.privacy_policy)

        launchHome()
        clickInDialog(R.id.bt_accept)
        assertTrue(prefs.privacy_policy)

        launchHome()
        // Two dialogs in all: one for each of the first two launches, and none after accepting.
        // This also shows no redirect dialog appeared.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun redirectDialogNeedsAnIdAndOpensItsUrl() {
        // Registers Picasso's provider so Picasso can find a context when the dialog loads
        // redirect_image_url.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // With privacy already accepted, any dialog shown must be the redirect one.
        prefs.privacy_policy = true
        ITEM_MODEL.redirect_url = "https://example.com/nextbot"
        launchHome()
        // A redirect URL without an id query parameter shows no dialog.
        assertNull(ShadowDialog.getLatestDialog())

        ITEM_MODEL.apply { redirect_url = "https://example.com/app?id=nextbot2"; redirect_image_url = "http://localhost/a.png"; redirect_cancelable = false }
        val home = launchHome()
        clickInDialog(R.id.btnUpdate)
        // Update opens redirect_url as the intent data.
        assertEquals(ITEM_MODEL.redirect_url, shadowOf(home).nextStartedActivity.dataString)

        clickInDialog(R.id.btnClose)
        // With redirect_cancelable false, Close finishes the home activity.
        assertTrue(home.isFinishing)
    }

    @Test
    fun shareAndMoreAppsButtons() {
        val home = launchHome()
        // The app's own store page, which More opens when more_app is not set.
        val play = "https://play.google.com/store/apps/details?id=" + home.packageName

        home.click(R.id.btnShare)
        // Share goes through a chooser, so the text sits in the wrapped EXTRA_INTENT. This typed
        // getParcelableExtra needs API 33.
        val shared = shadowOf(home).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        assertTrue(shared!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(play))

        home.click(R.id.btnMore)
        assertEquals(play, shadowOf(home).nextStartedActivity.dataString)
        ITEM_MODEL.more_app = "https://example.com/more"
        home.click(R.id.btnMore)
        // Once more_app is set it replaces the store page.
        assertEquals(ITEM_MODEL.more_app, shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun installCopiesTheAddonToExternalFiles() {
        val install = Robolectric.buildActivity(InstallActivity::class.java).setup().get()

        install.click(R.id.btnInstall)

        val copy = File(install.getExternalFilesDir(null), "Nextbot.mcaddon")
        // The copy must equal the bundled asset byte for byte.
        assertArrayEquals(File("src/main/assets/addon/Nextbot.mcaddon").readBytes(), copy.readBytes())
        assertEquals(copy.path, ShadowToast.getTextOfLatestToast())
    }
}
