/*
 * Fetches one task progress record for a location id and passes a nullable CbTaskProgress to res.
 */
package com.torrivo.data.datasources.defintions

import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.models.CbTaskProgress

interface TaskDataSource : BaseDataSource {

    fun getLatestTaskProgressOfLocation(
        locationId: String,
        res: (
            task: CbTaskProgress?
        ) -> Unit
    )
}
