/*
 * Loads and saves device, app session and user session documents through a Couchbase-backed data
 * source. Each getter reports a nullable document through its callback, and each save reports a
 * Boolean.
 */
package com.torrivo.data.repos

import com.torrivo.data.DatabaseManager
import com.torrivo.data.datasources.CouchbaseDataSource
import com.torrivo.data.datasources.defintions.SessionDataSource
import com.torrivo.data.models.CbAppSession
import com.torrivo.data.models.CbDevice
import com.torrivo.data.models.CbUserSession

class SessionRepo : SessionDataSource {
    /**
     * Created lazily, so DatabaseManager.cbHelper is first read on the first device or session
     * call rather than when SessionRepo is constructed.
     */
    private val couchbaseDataSource by lazy {
        CouchbaseDataSource(DatabaseManager.cbHelper)
    }

    override fun getDevice(deviceId: String, res: (CbDevice?) -> Unit) =
        couchbaseDataSource.getDevice(deviceId, res)

    override fun saveDevice(device: CbDevice, res: (Boolean) -> Unit) =
        couchbaseDataSource.saveDevice(device, res)


    override fun getAppSession(sessionId: String, res: (CbAppSession?) -> Unit) =
        couchbaseDataSource.getAppSession(sessionId, res)

    override fun saveAppSession(session: CbAppSession, res: (Boolean) -> Unit) =
        couchbaseDataSource.saveAppSession(session, res)

    override fun getUserSession(sessionId: String, res: (CbUserSession?) -> Unit) =
        couchbaseDataSource.getUserSession(sessionId, res)

    override fun saveUserSession(session: CbUserSession, res: (Boolean) -> Unit) =
        couchbaseDataSource.saveUserSession(session, res)

}
