/*
 * Stamps models with the current app and user sessions read from preferences storage. init must
 * run first to create that storage source, and every attach call checks this. Multi-session models
 * gather sessions into collections, while single-session models keep one of each kind.
 */
package com.torrivo.data.common

import android.content.Context
import com.torrivo.data.datasources.defintions.PrefsDataSource
import com.torrivo.data.datasources.impl.local.PrefsDataSourceImpl
import com.torrivo.data.models.base.CbBaseModel
import com.torrivo.data.models.base.CbBaseSingleSessionModel

/**
 * Associate user session and app session from storage if available.
 */
internal object SessionProvider {

    private lateinit var mSpDS: PrefsDataSource

    fun init(context: Context) {
        mSpDS = PrefsDataSourceImpl(context)
    }

    /**
     * Adds the app session, then the user session, and returns the same receiver so calls can be
     * chained.
     */
    internal fun <S : CbBaseModel> S.attachSessions() = apply {
        attachAppSession()
        attachUserSession()
    }

    internal fun <S : CbBaseSingleSessionModel> S.attachSessions() = apply {
        attachAppSession()
        attachUserSession()
    }

    internal fun <S : CbBaseModel> S.attachAppSession() = apply {
        preConditionCheck()
        mSpDS.getCurrentAppSession()?.let {
            // An existing collection only gains this session; a null one becomes a new set holding
            // just it.
            appSessions?.run {
                add(it)
            } ?: run {
                appSessions = mutableSetOf(it)
            }
        }
    }

    internal fun <S : CbBaseModel> S.attachUserSession() = apply {
        preConditionCheck()
        mSpDS.getCurrentUserSession()?.let {
            userSessions?.run {
                add(it)
            } ?: run {
                userSessions = mutableSetOf(it)
            }
        }
    }

    internal fun <S : CbBaseSingleSessionModel> S.attachAppSession() = apply {
        preConditionCheck()
        mSpDS.getCurrentAppSession()?.let {
            // Replaces any earlier value; when storage has none, the old value stays.
            appSession = it
        }
    }

    internal fun <S : CbBaseSingleSessionModel> S.attachUserSession() = apply {
        preConditionCheck()
        mSpDS.getCurrentUserSession()?.let {
            userSession = it
        }
    }

    /**
     * Throws IllegalStateException before mSpDS is read if init has not run.
     */
    private fun preConditionCheck() {
        check(::mSpDS.isInitialized) {
            "You must first initialize SessionProvider. Use SessionProvider.init()"
        }
    }
}
