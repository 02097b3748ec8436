package com.torrivo.data

/**
 * Told by DatabaseManager how the running replications are doing.
 */
interface SyncCallback {
    fun syncCompleted()
    fun syncFailed()
    fun syncInOffline()
    fun syncInProgress()
}
