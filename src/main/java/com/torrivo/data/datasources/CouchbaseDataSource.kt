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
 * Each interface's calls go to its own Impl, built once per instance around the shared cbHelper.
 */
class CouchbaseDataSource(private val cbHelper: CbHelper) :

    UserDataSource by UserDataSourceImpl(cbHelper),
    ConfigDataSource by ConfigDataSourceImpl(cbHelper),
    LocationDataSource by LocationDataSourceImpl(cbHelper),
    MaterialDataSource by MaterialDataSourceImpl(cbHelper),
    TaskDataSource by TaskDataSourceImpl(cbHelper),
    ImageDataSource by ImageDataSourceImpl(cbHelper),
    SessionDataSource by SessionDataSourceImpl(cbHelper)
{
    /**
     * Several delegated interfaces supply TAG, instanceId and onCleared, so this class must
     * override them; TAG here is "CouchbaseDataSource".
     */
    override val TAG: String
        get() = this::class.java.simpleName

    // Recomputed on every access, so each read yields a fresh random id.
    override val instanceId: String
        get() = "${TAG}${getRandomUDID()}"

    /**
     * Each super<...> call runs that interface's own default body, not the delegate object's
     * onCleared; the calls run in the listed order.
     */
    override fun onCleared() {
        super<UserDataSource>.onCleared()
        super<ConfigDataSource>.onCleared()
        super<LocationDataSource>.onCleared()
        super<MaterialDataSource>.onCleared()
        super<TaskDataSource>.onCleared()
        super<ImageDataSource>.onCleared()
    }
}
