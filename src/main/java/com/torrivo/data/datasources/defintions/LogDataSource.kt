/*
 * Saving a log suspends and returns a nullable CbLog directly rather than through a callback.
 */
package com.torrivo.data.datasources.defintions

import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.models.CbLog

interface LogDataSource : BaseDataSource {
    suspend fun saveLog(log: CbLog): CbLog?
}
