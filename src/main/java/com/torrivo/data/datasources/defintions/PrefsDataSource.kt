/*
 * Declares synchronous key-value storage of session ids, the remote company, the last sync time,
 * the logged-in user, a file's id and name, and the tile download status and level. Most getters
 * are nullable, so an implementation can report a missing value as null. Each string constant in
 * the companion has its own name as its value.
 */
package com.torrivo.data.datasources.defintions

import com.torrivo.data.models.CbCompanyConfiguration
import com.torrivo.data.models.CbUser
import com.torrivo.data.models.RemoteCompany

/**
 * to store the data of CompanyConfiguration, and the user session
 */
interface PrefsDataSource {
    companion object {
        const val SP_USER_SESSION = "SP_USER_SESSION"
        const val SP_APP_SESSION = "SP_APP_SESSION"

        const val SP_FILE_ID = "SP_FILE_ID"
        const val SP_FILE_NAME = "SP_FILE_NAME"
        const val SP_LAST_SYNC = "SP_LAST_SYNC"
        const val SP_REMOTE_COMPANY = "SP_REMOTE_COMPANY"

        const val PREF_DOWNLOAD_STATUS = "PREF_DOWNLOAD_STATUS"
        const val STATUS_DOWNLOADING = "STATUS_DOWNLOADING"
        const val STATUS_DOWNLOADED = "STATUS_DOWNLOADED"
        const val STATUS_DOWNLOAD_FAILED = "STATUS_DOWNLOAD_FAILED"
        const val STATUS_DOWNLOAD_STOPPED = "STATUS_DOWNLOAD_STOPPED"
        const val PREF_KEY_TILE_LEVEL = "PREF_KEY_TILE_LEVEL"

        const val SP_LOGGED_IN_USER = "SP_LOGGED_IN_USER"
        const val SP_COMPANY_CONFIGURATION = "SP_COMPANY_CONFIGURATION"
    }

    fun saveCurrentAppSession(appSession: String)
    fun getCurrentAppSession(): String?
    fun saveCurrentUserSession(userSession: String)
    fun getCurrentUserSession(): String?

    fun getRemoteCompany(): RemoteCompany?
    fun saveRemoteCompany(remoteCompany: RemoteCompany)

    /**
     * The time is stored as a Long, and getLastSyncTime is nullable, so callers must handle the
     * case where no time is recorded.
     */
    fun saveLastSyncTime(time: Long)
    fun getLastSyncTime(): Long?

    fun saveLocalCompanyConfiguration(cb: CbCompanyConfiguration)
    fun getLocalCompanyConfiguration(): CbCompanyConfiguration?

    fun saveLoggedInUser(user: CbUser)
    fun getLoggedInUser(): CbUser?
    fun clearLoggedInUser()

    /**
     * The file id and name are saved by separate calls, so the two can fall out of step if only
     * one is written.
     */
    fun saveFileId(value: String)
    fun saveFileName(value: String)
    fun getFileId(): String?
    fun getFileName(): String?
    fun saveDownloadStatus(value: String?)
    /**
     * The matching getter returns a non-null Int, so an implementation must supply a value even
     * when no level was saved.
     */
    fun saveDownloadTileLevel(value: Int)
    fun getDownloadStatus(): String?
    fun getDownloadedTileLevel(): Int
}
