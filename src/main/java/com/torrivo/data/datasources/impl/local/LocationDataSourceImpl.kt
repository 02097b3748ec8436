/*
 * Reads and writes location-related Couchbase documents through DeQuery builders bound to
 * cbHelper, and reports results only through caller-supplied callbacks. Documents are told apart
 * by their type string, and a document counts as not deleted when its deleted property is false or
 * null. The list reads are handed to LiveQueryManager under instanceId, while the configuration
 * read, the by-id reads and the saves run once through DeQuery directly. For reads, an empty
 * result and a query error both reach the caller as null, and saves reduce every outcome to true
 * or false.
 */
package com.torrivo.data.datasources.impl.local

import android.util.Log

import com.torrivo.data.LiveQueryManager
import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.datasources.BaseDataSourceImpl
import com.torrivo.data.datasources.defintions.LocationDataSource
import com.torrivo.data.models.CbLocation
import com.torrivo.data.models.CbLocationConfiguration
import com.torrivo.data.models.CbLocationUpdates
import com.torrivo.data.models.CbLocationWithLocationUpdates
import com.torrivo.data.models.CbLocationWithTaskProgress
import com.torrivo.data_engine.sources.databases.DbQuery.ORDER.ASC
import com.torrivo.data_engine.sources.databases.DbQuery.ORDER.DSC
import com.torrivo.data_engine.sources.databases.DbQuery.WHERE.CONTAINS
import com.torrivo.data_engine.sources.databases.DbQuery.WHERE.EQUALS
import com.torrivo.data_engine.sources.databases.couchbase.CbDataSource
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import com.torrivo.data_engine.sources.databases.couchbase.expression.NestedExpression

/**
 * Each instance delegates BaseDataSource to its own new BaseDataSourceImpl, which is where the
 * unqualified instanceId used to register live queries comes from.
 */
class LocationDataSourceImpl(private val cbHelper: CbHelper) : LocationDataSource, BaseDataSource by BaseDataSourceImpl() {

    /**
     * Joins each location to task progress documents whose location._id equals the location's _id,
     * and keeps rows where both sides have the right type and neither side is deleted (false or
     * null). Nothing here groups rows, so a location with several matching progress documents
     * appears once per document. Rows are sorted ascending by the progress updatedAt and reversed
     * in the callback, so the caller receives the newest progress first.
     */
    override fun getLocationsWithLatestTaskProgress(
        searchStr: String?,
        res: (List<CbLocationWithTaskProgress>?) -> Unit
    ) {

        // The strings passed to of are the aliases that prefix every property below, so a joined
        // property such as location._id must be taken from the right alias.
        val dsLocation = CbDataSource.of("_gh_location")
        val dsLatestProgress = CbDataSource.of("_gh_task_progress")

        val query = DeQuery.from<CbLocationWithTaskProgress>(cbHelper)
            .select(
                dsLocation.property("_id"),
                dsLocation.property("locationName"),
                dsLocation.property("updatedAt"),
                dsLatestProgress.property("task"),
            )
            .withJoin(dsLatestProgress.property("location._id"), dsLocation.property("_id"))
            .and(dsLocation.property("type"), EQUALS, "_gh_location")
            .apply {
                // A null, empty or whitespace-only search adds no name filter, so every
                // non-deleted location with progress is returned. apply returns the same query, so
                // the chain continues either way.
                if (!searchStr.isNullOrBlank()) {
                    // This condition is ANDed like the others, so it narrows the result and does
                    // not widen it.
                    and(dsLocation.property("locationName"), CONTAINS, searchStr)
                }
            }
            .and(dsLatestProgress.property("type"), EQUALS, "_gh_task_progress")
            .and(
                NestedExpression
                    .create(dsLocation.property("deleted"), EQUALS, false)
                    .or(dsLocation.property("deleted"), EQUALS, null)
            )
            .and(
                NestedExpression
                    .create(dsLatestProgress.property("deleted"), EQUALS, false)
                    .or(dsLatestProgress.property("deleted"), EQUALS, null)
            )
            .orderBy(dsLatestProgress.property("updatedAt"), ASC)

        // Runs as a live query registered under instanceId, unlike the one-shot run in
        // getLocationConfiguration.
        LiveQueryManager.runAsLiveQueryAndClearOnDestroy(
            query,
            CbLocationWithTaskProgress::class.java,
            instanceId,
            object : DeQuery.CbQueryCallback<CbLocationWithTaskProgress> {
                // Empty results are passed on as null rather than as an empty list, so callers
                // must treat null as "none".
                override fun onResponse(responseList: List<CbLocationWithTaskProgress>) {
                    if (responseList.isNotEmpty()) {
                        // The query sorts updatedAt ascending, so reversing gives descending
                        // order. For example, rows returned as updatedAt 10, 20, 30 reach res as
                        // 30, 20, 10.
                        res(responseList.reversed())
                    } else {
                        // TAG is used here but the error branch logs under javaClass.simpleName,
                        // so the two branches may log under different tags.
                        Log.d(TAG, "No Location documents in the DB.")
                        res(null)
                    }
                }

                // The error code and message are only logged, and the caller gets the same null as
                // for an empty result.
                override fun onError(errorCode: Int, errorMessage: String) {
                    Log.e(
                        javaClass.simpleName,
                        "Failed to fetch Location documents; errorCode $errorCode, errorMessage $errorMessage"
                    )
                    res(null)
                }

            }
        )
    }

