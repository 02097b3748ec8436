/*
 * Retrofit endpoints for a company-configuration POST with a JSON body and caller-supplied
 * headers, and an equipment last-known-data GET.
 */
package com.torrivo.data.datasources.impl.remote

import com.google.gson.JsonObject
import com.tortalix.ghrffwrapper.data.models.EquipmentLastKnownDataList
import com.torrivo.data.models.RemoteCompany
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ApiInterface {

    @POST("fetch-gh-company")
    fun getCompanyConfig(
        @Body requestBody : JsonObject,
        @HeaderMap headerMap: Map<String, String>
    ): Call<RemoteCompany>

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of the base
     * URL's path.
     */
    @GET("/equipments/last-known-details")
    fun getEquipmentLastKnownData(
    ): Call<EquipmentLastKnownDataList>
}
