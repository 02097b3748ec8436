/*
 * Finds the most recently updated task-progress document for one location in the local Couchbase
 * store and hands it, or null, to the caller's res callback.
 */
package com.torrivo.data.datasources.impl.local

import android.util.Log
import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.datasources.BaseDataSourceImpl
import com.torrivo.data.datasources.defintions.TaskDataSource
import com.torrivo.data.models.CbTaskProgress
import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery

class TaskDataSourceImpl(private val cbHelper: CbHelper) : TaskDataSource,
    BaseDataSource by BaseDataSourceImpl() {


    override fun getLatestTaskProgressOfLocation(
        locationId: String,
        res: (taskProgress: CbTaskProgress?) -> Unit
    ) {
        // Filters on the type tag and the nested location._id field, sorts by updatedAt descending
        // and keeps one row. For updatedAt values 10, 30 and 20, the document with 30 is returned.
        DeQuery.from(cbHelper)
            .where("type", DbQuery.WHERE.EQUALS, "_gh_task_progress")
            .and("location._id", DbQuery.WHERE.EQUALS, locationId)
            .orderBy("updatedAt", DbQuery.ORDER.DSC)
            .limit(1)
            .run(
                CbTaskProgress::class.java,
                object : DeQuery.CbQueryCallback<CbTaskProgress> {
                    override fun onResponse(responseList: List<CbTaskProgress>) {
                        // A location with no progress yields null, and a query error also yields
                        // null, so a null result does not say which one happened.
                        if (responseList.isEmpty()) {
                            res(null)
                        } else {
                            res(responseList.first())
                        }
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        Log.e(
                            javaClass.simpleName,
                            "Failed to fetch Task Progress documents for location - $locationId; " +
                                    "errorCode $errorCode, errorMessage $errorMessage"
                        )
                        // Logs before calling res, the reverse of the order used in
                        // SessionDataSourceImpl.
                        res(null)
                    }
                }
            )
    }

}
