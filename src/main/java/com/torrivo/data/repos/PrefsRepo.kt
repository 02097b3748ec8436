/*
 * Keeps app-wide settings and session state in preferences by forwarding every call to a
 * PrefsDataSourceImpl built from the given context. The state covers the last sync time, remote
 * company, company configuration, logged-in user, app and user session ids, a file id and name,
 * and tile download level and status. Callers read back what the matching save stored, and most
 * getters are nullable.
 */
package com.torrivo.data.repos

import android.content.Context
import com.torrivo.data.datasources.defintions.PrefsDataSource
import com.torrivo.data.datasources.impl.local.PrefsDataSourceImpl
import com.torrivo.data.models.CbCompanyConfiguration
import com.torrivo.data.models.CbUser
import com.torrivo.data.models.RemoteCompany

class PrefsRepo(context: Context) : PrefsDataSource {
    /**
     * Built lazily, so no preference storage is touched until the first read or write.
     */
    private val prefsDataSource by lazy { PrefsDataSourceImpl(context) }
    override fun saveLastSyncTime(time: Long) = prefsDataSource.saveLastSyncTime(time)
    /**
     * Nullable, so callers must handle the case where no sync time comes back.
     */
    override fun getLastSyncTime(): Long? = prefsDataSource.getLastSyncTime()
    override fun saveRemoteCompany(remoteCompany: RemoteCompany) =
        prefsDataSource.saveRemoteCompany(remoteCompany)

    override fun getRemoteCompany(): RemoteCompany? = prefsDataSource.getRemoteCompany()
    override fun saveLocalCompanyConfiguration(cb: CbCompanyConfiguration) =
        prefsDataSource.saveLocalCompanyConfiguration(cb)

    override fun getLocalCompanyConfiguration(): CbCompanyConfiguration? =
        prefsDataSource.getLocalCompanyConfiguration()

    override fun saveLoggedInUser(user: CbUser) = prefsDataSource.saveLoggedInUser(user)
    override fun getLoggedInUser(): CbUser? = prefsDataSource.getLoggedInUser()
    override fun clearLoggedInUser() = prefsDataSource.clearLoggedInUser()
    override fun getCurrentAppSession(): String? = prefsDataSource.getCurrentAppSession()
    override fun saveCurrentAppSession(appSession: String) =
        prefsDataSource.saveCurrentAppSession(appSession)

    override fun getCurrentUserSession(): String? = prefsDataSource.getCurrentUserSession()
    override fun saveCurrentUserSession(userSession: String) =
        prefsDataSource.saveCurrentUserSession(userSession)
		
		 override fun getFileId(): String? = prefsDataSource.getFileId()

    override fun saveFileId(value: String) = prefsDataSource.saveFileId(value)

    override fun getFileName(): String? = prefsDataSource.getFileName()

    override fun saveFileName(value: String) = prefsDataSource.saveFileName(value)

    /**
     * Unlike the other getters this returns a non-null Int, so a value comes back even if no level
     * was stored.
     */
    override fun getDownloadedTileLevel(): Int = prefsDataSource.getDownloadedTileLevel()

    override fun saveDownloadTileLevel(value: Int) = prefsDataSource.saveDownloadTileLevel(value)

    override fun getDownloadStatus(): String?= prefsDataSource.getDownloadStatus()

    /**
     * Unlike the other setters this takes a nullable status, so null can be passed through to
     * storage.
     */
    override fun saveDownloadStatus(value:String?)= prefsDataSource.saveDownloadStatus(value)
}
