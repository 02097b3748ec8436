/*
 * Backs a footer screen by loading the remote company's logo into LiveData at construction and
 * building a plain-text summary of company, user, app and device details for an alert.
 */
package com.torrivo.geologist.features.footer

import android.app.Application
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.torrivo.data_engine.utilites.DataConstants
import com.torrivo.geologist.BuildConfig
import com.torrivo.geologist.common.base.BaseViewModel
import com.torrivo.geologist.common.isDevOrQA

class FooterViewModel(app: Application) : BaseViewModel(app) {

    val companyLogo = MutableLiveData<ByteArray>()

    init {
        // With no stored remote company or no company code, no logo request is made and
        // companyLogo keeps no value.
        prefsRepo.getRemoteCompany()?.code?.let { companyCode ->
            configRepo.getCompanyLogo(companyCode) { byteArray ->
                companyLogo.value = byteArray
            }
        }
    }

    /**
     * Missing company or user fields print as blanks, and trimIndent strips the shared leading
     * indentation from every line.
     */
    fun getConfigurationsAlertString(): String {

        val company = prefsRepo.getRemoteCompany()
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The check is case-sensitive: manufacturer "Acme" with model "Acme X1" stays "Acme X1",
        // but model "X1" becomes "Acme X1".
        val deviceModelName = if (model.startsWith(manufacturer)) model else "$manufacturer $model"

        val user = prefsRepo.getLoggedInUser()

        // Server URL and bucket are only revealed on dev/QA builds
        return """
                        Company Code = ${company?.code ?: DataConstants.EMPTY_STRING}
                        User Id = ${user?.username ?: DataConstants.EMPTY_STRING}
                        User Name = ${user?.firstName ?: DataConstants.EMPTY_STRING} ${user?.lastName ?: DataConstants.EMPTY_STRING}
                        App Version = ${BuildConfig.VERSION_NAME}
                        Server URL = ${if (isDevOrQA()) company?.serverUrl ?: "" else ""}
                        Bucket Name = ${if (isDevOrQA()) company?.bucket ?: "" else ""}
                        Device Name = $deviceModelName
                    """.trimIndent()
    }
}
