/*
 * Combines seven per-domain data sources into one object, forwarding every interface call to the
 * matching delegate through Kotlin class delegation. Callers may pass their own delegates; any
 * left out are built from the same CbHelper when the constructor runs. The class supplies its own
 * tag and id instead of taking a delegate's. onCleared fans out to all seven delegates.
 */
package com.torrivo.data.datasources

import com.torrivo.data.datasources.defintions.ConfigDataSource
import com.torrivo.data.datasources.defintions.ImageDataSource
import com.torrivo.data.datasources.defintions.LocationDataSource
import com.torrivo.data.datasources.defintions.MaterialDataSource
import com.torrivo.data.datasources.defintions.SessionDataSource
import com.torrivo.data.datasources.defintions.TaskDataSource
import com.torrivo.data.datasources.defintions.UserDataSource
import com.torrivo.data.datasources.impl.local.ConfigDataSourceImpl
import com.torrivo.data.datasources.impl.local.ImageDataSourceImpl
import com.torrivo.data.datasources.impl.local.LocationDataSourceImpl
import com.torrivo.data.datasources.impl.local.MaterialDataSourceImpl
import com.torrivo.data.datasources.impl.local.SessionDataSourceImpl
import com.torrivo.data.datasources.impl.local.TaskDataSourceImpl
import com.torrivo.data.datasources.impl.local.UserDataSourceImpl
import com.torrivo.data.getRandomUDID
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper

/**
 * Each interface's calls go to its own Impl, built once per instance around the shared cbHelper and
 * kept, so that onCleared reaches it.
 */
class CouchbaseDataSource(
    private val cbHelper: CbHelper,
    private val userDataSource: UserDataSource = UserDataSourceImpl(cbHelper),
    private val configDataSource: ConfigDataSource = ConfigDataSourceImpl(cbHelper),
    private val locationDataSource: LocationDataSource = LocationDataSourceImpl(cbHelper),
    private val materialDataSource: MaterialDataSource = MaterialDataSourceImpl(cbHelper),
    private val taskDataSource: TaskDataSource = TaskDataSourceImpl(cbHelper),
    private val imageDataSource: ImageDataSource = ImageDataSourceImpl(cbHelper),
    private val sessionDataSource: SessionDataSource = SessionDataSourceImpl(cbHelper)
) :

    UserDataSource by userDataSource,
    ConfigDataSource by configDataSource,
    LocationDataSource by locationDataSource,
    MaterialDataSource by materialDataSource,
    TaskDataSource by taskDataSource,
    ImageDataSource by imageDataSource,
    SessionDataSource by sessionDataSource
{
    // The explicit override keeps the delegated TAG from being used, so this yields the simple
    // class name, CouchbaseDataSource.
    override val TAG: String
        get() = this::class.java.simpleName

    // Recomputed on every access, so each read yields a fresh random id.
    override val instanceId: String
        get() = "${TAG}${getRandomUDID()}"

    /**
     * Clears each delegate, which stops its live queries; the calls run in the listed order.
     */
    override fun onCleared() {
        // A throw from any of these calls propagates at once and leaves the delegates after it
        // uncleared.
        userDataSource.onCleared()
        configDataSource.onCleared()
        locationDataSource.onCleared()
        materialDataSource.onCleared()
        taskDataSource.onCleared()
        imageDataSource.onCleared()
        sessionDataSource.onCleared()
    }
}
