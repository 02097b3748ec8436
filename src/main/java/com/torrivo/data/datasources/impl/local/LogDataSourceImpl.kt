/*
 * Saves a CbLog document through the Couchbase query helper and exposes that callback-based save
 * as a suspend function. The log first gets its sessions attached through SessionProvider's scope.
 * DeQuery then saves it, and the coroutine resumes with the saved model on success or with null on
 * error.
 */
package com.torrivo.data.datasources.impl.local

import com.torrivo.data.common.SessionProvider
import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.datasources.BaseDataSourceImpl
import com.torrivo.data.datasources.defintions.LogDataSource
import com.torrivo.data.models.CbLog
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LogDataSourceImpl(
    private val cbHelper: CbHelper
) : LogDataSource, BaseDataSource by BaseDataSourceImpl() {

    /**
     * suspendCoroutine suspends the caller until a callback resumes the continuation, and only
     * onResponse and onError do that; onResponseId leaves it suspended.
     */
    override suspend fun saveLog(log: CbLog): CbLog? = suspendCoroutine { continuation ->

        with(SessionProvider) { log.attachSessions() }

        DeQuery.from(cbHelper).save(CbLog::class.java, log, object :
            DeQuery.CbModelCallback<CbLog> {
            override fun onResponse(model: CbLog) {
                continuation.resume(model)
            }

            // A failed save resumes with null instead of throwing
            override fun onError(errorCode: Int, errorMessage: String) {
                continuation.resume(null)
            }

            override fun onResponseId(id: String) {

            }
        })
    }

}
