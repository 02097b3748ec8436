/*
 * Wraps the app's default shared preferences in one process-wide instance; initialize must run
 * before getInstance, because reading the unset lateinit field throws. Every write uses apply, so
 * it returns before the value reaches disk, and objects go in as JSON text built by mGson.
 */
package com.torrivo.data

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson

/**
 * The app's shared preferences; objects are stored as Gson JSON strings.
 */
class SharedPreferenceHelper private constructor(context: Context) {
    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
    val mGson = Gson()

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    /**
     * Null when nothing is stored under the key.
     */
    fun getLong(key: String): Long? = if (preferences.contains(key)) preferences.getLong(key, -1) else null

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    /**
     * Null when the key is missing; a value stored under the key with another type makes the
     * platform call throw instead.
     */
    fun getString(key: String): String? = preferences.getString(key, null)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun putObject(key: String, value: Any) = putString(key, mGson.toJson(value))

    fun remove(key: String) = preferences.edit().remove(key).apply()

    companion object {
        private lateinit var instance: SharedPreferenceHelper

        fun initialize(context: Context) {
            // Only the first call takes effect, and later calls with any other context are
            // ignored; keeping the application context means no activity is held.
            if (!::instance.isInitialized) instance = SharedPreferenceHelper(context.applicationContext)
        }

        fun getInstance(): SharedPreferenceHelper = instance
    }
}
