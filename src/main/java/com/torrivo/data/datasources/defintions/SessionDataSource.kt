/*
 * Reads and saves user sessions, app sessions and devices by id; each read hands a nullable model
 * to res, and each save reports a Boolean.
 */
package com.torrivo.data.datasources.defintions

import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.models.CbAppSession
import com.torrivo.data.models.CbDevice
import com.torrivo.data.models.CbUserSession

interface SessionDataSource : BaseDataSource {

    fun getUserSession(sessionId: String, res: (CbUserSession?) -> Unit)
    /**
     * The save result carries only a Boolean, with no error detail.
     */
    fun saveUserSession(session: CbUserSession, res: (Boolean) -> Unit)

    fun getAppSession(sessionId: String, res: (CbAppSession?) -> Unit)
    fun saveAppSession(session: CbAppSession, res: (Boolean) -> Unit)

    fun getDevice(deviceId: String, res: (CbDevice?) -> Unit)
    fun saveDevice(device: CbDevice, res: (Boolean) -> Unit)
}