    /**
     * Same join, filters and search handling as getLocationsWithLatestTaskProgress, but against
     * location update documents, selecting their data property. Here the database sorts by the
     * update's updatedAt descending, so the list is passed on without reversing and the newest
     * update comes first.
     */
    override fun getLocationsWithLatestLocationUpdate(
        searchStr: String?,
        res: (List<CbLocationWithLocationUpdates>?) -> Unit
    ) {

        val dsLocation = CbDataSource.of("_gh_location")
        val dsLatestUpdate = CbDataSource.of("_gh_location_updates")

        val query = DeQuery.from<CbLocationWithLocationUpdates>(cbHelper)
            .select(
                dsLocation.property("_id"),
                dsLocation.property("locationName"),
                dsLocation.property("updatedAt"),
                dsLatestUpdate.property("data"),
            )
            .withJoin(dsLatestUpdate.property("location._id"), dsLocation.property("_id"))
            .and(dsLocation.property("type"), EQUALS, "_gh_location")
            .apply {
                // Blank or null search strings skip the name filter, exactly as in the task
                // progress query.
                if (!searchStr.isNullOrBlank()) {
                    and(dsLocation.property("locationName"), CONTAINS, searchStr)
                }
            }
            .and(dsLatestUpdate.property("type"), EQUALS, "_gh_location_updates")
            .and(
                NestedExpression
                    .create(dsLocation.property("deleted"), EQUALS, false)
                    .or(dsLocation.property("deleted"), EQUALS, null)
            )
            .and(
                NestedExpression
                    .create(dsLatestUpdate.property("deleted"), EQUALS, false)
                    .or(dsLatestUpdate.property("deleted"), EQUALS, null)
            )
            .orderBy(dsLatestUpdate.property("updatedAt"), DSC)

        // Registered under the same instanceId as the other live queries of this instance.
        LiveQueryManager.runAsLiveQueryAndClearOnDestroy(
            query,
            CbLocationWithLocationUpdates::class.java,
            instanceId,
            object : DeQuery.CbQueryCallback<CbLocationWithLocationUpdates> {
                override fun onResponse(responseList: List<CbLocationWithLocationUpdates>) {
                    // A non-empty list is forwarded unchanged because the DSC ordering already
                    // puts the newest update first.
                    if (responseList.isNotEmpty()) {
                        res(responseList)
                    } else {
                        Log.d(TAG, "No Location documents in the DB.")
                        res(null)
                    }
                }

                // The failure is collapsed to null, so the caller cannot tell it apart from "no
                // documents".
                override fun onError(errorCode: Int, errorMessage: String) {
                    Log.e(
                        javaClass.simpleName,
                        "Failed to fetch Location documents; errorCode $errorCode, errorMessage $errorMessage"
                    )
                    res(null)
                }

            }
        )
    }

    /**
     * One-shot query over configuration documents sorted by updatedAt descending, so
     * responseList.first() is the most recently updated one. For example, with updatedAt 5 and 9,
     * the document with 9 is returned. This query has no deleted filter, unlike the location
     * queries.
     */
    override fun getLocationConfiguration(res: (CbLocationConfiguration?) -> Unit) {
        DeQuery.from<CbLocationConfiguration>(cbHelper)
            .where("type", EQUALS, "_gh_location_configuration")
            .orderBy("updatedAt", DSC)
            .run(
                CbLocationConfiguration::class.java,
                object : DeQuery.CbQueryCallback<CbLocationConfiguration> {
                    // Only one configuration is ever delivered, even when several documents match.
                    override fun onResponse(responseList: List<CbLocationConfiguration>) {

                        if (responseList.isNotEmpty()) {
                            res(responseList.first())
                        } else {
                            Log.d(TAG, "No Location configuration documents in the DB.")
                            res(null)
                        }
                    }

                    // Errors are logged and reported as null, the same as an empty result.
                    override fun onError(errorCode: Int, errorMessage: String) {
                        Log.e(
                            javaClass.simpleName,
                            "Failed to fetch Location configuration documents; errorCode $errorCode, errorMessage $errorMessage"
                        )
                        res(null)
                    }

                }
            )

    }

