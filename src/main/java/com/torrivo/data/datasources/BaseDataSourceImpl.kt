/*
 * Gives the base contract a working tag, id and cleanup keyed to that id.
 */
package com.torrivo.data.datasources

import com.torrivo.data.LiveQueryManager
import com.torrivo.data.getRandomUDID

class BaseDataSourceImpl : BaseDataSource {

    override val TAG = this::class.java.simpleName
    /**
     * Fixed once at construction, so the id cleared in onCleared matches the one this object
     * reports.
     */
    override val instanceId = "${TAG}${getRandomUDID()}"
    override fun onCleared() {
        LiveQueryManager.clearLiveQueriesOf(instanceId)
    }
}
