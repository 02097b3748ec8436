/*
 * Reads and writes device, app-session and user-session documents in a local Couchbase store
 * through the DeQuery builder, and passes each result to the caller's res lambda instead of
 * returning it. Devices are found by a query on the type and deviceId fields, while both session
 * kinds are fetched directly by id. Failures never reach the caller as errors. Reads report null,
 * saves report false, and the error code and message are only logged.
 */
package com.torrivo.data.datasources.impl.local

import android.util.Log
import com.torrivo.data.common.SessionProvider
import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.datasources.BaseDataSourceImpl
import com.torrivo.data.datasources.defintions.SessionDataSource
import com.torrivo.data.models.CbAppSession
import com.torrivo.data.models.CbDevice
import com.torrivo.data.models.CbUserSession
import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery

/**
 * Each call hands the injected CbHelper to DeQuery.from to start a new query, so calls share no
 * query state. BaseDataSource members are delegated to a BaseDataSourceImpl created once per
 * instance.
 */
class SessionDataSourceImpl(private val cbHelper: CbHelper) : SessionDataSource,
    BaseDataSource by BaseDataSourceImpl() {

    override fun getDevice(deviceId: String, res: (device: CbDevice?) -> Unit) {

        // Matches the device document by its type tag plus deviceId. limit(1) comes with no
        // orderBy, so if several documents share a deviceId, this query does not fix which one is
        // returned.
        DeQuery.from(cbHelper)
            .where("type", DbQuery.WHERE.EQUALS, "_gh_device")
            .and("deviceId", DbQuery.WHERE.EQUALS, deviceId)
            .limit(1)
            .run(
                CbDevice::class.java,
                object : DeQuery.CbQueryCallback<CbDevice> {
                    override fun onResponse(responseList: List<CbDevice>) {
                        // An empty result is a normal miss, but it is reported as null just like a
                        // failed query, so callers cannot tell the two apart from res alone.
                        if (responseList.isNotEmpty()) {
                            res(responseList.first())
                        } else {
                            res(null)
                        }
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(null)
                        Log.d(
                            TAG,
                            "Failed to fetch CbDevice for $deviceId. " +
                                    "errorCode:$errorCode errorMessage:$errorMessage."
                        )
                    }
                }
            )
    }

    override fun saveDevice(
        device: CbDevice,
        res: (isSuccess: Boolean) -> Unit
    ) {
        // Success is reported as soon as the save callback hands back a model. That model is not
        // passed on, so res only ever carries a Boolean.
        DeQuery.from(cbHelper)
            .save(
                CbDevice::class.java, device,
                object : DeQuery.CbModelCallback<CbDevice> {
                    override fun onResponse(model: CbDevice) {
                        res(true)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(false)
                        Log.d(
                            TAG,
                            "Failed to save CbDevice $device. " +
                                    "errorCode:$errorCode errorMessage:$errorMessage."
                        )
                    }

                    override fun onResponseId(id: String) {
                    }
                }
            )
    }

    override fun getAppSession(sessionId: String, res: (session: CbAppSession?) -> Unit) {
        // Looks the session up by document id rather than by a field query, so sessionId must be
        // the stored document id. Unlike getDevice there is no empty-list branch, and res gets
        // null only from onError.
        DeQuery.from(cbHelper)
            .get(
                CbAppSession::class.java,
                sessionId,
                object : DeQuery.CbModelCallback<CbAppSession> {
                    override fun onResponse(model: CbAppSession) {
                        res(model)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(null)
                        Log.d(
                            TAG,
                            "Failed to fetch CbAppSession for $sessionId. " +
                                    "errorCode:$errorCode errorMessage:$errorMessage."
                        )
                    }

                    override fun onResponseId(id: String) {
                    }
                }
            )
    }

    override fun saveAppSession(
        session: CbAppSession,
        res: (isSuccess: Boolean) -> Unit
    ) {
        // Runs attachUserSession with SessionProvider in scope before the save starts, so whatever
        // it sets on session is written in the same save. Moving it after the save call would
        // store the session without it.
        with(SessionProvider) { session.attachUserSession() }
        DeQuery.from(cbHelper)
            .save(
                CbAppSession::class.java, session,
                object : DeQuery.CbModelCallback<CbAppSession> {
                    override fun onResponse(model: CbAppSession) {
                        res(true)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(false)
                        Log.d(
                            TAG,
                            "Failed to save CbAppSession $session. " +
                                    "errorCode:$errorCode errorMessage:$errorMessage."
                        )
                    }

                    override fun onResponseId(id: String) {
                    }
                }
            )
    }

    override fun getUserSession(sessionId: String, res: (session: CbUserSession?) -> Unit) {
        DeQuery.from(cbHelper)
            .get(
                CbUserSession::class.java,
                sessionId,
                object : DeQuery.CbModelCallback<CbUserSession> {
                    override fun onResponse(model: CbUserSession) {
                        res(model)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(null)
                        Log.d(
                            TAG,
                            "Failed to fetch CbUserSession for $sessionId. " +
                                    "errorCode:$errorCode errorMessage:$errorMessage."
                        )
                    }

                    override fun onResponseId(id: String) {
                    }
                }
            )
    }

    override fun saveUserSession(
        session: CbUserSession,
        res: (isSuccess: Boolean) -> Unit
    ) {
        // Mirrors saveAppSession: attachAppSession runs on the user session before saving, so the
        // link is persisted together with the document.
        with(SessionProvider) { session.attachAppSession() }
        DeQuery.from(cbHelper)
            .save(
                CbUserSession::class.java, session,
                object : DeQuery.CbModelCallback<CbUserSession> {
                    override fun onResponse(model: CbUserSession) {
                        res(true)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(false)
                        Log.d(
                            TAG,
                            "Failed to save CbUserSession $session. " +
                                    "errorCode:$errorCode errorMessage:$errorMessage."
                        )
                    }

                    override fun onResponseId(id: String) {
                    }
                }
            )
    }
}
