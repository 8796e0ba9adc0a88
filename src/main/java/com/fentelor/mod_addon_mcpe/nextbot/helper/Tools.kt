/*
 * Holds the app's remote configuration in a shared ItemModel and offers helpers that read it to
 * open store or promo links, share text, copy bundled assets into app storage, and show the
 * privacy and redirect dialogs. setItemModel should run before goNextApp or dialogRedirect, since
 * both read ITEM_MODEL at call time and otherwise see a default-built model. Every link goes
 * through shareIntentForUrl, and both dialogs resize their window only after they are shown.
 */
package com.fentelor.mod_addon_mcpe.nextbot.helper

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.os.Build
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.squareup.picasso.Picasso
import com.fentelor.mod_addon_mcpe.nextbot.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Shared by all helpers here; it is replaced as a whole, never merged, so a later config
 * overwrites every field.
 */
var ITEM_MODEL = ItemModel()

fun setItemModel(response: String?) {
    // A null or empty response keeps the current model.
    if (response.isNullOrEmpty()) {
        return
    }
    try {
        ITEM_MODEL = Gson().fromJson(response, ItemModel::class.java)
    } catch (e: JsonSyntaxException) {
        Log.d("LOG", "Config not valid: " + e.message)
    }
}


// Returns the name of the last entry listed under the given asset path, or an empty string
fun getAssetsFilename(assets: AssetManager, path: String): String {
    var filename = ""
    try {
        val files = assets.list(path)
        if (files?.size != 0) {
            //This is a folder
            for (file in files!!) filename = file
        }
    } catch (e: IOException) {
        // On IOException the empty default is returned.
        Log.d("LOG", "IOException: " + e.message)
    }
    return filename
}

@Throws(IOException::class)
fun copyFile(activity: Activity, path: String, filename: String) {
    try {
        // The path is joined to filename with no separator, so it must end with one: "addons/"
        // plus "a.mcpack" opens "addons/a.mcpack".
        activity.assets.open(path + filename).use { inputStream ->
            val outputDir = activity.getExternalFilesDir(null)
            // The copy keeps the asset's name and lands in the app's external files directory,
            // replacing any file of the same name there.
            val outputFile = File(outputDir?.absolutePath, filename)
            FileOutputStream(outputFile).use { outputStream ->
                val buffer = ByteArray(1024)
                var length: Int
                // read returns -1 at end of stream, and only the first length bytes of each chunk
                // are written, so the last short chunk adds no stale bytes.
                while (inputStream.read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                }
                inputStream.close()
                outputStream.flush()
                outputStream.close()
            }
        }
        Log.d("LOG", "Copy asset file: " + filename)
    } catch (e: IOException) {
        Log.d("LOG", "Failed to copy asset file: " + filename, e)
    }
}

fun goNextApp(context: Context) {
    // A valid more_app URL is opened; otherwise this app's own store page is opened instead.
    if (URLUtil.isValidUrl(ITEM_MODEL.more_app)) {
        shareIntentForUrl(context, ITEM_MODEL.more_app)
        return
    }
    goRateApp(context)
}

fun goShareApp(context: Context) {
    shareString(
        context,
        "Get " + context.resources?.getString(R.string.app_name) +
            " application on Google Play \n " +
            "https://play.google.com/store/apps/details?id=" + context.packageName
    )
}

fun goRateApp(context: Context) {
    shareIntentForUrl(
        context,
        "https://play.google.com/store/apps/details?id=" + context.packageName
    )
}

fun shareIntentForUrl(context: Context, url: String?) {
    Log.d("LOG", "Open URL " + url)
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // The branch only picks the flag set; both include NO_HISTORY and MULTIPLE_TASK.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY
                    or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
    } else {
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY
                    or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
    }
    context.startActivity(intent)
}


fun shareString(context: Context, string: String?) {
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.putExtra(
        Intent.EXTRA_TEXT,
        string
    )
    shareIntent.type = "text/plain"
    // The chooser lets the user pick the target app each time rather than using a default.
    context.startActivity(Intent.createChooser(shareIntent, "Share using..."))
}


