/*
 * Looks up the newest task progress for a location id through a lazily created Couchbase-backed
 * data source and hands the result, possibly null, to the callback.
 */
package com.torrivo.data.repos

import com.torrivo.data.DatabaseManager
import com.torrivo.data.datasources.CouchbaseDataSource
import com.torrivo.data.datasources.defintions.TaskDataSource
import com.torrivo.data.models.CbTaskProgress

class TaskRepo : TaskDataSource {
    private val couchbaseDataSource by lazy {
        CouchbaseDataSource(DatabaseManager.cbHelper)
    }

    override fun getLatestTaskProgressOfLocation(
        locationId: String,
        res: (CbTaskProgress?) -> Unit
    ) =
        couchbaseDataSource.getLatestTaskProgressOfLocation(locationId, res)
}
