/*
 * Declares a data-source contract whose tag, instance id and cleanup all throw one shared
 * Throwable unless an implementer overrides them.
 */
package com.torrivo.data.datasources

interface BaseDataSource {

    val TAG: String
        get() {
            throw notImplementedException
        }

    val instanceId: String
        get() {
            throw notImplementedException
        }

    fun onCleared() {
        throw notImplementedException
    }
}

val notImplementedException = Throwable("Function not implemented in child class.")
