/*
 * The default body of getUser throws NoClassDefFoundError, so implementers must override it before
 * use.
 */
package com.torrivo.data.datasources.defintions

interface LoginLocalDataSource {

    fun getUser(userId: String, res: (user: Any) -> Unit) {
        throw NoClassDefFoundError()
    }
}
