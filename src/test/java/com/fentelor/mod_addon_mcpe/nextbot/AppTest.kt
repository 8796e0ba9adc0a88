/*
 * Base class for the Robolectric tests. Before each test it resets the global ad state:
 * ITEM_MODEL, the interval counter, the preloaded interstitials and the AdMob noFill switch are
 * all top-level or object fields that outlive a single test. It also gives helpers to launch the
 * home screen, click a button, read the first child of each ad container and count log lines.
 */
package com.fentelor.mod_addon_mcpe.nextbot

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.fentelor.mod_addon_mcpe.nextbot.activity.MainActivity
import com.fentelor.mod_addon_mcpe.nextbot.ads.*
import com.fentelor.mod_addon_mcpe.nextbot.helper.ITEM_MODEL
import com.fentelor.mod_addon_mcpe.nextbot.helper.ItemModel
import com.google.android.gms.ads.MobileAds
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun reset() {
        ITEM_MODEL = ItemModel()
        intervalCounter = 0
        admobInterstitial = null
        facebookInterstitial = null
        unityInterstitialLoaded = false
        MobileAds.noFill = false
    }

    // Waits for the config thread to hand back to the UI thread
    fun launchHome(): MainActivity {
        // setup() runs create, start and resume, so the config thread is already running when this
        // returns.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10000
        // An idle main looper means the config thread has not yet posted onConfig. It is polled
        // every 10 ms for up to 10 seconds.
        while (looper.isIdle && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // Runs what was posted; if the deadline passed with nothing queued, the test goes on
        // without onConfig having run.
        looper.idle()
        return home
    }

    fun Activity.click(id: Int) = findViewById<Button>(id).performClick()
    /**
     * Null when the container is empty, which the tests use to mean no ad was placed.
     */
    fun Activity.banner(): View? = findViewById<RelativeLayout>(R.id.adViewContainer).getChildAt(0)
    fun Activity.native(): View? = findViewById<RelativeLayout>(R.id.lyNativeAds).getChildAt(0)
    /**
     * Prefix match over all LOG lines captured so far, so counts are running totals.
     */
    fun logged(message: String) = ShadowLog.getLogsForTag("LOG").count { it.msg.startsWith(message) }
}
