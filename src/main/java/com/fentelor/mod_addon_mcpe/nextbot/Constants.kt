/*
 * Numeric codes for the three ad networks, the default comma-separated order of those codes, and
 * the default ad spacing values.
 */
package com.fentelor.mod_addon_mcpe.nextbot

const val ORDER_ADMOB = 1
const val ORDER_UNITY = 2
const val ORDER_FACEBOOK = 3
const val DEFAULT_PRIORITY = "1,2,3"

const val DEFAULT_INTERSTITIAL_INTERVAL = 2
const val DEFAULT_NATIVE_START = 3
const val DEFAULT_NATIVE_INTERVAL = 5
