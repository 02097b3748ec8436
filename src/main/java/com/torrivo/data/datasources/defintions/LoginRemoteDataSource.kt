/*
 * Declares a company lookup, equipment last-known data and tile downloads; each default body
 * throws NoClassDefFoundError, so an implementation must override any method it calls.
 */
package com.torrivo.data.datasources.defintions

import com.tortalix.ghrffwrapper.data.models.EquipmentLastKnownDataList
import com.torrivo.data.models.RemoteCompany

interface LoginRemoteDataSource {

    fun fetchCompanyDetails(companyCode: String, res: (RemoteCompany?) -> Unit) {
        throw NoClassDefFoundError()
    }

    suspend fun getEquipmentsLastKnownLocations(): EquipmentLastKnownDataList? {
        throw NoClassDefFoundError()
    }

    /**
     * Final result and progress arrive through separate callbacks, both as Strings.
     */
    fun downLoadTileFiles(
        level: Int,
        result: (result: String) -> Unit,
        progress: (progress: String) -> Unit
    ) {
        throw NoClassDefFoundError()
    }
}
