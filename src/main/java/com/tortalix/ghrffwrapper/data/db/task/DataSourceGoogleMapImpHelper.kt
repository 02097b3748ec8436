/*
 * Wraps callback-based DeQuery lookups against the Couchbase helper in suspend functions, each
 * resuming with a list, a single model, or null. Every query filters on a document "type", and
 * task-related queries also match the current shift name and date read from RFFFormRender. The
 * consolidated-task method issues two queries and merges them in a shared closure once both
 * callbacks have reported. The equipment-icon method chains a configuration lookup into an
 * attachment fetch. Query errors come back as null, or as an empty list for the two task queries,
 * rather than as exceptions.
 */
package com.tortalix.ghrffwrapper.data.db.task

import android.util.Log
import com.tortalix.ghrffwrapper.RFFFormRender
import com.tortalix.ghrffwrapper.data.models.CBEquipmentsConfiguration
import com.tortalix.ghrffwrapper.data.models.CbBaseModel
import com.tortalix.ghrffwrapper.data.models.CbEquipment
import com.tortalix.ghrffwrapper.data.models.CbGeoConfiguration
import com.tortalix.ghrffwrapper.data.models.CbGeoFence
import com.tortalix.ghrffwrapper.data.models.CbMineMapAttachment
import com.tortalix.ghrffwrapper.data.models.CbTask
import com.tortalix.ghrffwrapper.data.models.CbTaskProgress
import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import com.torrivo.data_engine.sources.databases.couchbase.expression.NestedExpression
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class DataSourceGoogleMapImpHelper :
    DataSourceGoogleMapHelper {

    /**
     * Resolved on first use. Every query dereferences it with !!, so a null instance throws when a
     * query is built.
     */
    private val cbHelper: CbHelper? by lazy { CbHelper.getInstance() }

    /**
     * Returns the shift's tasks with each derived op task standing in for its parent. The result
     * is null when no shift name is set or when the merged list is empty.
     */
    override suspend fun getConsolidatedTaskDataForShift(): List<CbTask>? =
        suspendCoroutine { cont ->

            var mOpTaskList: List<CbTask>? = null
            // Null here means "not yet answered". Error callbacks store an empty list instead, so
            // the merge still runs once the other query reports.
            var mTaskList: List<CbTask>? = null

            // Runs after each query; resumes once both task lists have arrived
            val submitData = {
                if (mOpTaskList != null && mTaskList != null) {
                    // Only regular tasks are filtered again client-side. Op tasks keep any status,
                    // because their query has no status clause.
                    mTaskList = mTaskList?.filter { it.status != "INVALID" }

                    // Op tasks replace the tasks they were derived from
                    val consolidateData = mTaskList?.let { taskList ->
                        mOpTaskList?.let { opTaskList ->
                            val patchedMapperTaskList = taskList.associateBy { it._id!! }
                            // Tasks are keyed by _id and op tasks by parentId, and plus lets the
                            // right-hand map win on equal keys. Example: tasks A(_id=1) and
                            // B(_id=2) with op task O(parentId=2) give {1:A, 2:O}, so the result
                            // is [A, O]. An op task whose parentId matches no task is appended as
                            // an extra entry. When two op tasks share a parentId, the later one is
                            // kept. A null _id or parentId throws.
                            val patchedMapperOpTaskList = opTaskList.associateBy { it.parentId!! }
                            // The maps keep insertion order, so replaced tasks stay in their
                            // original position and unmatched op tasks come after all tasks.
                            patchedMapperTaskList.plus(patchedMapperOpTaskList).map { it.value }
                        }
                    }

                    consolidateData?.also {
                        // An empty merge is reported as null, the same as the no-shift case.
                        if (it.isEmpty()) {
                            cont.resume(null)
                        } else cont.resume(it)
                    }
                }
            }

            // Without a shift name (the getter throws while it is unset) nothing is queried and the
            // result is null.
            if (runCatching { RFFFormRender.shiftName }.getOrNull().isNullOrEmpty()) {
                cont.resume(null)
            } else {
                // Regular task documents for the current shift. filterInvalidTasks adds the status
                // clause to the query.
                DeQuery.from(cbHelper!!).apply {
                    where("type", DbQuery.WHERE.EQUALS, "_gh_task")
                    and("shift", DbQuery.WHERE.EQUALS, RFFFormRender.shiftName)
                    and("shiftDate", DbQuery.WHERE.EQUALS, RFFFormRender.shiftDate)
                }.filterInvalidTasks().run(CbTask::class.java, object : DeQuery.CbQueryCallback<CbTask> {
                    override fun onResponse(responseList: List<CbTask>) {
                        mTaskList = responseList
                        // These are the same objects held in mTaskList, so merged regular tasks
                        // end up with a null type while op tasks keep theirs.
                        responseList.forEach { it.type = null }
                        submitData()
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        mTaskList = listOf()
                        submitData()
                        Log.e(javaClass.simpleName,
                            "Failed to fetch CbOpTasks for this shift. errorCode=$errorCode, errorMessage=$errorMessage.")
                    }
                })

                // Op task documents for the same shift and date. No status clause is added here.
                DeQuery.from(cbHelper!!).apply {
                    where("type", DbQuery.WHERE.EQUALS, "_gh_op_task")
                    and("shift", DbQuery.WHERE.EQUALS, RFFFormRender.shiftName)
                    and("shiftDate", DbQuery.WHERE.EQUALS, RFFFormRender.shiftDate)
                }.run(CbTask::class.java, object : DeQuery.CbQueryCallback<CbTask> {
                    override fun onResponse(responseList: List<CbTask>) {
                        mOpTaskList = responseList
                        submitData()
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        mOpTaskList = listOf()
                        submitData()
                        Log.e(javaClass.simpleName, "Failed to fetch CbTasks for this shift. errorCode=$errorCode, errorMessage=$errorMessage.")
                    }
                })
            }
        }

    /**
     * Two steps: find one equipment configuration document, then fetch its attachments as blobs.
     * The result is null if the configuration is missing, has no id, or either call fails.
     */
    override suspend fun getEquipmentIcons(): List<CbBlob>? = suspendCoroutine { cont ->
        fun getEquipmentAttachments(cbEquipmentsConfiguration: CBEquipmentsConfiguration) {
            // Without an id there is nothing to fetch the attachment from, so the method finishes
            // with null.
            val docId = cbEquipmentsConfiguration._id
            if (docId.isNullOrEmpty()) {
                cont.resume(null)
                return
            }

            // Only onAttachmentReceived and onError resume the coroutine. The model and id
            // callbacks are ignored.
            DeQuery.from(cbHelper!!).getAttachment(CbMineMapAttachment::class.java, docId, "",
                object : DeQuery.CbModelCallback<CbMineMapAttachment> {
                    override fun onResponse(model: CbMineMapAttachment) {}
                    override fun onResponseId(id: String) {}
                    override fun onAttachmentReceived(byteArray: List<CbBlob>) {
                        cont.resume(byteArray)
                    }
                    override fun onError(errorCode: Int, errorMessage: String) {
                        cont.resume(null)
                    }
                })
        }

        DeQuery.from(cbHelper!!).apply {
            where("type", DbQuery.WHERE.EQUALS, "_gh_equipment_configuration")
            // Only the first configuration document is used, so only its attachments are returned.
            limit(1)
        }.run(CBEquipmentsConfiguration::class.java, object : DeQuery.CbQueryCallback<CBEquipmentsConfiguration> {
            override fun onResponse(responseList: List<CBEquipmentsConfiguration>) {
                // No configuration document means no icons.
                if (responseList.isEmpty()) cont.resume(null)
                else getEquipmentAttachments(responseList.first())
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                cont.resume(null)
                Log.e(javaClass.simpleName,
                    "Failed to fetch CbTasks for this shift. errorCode=$errorCode, errorMessage=$errorMessage.")
            }
        })
    }

    /**
     * Progress documents whose nested task._id is in taskIds and that belong to the current shift
     * and date, with INVALID status excluded.
     */
    override suspend fun getTaskProgresses(taskIds: List<String>): List<CbTaskProgress>? = suspendCoroutine { cont ->
        DeQuery.from(cbHelper!!).apply {
            where("type", DbQuery.WHERE.EQUALS, "_gh_task_progress")
            and("task._id", DbQuery.WHERE.IN, taskIds)
            and("shift", DbQuery.WHERE.EQUALS, RFFFormRender.shiftName)
            and("shiftDate", DbQuery.WHERE.EQUALS, RFFFormRender.shiftDate)
        }.filterInvalidTasks().run(CbTaskProgress::class.java, object : DeQuery.CbQueryCallback<CbTaskProgress> {
            override fun onResponse(responseList: List<CbTaskProgress>) {
                cont.resume(responseList)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                cont.resume(null)
            }
        })
    }

    override suspend fun getEquipmentList(): List<CbEquipment>? = suspendCoroutine { cont ->
        DeQuery.from(cbHelper!!).apply {
            // Only these three properties are requested from each equipment document.
            select("_id", "equipment", "equipmentType")
            where("type", DbQuery.WHERE.EQUALS, "_gh_equipment")
            // Keeps only documents with no deleted value, so soft-deleted equipment is left out.
            and("deleted", DbQuery.WHERE.IS_NULL_OR_MISSING, null)
        }.run(CbEquipment::class.java, object : DeQuery.CbQueryCallback<CbEquipment> {
            override fun onResponse(responseList: List<CbEquipment>) {
                cont.resume(responseList)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                cont.resume(null)
            }
        })
    }

    override suspend fun getGeoFenceList(): List<CbGeoFence>? = suspendCoroutine { cont ->
        DeQuery.from(cbHelper!!).apply {
            where("type", DbQuery.WHERE.EQUALS, "_gh_geofence")
            and("deleted", DbQuery.WHERE.IS_NULL_OR_MISSING, null)
        }.run(CbGeoFence::class.java, object : DeQuery.CbQueryCallback<CbGeoFence> {
            override fun onResponse(responseList: List<CbGeoFence>) {
                // Geofences with no location id are dropped after the query.
                cont.resume(responseList.filter { it.location?.id != null })
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                cont.resume(null)
            }
        })
    }

    /**
     * Geofences for the given location ids, newest updatedAt first. Unlike the other geofence
     * queries, deleted ones are removed client-side through isDeleted rather than in the query.
     */
    override suspend fun getGeoFenceForLocation(locationIds: List<String?>): List<CbGeoFence>? = suspendCoroutine { cont ->
        DeQuery.from(cbHelper!!).apply {
            where("type", DbQuery.WHERE.EQUALS, "_gh_geofence")
            and("location._id", DbQuery.WHERE.IN, locationIds)
            orderBy("updatedAt", DbQuery.ORDER.DSC)
        }.run(CbGeoFence::class.java, object : DeQuery.CbQueryCallback<CbGeoFence> {
            override fun onResponse(responseList: List<CbGeoFence>) {
                // isDeleted != true keeps entries where the flag is false or null.
                cont.resume(responseList.filter { it.location?.id != null && it.isDeleted != true })
            }
            override fun onError(errorCode: Int, errorMessage: String) {
                cont.resume(null)
            }
        })
    }

    override suspend fun getSourceGeoFenceList(): List<CbGeoFence>? = suspendCoroutine { cont ->
        DeQuery.from(cbHelper!!).apply {
            where("type", DbQuery.WHERE.EQUALS, "_gh_geofence")
            // Restricts to geofences whose zone data marks them as a SOURCE location.
            and("zone.data.locationType", DbQuery.WHERE.EQUALS, "SOURCE")
            and("deleted", DbQuery.WHERE.IS_NULL_OR_MISSING, null)
        }.run(CbGeoFence::class.java, object : DeQuery.CbQueryCallback<CbGeoFence> {
            override fun onResponse(responseList: List<CbGeoFence>) {
                cont.resume(responseList.filter { it.location?.id != null })
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                cont.resume(null)
            }
        })
    }

    override suspend fun getDestinationGeoFenceList(): List<CbGeoFence>? = suspendCoroutine { cont ->
        DeQuery.from(cbHelper!!).apply {
            where("type", DbQuery.WHERE.EQUALS, "_gh_geofence")
            // Same as the source query, but for zones marked DESTINATION.
            and("zone.data.locationType", DbQuery.WHERE.EQUALS, "DESTINATION")
            and("deleted", DbQuery.WHERE.IS_NULL_OR_MISSING, null)
        }.run(CbGeoFence::class.java, object : DeQuery.CbQueryCallback<CbGeoFence> {
            override fun onResponse(responseList: List<CbGeoFence>) {
                cont.resume(responseList.filter { it.location?.id != null })
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                cont.resume(null)
            }
        })
    }

    override suspend fun getGeoConfiguration(): CbGeoConfiguration? = suspendCoroutine { cont ->
        DeQuery.from(cbHelper!!).apply {
            where("type", DbQuery.WHERE.EQUALS, "_gh_geo_configuration")
        }.run(CbGeoConfiguration::class.java, object : DeQuery.CbQueryCallback<CbGeoConfiguration> {
            override fun onResponse(responseList: List<CbGeoConfiguration>) {
                // Only one configuration is returned. With several matches, which one is first
                // depends on the query's order, since none is set. No match gives null.
                cont.resume(responseList.firstOrNull())
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                cont.resume(null)
            }
        })
    }

    private fun <S : CbBaseModel> DeQuery<S>.filterInvalidTasks(): DeQuery<S> = apply {
        // Appended with and to the caller's conditions. It keeps documents whose status is
        // anything but INVALID, plus documents with no status at all.
        and(NestedExpression.create("status", DbQuery.WHERE.NOT_EQUALS, "INVALID").or("status", DbQuery.WHERE.IS_NULL_OR_MISSING, null))
    }

}
