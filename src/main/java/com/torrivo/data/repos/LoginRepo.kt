/*
 * Serves company lookup, equipment last-known locations and map tile downloads by forwarding each
 * call to one LoginDataSourceImpl, even though the class declares both the remote and the local
 * login interfaces. Results come back through callbacks, except equipment locations, which a
 * coroutine awaits as a nullable list.
 */
package com.torrivo.data.repos

import android.content.Context
import com.tortalix.ghrffwrapper.data.models.EquipmentLastKnownDataList
import com.torrivo.data.datasources.defintions.LoginLocalDataSource
import com.torrivo.data.datasources.defintions.LoginRemoteDataSource
import com.torrivo.data.datasources.impl.remote.LoginDataSourceImpl
import com.torrivo.data.models.RemoteCompany

class LoginRepo(context: Context) : LoginRemoteDataSource, LoginLocalDataSource {
    /**
     * Built on the first call, so until then only the captured context is held.
     */
    private val loginDataSource by lazy {
        LoginDataSourceImpl(
            context
        )
    }

    override fun fetchCompanyDetails(companyCode: String, res: (RemoteCompany?) -> Unit) =
        loginDataSource.fetchCompanyDetails(companyCode, res)

    override suspend fun getEquipmentsLastKnownLocations(): EquipmentLastKnownDataList? {
        return loginDataSource.getEquipmentsLastKnownLocations()
    }

    override fun downLoadTileFiles(level: Int, result: (String) -> Unit, progress: (String) -> Unit) {
      loginDataSource.downLoadTileFiles(level,result,progress)
    }
}
