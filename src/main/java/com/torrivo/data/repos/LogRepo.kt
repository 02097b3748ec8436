/*
 * Saves log entries by suspending on a lazily built LogDataSourceImpl and returning whatever
 * record it gives back, or null.
 */
package com.torrivo.data.repos

import com.torrivo.data.DatabaseManager
import com.torrivo.data.datasources.defintions.LogDataSource
import com.torrivo.data.datasources.impl.local.LogDataSourceImpl
import com.torrivo.data.models.CbLog

class LogRepo: LogDataSource {


    private val logDataSource = lazy<LogDataSource> { LogDataSourceImpl(DatabaseManager.cbHelper) }

    override suspend fun saveLog(log: CbLog): CbLog? {
       return logDataSource.value.saveLog(log)
    }

}
