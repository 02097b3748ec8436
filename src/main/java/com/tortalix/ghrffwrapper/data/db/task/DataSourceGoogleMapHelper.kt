package com.tortalix.ghrffwrapper.data.db.task

import com.tortalix.ghrffwrapper.data.models.CbEquipment
import com.tortalix.ghrffwrapper.data.models.CbGeoConfiguration
import com.tortalix.ghrffwrapper.data.models.CbGeoFence
import com.tortalix.ghrffwrapper.data.models.CbTask
import com.tortalix.ghrffwrapper.data.models.CbTaskProgress
import com.torrivo.couchbasecoremodels.CbBlob

/**
 * What the map reads from the database: the shift's tasks, equipment, geofences and the map's
 * configuration.
 */
interface DataSourceGoogleMapHelper {
    /**
     * Declares the suspending reads the map needs from the database: the shift's tasks and their
     * progress, equipment and its icon blobs, geofences in general, by location, as source or as
     * destination, and the map's geo configuration. Every result is nullable, and the location id
     * list of getGeoFenceForLocation may hold null entries.
     */
    suspend fun getConsolidatedTaskDataForShift(): List<CbTask>?
    suspend fun getEquipmentIcons(): List<CbBlob>?
    suspend fun getTaskProgresses(taskIds: List<String>): List<CbTaskProgress>?
    suspend fun getEquipmentList(): List<CbEquipment>?
    suspend fun getGeoFenceList(): List<CbGeoFence>?
    suspend fun getGeoFenceForLocation(locationIds: List<String?>): List<CbGeoFence>?
    suspend fun getSourceGeoFenceList(): List<CbGeoFence>?
    suspend fun getDestinationGeoFenceList(): List<CbGeoFence>?
    suspend fun getGeoConfiguration(): CbGeoConfiguration?
}
