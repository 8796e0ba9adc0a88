/*
 * Reads and writes two keys in the app's private SharedPreferences file, which is named after the
 * package. Each setter saves its value with apply().
 */
package com.fentelor.mod_addon_mcpe.nextbot.helper

import android.content.Context
import android.content.SharedPreferences

class Prefs(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /**
     * Reads false when the key was never written.
     */
    var privacy_policy: Boolean
        get() = prefs.getBoolean("privacy_policy", false)
        set(isFirstRun) = prefs.edit().putBoolean("privacy_policy", isFirstRun).apply()

    /**
     * Reads an empty string when nothing was stored.
     */
    var itemResponse: String?
        get() = prefs.getString("itemResponse", "")
        set(value) = prefs.edit().putString("itemResponse", value).apply()
}
