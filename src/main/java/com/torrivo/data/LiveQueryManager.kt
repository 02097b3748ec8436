package com.torrivo.data

import com.torrivo.data_engine.sources.databases.couchbase.DeQuery

/**
 * Runs queries live and keeps their tokens per data source instance, so that the instance can stop
 * all of its live queries at once.
 */
object LiveQueryManager {
    private val liveQueries = HashMap<String, MutableList<DeQuery.LiveToken>>()

    fun <T> runAsLiveQueryAndClearOnDestroy(
        query: DeQuery<T>,
        clazz: Class<T>,
        instanceId: String,
        cb: DeQuery.CbQueryCallback<T>
    ) {
        liveQueries.getOrPut(instanceId) { mutableListOf() }.add(query.runLive(clazz, cb))
    }

    fun clearLiveQueriesOf(instanceId: String) {
        liveQueries.remove(instanceId)?.forEach { it.stop() }
    }
}
