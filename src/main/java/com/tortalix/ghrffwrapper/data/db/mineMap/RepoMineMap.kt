package com.tortalix.ghrffwrapper.data.db.mineMap

import com.google.gson.Gson
import com.tortalix.ghrffwrapper.RFFFormRender
import com.tortalix.ghrffwrapper.data.models.CbEquipmentState
import com.tortalix.ghrffwrapper.data.models.CbLocation
import com.tortalix.ghrffwrapper.data.models.CbLocationMaterialHistory
import com.tortalix.ghrffwrapper.data.models.CbTaskProgress
import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * What the map's details panes read: the newest task progress at a location or of an equipment,
 * the newest log of a location (its material), and an equipment's tracked location from the
 * last-known list handed to RFFFormRender.
 */
class RepoMineMap {

    private val cbHelper: CbHelper? by lazy { CbHelper.getInstance() }
    private val gson = Gson()

    suspend fun getLatestTaskProgressForLocation(locationId: String): CbTaskProgress? =
        latest("_gh_task_progress", "location._id", locationId, CbTaskProgress::class.java)

    suspend fun getLatestTaskProgressForEquipment(equipmentId: String): CbTaskProgress? =
        latest("_gh_task_progress", "equipment._id", equipmentId, CbTaskProgress::class.java)

    suspend fun getLocationMaterialHistory(locationId: String): CbLocationMaterialHistory? =
        latest("_gh_location_updates", "location._id", locationId, CbLocationMaterialHistory::class.java)

    /**
     * The location the equipment was last tracked at, dated by the tracking; null when the
     * last-known list has no entry for it.
     */
    fun getLastKnownLocationOfEquipment(equipmentId: String): CbLocation? =
        getLastKnownEquipmentStates()
            .firstOrNull { it.equipment?.id == equipmentId && it.location != null }
            ?.let { state ->
                gson.fromJson(gson.toJsonTree(state.location), CbLocation::class.java)
                    .apply { updatedAt = state.updatedAt }
            }

    /** Each equipment's state in the last-known list handed to RFFFormRender; none without a list. */
    fun getLastKnownEquipmentStates(): List<CbEquipmentState> =
        RFFFormRender.getLastKnownEquipmentDataList()?.equipments
            ?.map { gson.fromJson(it, CbEquipmentState::class.java) } ?: emptyList()

    /** The newest document of the type whose field holds the id, or null. */
    private suspend fun <M> latest(type: String, field: String, id: String, clazz: Class<M>): M? =
        suspendCoroutine { cont ->
            DeQuery.from(cbHelper!!).apply {
                where("type", DbQuery.WHERE.EQUALS, type)
                and(field, DbQuery.WHERE.EQUALS, id)
                orderBy("updatedAt", DbQuery.ORDER.DSC)
                limit(1)
            }.run(clazz, object : DeQuery.CbQueryCallback<M> {
                override fun onResponse(responseList: List<M>) {
                    cont.resume(responseList.firstOrNull())
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    cont.resume(null)
                }
            })
        }
}
