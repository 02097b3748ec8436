/*
 * Application entry point that starts Firebase and publishes the instance in companion statics for
 * code without a Context. It then opens DatabaseManager for the stored remote company, initializes
 * SessionProvider and attaches a process lifecycle observer. The assignment order in onCreate
 * decides which static is readable by the steps after it.
 */
package com.torrivo.geologist

import android.app.Application
import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner

import com.google.firebase.FirebaseApp
import com.torrivo.data.DatabaseManager
import com.torrivo.data.common.SessionProvider
import com.torrivo.data.datasources.defintions.PrefsDataSource
import com.torrivo.data.repos.PrefsRepo
import com.torrivo.geologist.common.base.LifeCycleListener

class GeologistApplication : Application() {
    companion object {
        /**
         * Both are lateinit, so reading them before onCreate assigns them throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
        lateinit var application: GeologistApplication
    }

    internal val prefsRepo: PrefsDataSource by lazy {
        PrefsRepo(this)
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)

        // Assigned before initCbHelper, whereas appContext is only assigned after it.
        application = this
        initCbHelper()
        appContext = this
        SessionProvider.init(this)
        startRecordingAppSession()
    }

    private fun initCbHelper() {
        // With no stored remote company, the database is left uninitialized here.
        prefsRepo.getRemoteCompany()?.let {
            DatabaseManager.initialize(this, it)
        }
    }

    fun startRecordingAppSession() {
        // Does nothing without a local company configuration; each call made once one exists adds
        // another observer.
        if (prefsRepo.getLocalCompanyConfiguration() == null) return

        ProcessLifecycleOwner.get().lifecycle.addObserver(LifeCycleListener(this))
    }

}