fun dialogPrivacyPolicy(context: Context) {
    val pref = Prefs(context)
    val dialog = Dialog(context)

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

    dialog.setContentView(R.layout.dialog_privacy_policy)
    dialog.setCancelable(true)

    val lp = WindowManager.LayoutParams()
    lp.copyFrom(dialog.window?.attributes)
    lp.width = WindowManager.LayoutParams.MATCH_PARENT
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT

    val textView = dialog.findViewById<TextView>(R.id.tv_content)
    // Makes links inside the policy text clickable.
    textView.movementMethod = LinkMovementMethod.getInstance()


    val bt_accept = dialog.findViewById<Button>(R.id.bt_accept)
    bt_accept.setOnClickListener {
        // Accept stores true and decline stores false; dismissing with back or outside touch
        // leaves the stored value unchanged.
        pref.privacy_policy = true
        dialog.dismiss()
    }
    val bt_decline = dialog.findViewById<Button>(R.id.bt_decline)
    bt_decline.setOnClickListener {
        pref.privacy_policy = false
        dialog.dismiss()
    }

    dialog.show()
    // Width and height are applied after show so they take effect on the window, giving a
    // full-width dialog.
    dialog.window?.attributes = lp
}

fun dialogRedirect(activity: Activity) {
    var urlRedirect: String? = ITEM_MODEL.redirect_url
    // When android_latest_version_code is above 2, redirect_url is ignored and this app's own
    // store page is used.
    if (ITEM_MODEL.android_latest_version_code > 2) {
        urlRedirect =
            "https://play.google.com/store/apps/details?id=" + activity.packageName
    }
    if (!URLUtil.isValidUrl(urlRedirect)) {
        return
    }
    val uri = Uri.parse(urlRedirect)
    // The target package comes from the URL's id parameter, e.g. "...details?id=a.b.c" gives
    // "a.b.c"; a URL without it shows no dialog.
    val id = uri.getQueryParameter("id")
    if (id.isNullOrEmpty()) {
        return
    }
    val dialog = Dialog(activity)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_redirect)
    if (ITEM_MODEL.redirect_cancelable) {
        dialog.setCancelable(true)
    } else {
        dialog.setCancelable(false)
    }
    val lp = WindowManager.LayoutParams()
    lp.copyFrom(dialog.window?.attributes)
    lp.width = WindowManager.LayoutParams.MATCH_PARENT
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT

    if (!ITEM_MODEL.redirect_image_url.isNullOrEmpty()) {
        val picasso = Picasso.get().load(ITEM_MODEL.redirect_image_url)
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher)
            .fit()
        picasso.into(dialog.findViewById<ImageView>(R.id.imageView))
    }
    dialog.findViewById<TextView>(R.id.txtTitle).text = ITEM_MODEL.redirect_title
    dialog.findViewById<TextView>(R.id.txtContent).text = ITEM_MODEL.redirect_content
    val btUpdate = dialog.findViewById<Button>(R.id.btnUpdate)
    // A non-null launch intent means the package is installed, so the button reads "Open" and
    // launches it; otherwise it shows redirect_button and opens the URL.
    var launchIntent = activity.packageManager.getLaunchIntentForPackage(id)
    if (ITEM_MODEL.android_latest_version_code > 2) {
        // In the version-above-2 case the button always opens the store page, even if the package
        // is installed.
        launchIntent = null
    }
    if (launchIntent == null) {
        btUpdate.text = ITEM_MODEL.redirect_button
    } else {
        btUpdate.text = "Open"
    }
    dialog.findViewById<View>(R.id.btnUpdate).setOnClickListener(View.OnClickListener {
        if (launchIntent == null) {
            shareIntentForUrl(activity, urlRedirect)
        } else {
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            activity.startActivity(launchIntent)
        }
    })
    dialog.findViewById<View>(R.id.btnClose).setOnClickListener(View.OnClickListener {
        dialog.dismiss()
        // When the dialog is not cancelable, closing it also finishes the activity, so the user
        // cannot continue past it.
        if (!ITEM_MODEL.redirect_cancelable) {
            activity.finish()
        }
    })

    dialog.show()
    dialog.window?.attributes = lp
}