    /**
     * Live query for the update documents of one location, matched on location._id, excluding
     * deleted ones and ordered newest first by updatedAt. With a single source the property names
     * need no alias prefix.
     */
    override fun getLocationUpdatesOfLocation(
        locationId: String,
        res: (List<CbLocationUpdates>?) -> Unit
    ) {
        LiveQueryManager.runAsLiveQueryAndClearOnDestroy(
            DeQuery.from<CbLocationUpdates>(cbHelper)
                .where("type", EQUALS, "_gh_location_updates")
                .and("location._id", EQUALS, locationId)
                .and(
                    NestedExpression
                        .create("deleted", EQUALS, false)
                        .or("deleted", EQUALS, null)
                )
                .orderBy("updatedAt", DSC), CbLocationUpdates::class.java, instanceId,
            object : DeQuery.CbQueryCallback<CbLocationUpdates> {
                // An empty list, for example an unknown locationId, is reported as null.
                override fun onResponse(responseList: List<CbLocationUpdates>) {
                    if (responseList.isNotEmpty()) {
                        res(responseList)
                    } else {
                        Log.d(TAG, "No Location documents in the DB.")
                        res(null)
                    }
                }

                // The log text refers to Location documents although this query reads location
                // updates.
                override fun onError(errorCode: Int, errorMessage: String) {
                    Log.e(
                        javaClass.simpleName,
                        "Failed to fetch Location documents; errorCode $errorCode, errorMessage $errorMessage"
                    )
                    res(null)
                }

            }
        )
    }

    /**
     * Live list of all non-deleted locations sorted by locationName ascending, optionally narrowed
     * by a name search. The conditions are ANDed, so adding the search after the deleted filter
     * does not change the result.
     */
    override fun getAllLocation(searchStr: String?, res: (List<CbLocation>?) -> Unit) {

        val query = DeQuery.from<CbLocation>(cbHelper)
            .where("type", EQUALS, "_gh_location")
            .and(
                NestedExpression
                    .create("deleted", EQUALS, false)
                    .or("deleted", EQUALS, null)
            )
            .apply {
                // As in the other searches, a blank string returns the unfiltered list.
                if (!searchStr.isNullOrBlank()) {
                    and("locationName", CONTAINS, searchStr)
                }
            }.orderBy("locationName", ASC)

        LiveQueryManager.runAsLiveQueryAndClearOnDestroy(
            query,
            CbLocation::class.java, instanceId, object : DeQuery.CbQueryCallback<CbLocation> {
                // Unlike the other list reads, an empty result is reported as null without any log
                // line.
                override fun onResponse(responseList: List<CbLocation>) {
                    if (responseList.isNotEmpty()) {
                        res(responseList)
                    } else {
                        res(null)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    Log.e(
                        javaClass.simpleName,
                        "Failed to fetch Location documents; errorCode $errorCode, errorMessage $errorMessage"
                    )
                    res(null)
                }

            }
        )
    }

    /**
     * Fetches one location by document id through get rather than a query, so the type and deleted
     * checks used by the list reads do not apply here.
     */
    override fun getLocationById(id: String, res: (CbLocation?) -> Unit) {

        DeQuery.from<CbLocation>(cbHelper)
            .get(CbLocation::class.java, id, object : DeQuery.CbModelCallback<CbLocation> {
                override fun onResponse(model: CbLocation) {
                    res(model)
                }

                // The caller is notified before the failure is logged.
                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    Log.e(
                        javaClass.simpleName,
                        "Failed to fetch Location document with id - $id; errorCode $errorCode, errorMessage $errorMessage"
                    )
                }

                // The id callback is left empty, so only onResponse and onError reach the caller.
                override fun onResponseId(id: String) {
                }
            })

    }

    /**
     * Saves the given location and reports success as a Boolean. The error code and message are
     * discarded, so callers only see false on failure.
     */
    override fun addLocation(location: CbLocation, res: (Boolean) -> Unit) {
        DeQuery.from<CbLocation>(cbHelper)
            .save(CbLocation::class.java, location,
                object : DeQuery.CbModelCallback<CbLocation> {
                    override fun onResponse(model: CbLocation) {
                        res(true)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(false)
                    }

                    // A returned id is ignored, so the caller is not told the saved document's id.
                    override fun onResponseId(id: String) {
                    }
                })
    }

    /**
     * Same save pattern as addLocation, for a location update document. Failures are not logged.
     */
    override fun saveLocationUpdate(locationUpdates: CbLocationUpdates, res: (Boolean) -> Unit) {
        DeQuery.from<CbLocationUpdates>(cbHelper)
            .save(CbLocationUpdates::class.java, locationUpdates,
                object : DeQuery.CbModelCallback<CbLocationUpdates> {
                    override fun onResponse(model: CbLocationUpdates) {
                        res(true)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(false)
                    }

                    override fun onResponseId(id: String) {
                    }
                })
    }

    /**
     * By-id fetch of a location update, mirroring getLocationById: the model on success, null
     * after an error, which is then logged with the requested id.
     */
    override fun getLocationUpdateById(
        locationUpdateId: String,
        res: (CbLocationUpdates?) -> Unit
    ) {
        DeQuery.from<CbLocationUpdates>(cbHelper)
            .get(CbLocationUpdates::class.java, locationUpdateId,
                object : DeQuery.CbModelCallback<CbLocationUpdates> {
                    override fun onResponse(model: CbLocationUpdates) {
                        res(model)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(null)
                        Log.e(
                            javaClass.simpleName,
                            "Failed to fetch Location document with id - $locationUpdateId; errorCode $errorCode," +
                                    " errorMessage $errorMessage"
                        )
                    }

                    // Left empty as in the other model callbacks, so no id is forwarded.
                    override fun onResponseId(id: String) {
                    }
                })
    }
}
