/*
 * Stores settings and cached objects in SharedPreferenceHelper under fixed string keys, covering
 * sync time, company data, the logged-in user, session ids, file details and tile download state.
 * Objects are written with putObject and read back as a string that the helper's Gson parses, so
 * each save and get pair must use the same key. The helper is initialized from the constructor's
 * context before the lazy instance is first fetched.
 */
package com.torrivo.data.datasources.impl.local

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.torrivo.data.SharedPreferenceHelper
import com.torrivo.data.datasources.defintions.PrefsDataSource
import com.torrivo.data.models.CbCompanyConfiguration
import com.torrivo.data.models.CbUser
import com.torrivo.data.models.RemoteCompany

class PrefsDataSourceImpl(context: Context) : PrefsDataSource {
    /**
     * This runs during construction, before any method can touch sharedPreferences, so getInstance
     * in the lazy below is only called after initialize has run.
     */
    init {
        SharedPreferenceHelper.initialize(context)
    }

    private val sharedPreferences by lazy {
        SharedPreferenceHelper.getInstance()
    }

    override fun saveLastSyncTime(time: Long) {
        sharedPreferences.putLong("SP_LAST_SYNC", time)
    }

    /**
     * A stored -1 becomes null, while a null from the helper and any other value pass through
     * unchanged. For example, -1 gives null and 42 gives 42.
     */
    override fun getLastSyncTime(): Long? {
        val time = sharedPreferences.getLong("SP_LAST_SYNC")
        // -1 marks "never synced"
        if (time != null) {
            if (time == -1L) {
                return null
            }
        }
        return time
    }

    override fun saveRemoteCompany(remoteCompany: RemoteCompany) {
        sharedPreferences.putObject("SP_REMOTE_COMPANY", remoteCompany)
    }

    /**
     * A missing or empty string returns null without calling Gson. Otherwise the string is parsed
     * as JSON into a RemoteCompany, so the key must hold a JSON string.
     */
    override fun getRemoteCompany(): RemoteCompany? {
        val company = sharedPreferences.getString("SP_REMOTE_COMPANY")
        if (company.isNullOrEmpty()) {
            return null
        }

        return sharedPreferences.mGson.fromJson(
            company,
            object : TypeToken<RemoteCompany>() {}.type
        )
    }

    override fun saveLocalCompanyConfiguration(cb: CbCompanyConfiguration) {
        sharedPreferences.putObject("SP_COMPANY_CONFIGURATION", cb)
    }

    override fun getLocalCompanyConfiguration(): CbCompanyConfiguration? {
        val company = sharedPreferences.getString("SP_COMPANY_CONFIGURATION")
        if (company.isNullOrEmpty()) {
            return null
        }

        return sharedPreferences.mGson.fromJson(
            company,
            object : TypeToken<CbCompanyConfiguration>() {}.type
        )
    }

    override fun saveLoggedInUser(user: CbUser) {
        sharedPreferences.putObject("SP_LOGGED_IN_USER", user)
    }

    override fun getLoggedInUser(): CbUser? {
        val user = sharedPreferences.getString("SP_LOGGED_IN_USER")
        if (user.isNullOrEmpty()) {
            return null
        }

        return sharedPreferences.mGson.fromJson(
            user,
            object : TypeToken<CbUser>() {}.type
        )
    }

    override fun clearLoggedInUser() {
        sharedPreferences.remove("SP_LOGGED_IN_USER")
    }

    override fun getCurrentAppSession(): String? {
        return sharedPreferences.getString("SP_APP_SESSION")
    }

    override fun saveCurrentAppSession(appSession: String) {
        sharedPreferences.putString("SP_APP_SESSION", appSession)
    }

    override fun getCurrentUserSession(): String? {
        return sharedPreferences.getString("SP_USER_SESSION")
    }

    override fun saveCurrentUserSession(userSession: String) {
        sharedPreferences.putString("SP_USER_SESSION", userSession)
    }

    override fun saveFileId(value: String) {
        sharedPreferences.putString("SP_FILE_ID", value)
    }

    override fun getFileId(): String? {
        return sharedPreferences.getString("SP_FILE_ID")
    }

    override fun saveFileName(value: String) {
        sharedPreferences.putString("SP_FILE_NAME", value)
    }

    override fun getFileName(): String? {
        return sharedPreferences.getString("SP_FILE_NAME")
    }

    /**
     * Defaults to 0 when no level has been saved.
     */
    override fun getDownloadedTileLevel(): Int {
        return sharedPreferences.getInt("PREF_KEY_TILE_LEVEL", 0)
    }

    override fun saveDownloadTileLevel(value: Int) {
        sharedPreferences.putInt("PREF_KEY_TILE_LEVEL", value);
    }

    override fun getDownloadStatus(): String? {
        return sharedPreferences.getString("PREF_DOWNLOAD_STATUS")
    }

    /**
     * A null value removes the key instead of storing a value, so a later getDownloadStatus finds
     * no entry.
     */
    override fun saveDownloadStatus(value: String?) {
        if (value != null) {
            sharedPreferences.putString("PREF_DOWNLOAD_STATUS", value)
        } else {
            sharedPreferences.remove("PREF_DOWNLOAD_STATUS")
        }
    }

}
