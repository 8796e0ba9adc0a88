/*
 * Install screen for the bundled add-on. Its button copies a file from the assets folder "addon"
 * into the app's external files folder, then shows the copied file's path in a toast. The banner
 * and native slots are filled only when the current config enables them for this screen.
 */
package com.fentelor.mod_addon_mcpe.nextbot.activity

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import com.fentelor.mod_addon_mcpe.nextbot.R
import com.fentelor.mod_addon_mcpe.nextbot.ads.initBanner
import com.fentelor.mod_addon_mcpe.nextbot.ads.initNative
import com.fentelor.mod_addon_mcpe.nextbot.helper.ITEM_MODEL
import com.fentelor.mod_addon_mcpe.nextbot.helper.copyFile
import com.fentelor.mod_addon_mcpe.nextbot.helper.getAssetsFilename
import java.io.File

class InstallActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_install)

        findViewById<Button>(R.id.btnInstall).setOnClickListener {
            // The same filename is used for the copy and the toast path, so the toast matches the
            // copy only if copyFile writes into getExternalFilesDir(null). HomeTest expects
            // Nextbot.mcaddon to end up there byte for byte.
            val filename = getAssetsFilename(assets, "addon")
            copyFile(this, "addon/", filename)
            Toast.makeText(this, File(getExternalFilesDir(null), filename).path, Toast.LENGTH_LONG).show()
        }

        // ITEM_MODEL is read once, at create time, so these flags come from whatever config was
        // applied before this screen opened.
        if (ITEM_MODEL.sub_detail_banner) initBanner(this, findViewById(R.id.adViewContainer))
        if (ITEM_MODEL.sub_detail_native) initNative(this, findViewById(R.id.lyNativeAds))
    }
}
