/*
 * Talks to two remote servers and the device's storage for the login and data layer. Company
 * details come from a central API set in string resources. The stored company's serverUrl, read
 * through prefsRepo, is the base for the map-tile download and the equipment last-known-location
 * call, so a company must be saved before either runs. Results go back through callbacks, or by
 * resuming a coroutine. Tile downloads are queued with Fetch, saved as a zip under external
 * storage and handed to UnzipUtility once progress reaches 100.
 */
package com.torrivo.data.datasources.impl.remote

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Environment
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tortalix.ghrffwrapper.data.models.EquipmentLastKnownDataList
import com.torrivo.data.R
import com.torrivo.data.datasources.defintions.LoginLocalDataSource
import com.torrivo.data.datasources.defintions.LoginRemoteDataSource
import com.torrivo.data.models.RemoteCompany
import com.torrivo.data.repos.PrefsRepo
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Func

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Serves as both the remote and the local login data source, and its whole state comes from the
 * given context.
 */
class LoginDataSourceImpl(private val context: Context) : LoginRemoteDataSource, LoginLocalDataSource {
    private val gson : Gson by lazy { Gson() }
    /**
     * Holds the saved RemoteCompany whose serverUrl the tile and equipment calls build their
     * requests on.
     */
    internal val prefsRepo : PrefsRepo by lazy { PrefsRepo(context) }

    /**
     * Shared builder. Each request builds a fresh client from it; in a debuggable build every such
     * client logs the headers and bodies of its requests and responses, in a release build nothing.
     */
    private val httpClient : OkHttpClient.Builder = OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor().setLevel(if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE))

    /**
     * Used only by fetchCompanyDetails; the other calls take their base URL from the stored
     * company instead.
     */
    private val baseUrl : String by lazy { context.getString(R.string.centralApi) }

    /**
     * Builds a new Retrofit client for each call and posts the company code as JSON with the
     * central API key. The result reaches res asynchronously, not before this method returns.
     */
    override fun fetchCompanyDetails(companyCode : String, res : (RemoteCompany?) -> Unit) {

        val retro : Retrofit = Retrofit.Builder().baseUrl(baseUrl).client(httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build()
        val apiInterface : ApiInterface = retro.create(ApiInterface::class.java)

        val headerMap : Map<String, String> = mapOf(HEADER_CONTENT_TYPE to CONTENT_TYPE_VALUE, HEADER_X_API_KEY to context.getString(R.string.centralXApiKey))

        // The body sent is a single-field object, for example {"company": "ABC"} for code ABC.
        val requestData = JsonObject()
        requestData.addProperty(COMPANY, companyCode)
        val responseCall : Call<RemoteCompany> = apiInterface.getCompanyConfig(requestData, headerMap)

        responseCall.enqueue(object : Callback<RemoteCompany> {
            override fun onResponse(call : Call<RemoteCompany>,
                                    response : Response<RemoteCompany>) {
                // The username of a returned company is always replaced with the syncUsername
                // resource. A non-2xx response, an empty body and a transport failure all give null.
                if(response.isSuccessful) res.invoke(response.body()?.apply { username = context.getString(R.string.syncUsername) }) else res.invoke(null)
            }

            override fun onFailure(call : Call<RemoteCompany>, t : Throwable) {
                res.invoke(null)
            }
        })
    }



    /**
     * Downloads the tile zip for one level and unpacks it into the tiles folder. progress receives
     * whole percents as strings, such as "42". result receives "RESULT_SUCCESS" or "RESULT_FAILED"
     * once for this request.
     */
    override fun downLoadTileFiles(level : Int, result : (String) -> Unit, progress : (String) -> Unit) {
        val fetchConfiguration : FetchConfiguration =
            FetchConfiguration.Builder(context).setDownloadConcurrentLimit(3).build()
        val fetch: Fetch = Fetch.getInstance(fetchConfiguration)

        // Clears downloads left on this Fetch instance by an earlier call before the new request
        // is queued.
        fetch.removeAll()

        // Requires a stored company with a serverUrl, or this line throws. For level 5 the URL is
        // <serverUrl>/geofence/download-map-tiles/5.
        val getTileFileUrl =
            prefsRepo.getRemoteCompany()?.serverUrl!! + "/geofence/download-map-tiles/" + level

        val externalStorage = Environment.getExternalStorageDirectory()
        // The zip folder sits at the root of external storage; mkdir makes only this one level.
        val zipDir = File(externalStorage, ZIP_FOLDER)
        if (!zipDir.exists()) {
            zipDir.mkdir()
        }

        // Each level has its own file, such as 5.zip. createNewFile leaves an existing file in
        // place.
        val newZipFile = File(zipDir, "$level.zip")
        newZipFile.createNewFile()

        val zipPath = newZipFile.absolutePath;

        val request = Request(getTileFileUrl, zipPath).apply {
            priority = Priority.HIGH
            networkType = NetworkType.ALL
            // Fetch retries a failed transfer up to three times before the error is reported.
            autoRetryMaxAttempts = 3
            addHeader(HEADER_X_API_KEY, "YOUR_TILES_API_KEY")
        }

        // If Fetch refuses the request, failure is reported here and no listener is added after
        // it, because that call comes below.
        fetch.enqueue(request, Func {
                //called when the request was enqueued
            Log.d("", "")
            },
            Func {
                //called when the request could not be enqueued
                result("RESULT_FAILED")
            })

        // Added after enqueue. Only onProgress and onError act; the other callbacks just log.
        fetch.addListener(object: FetchListener {

                override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
                    Log.d("", "")
                }

                override fun onWaitingNetwork(download: Download) { Log.d("","") }

                override fun onStarted(
                    download: Download,
                    downloadBlocks: List<DownloadBlock>,
                    totalBlocks: Int
                ) {
                    Log.d("","")
                }

                override fun onPaused(download: Download) { Log.d("","") }

                override fun onProgress(
                    download: Download,
                    etaInMilliSeconds: Long,
                    downloadedBytesPerSecond: Long
                ) {
                    // Fetch tells every listener of every download; each call answers for its own.
                    if (download.id != request.id) return
                    val percent: Int = download.progress
                    Log.d("PROGRESS", "Progress___:" + percent)
                    percent.toString().let { progress(it) }

                    // Success is detected here at 100 percent, not in onCompleted. unzip starts a
                    // background job and returns at once, so "RESULT_SUCCESS" is sent before
                    // extraction ends.
                    if (percent == 100) {
                        val tileDirFolder =
                            File(Environment.getExternalStorageDirectory(), TILES_FOLDER)
                        val tileFolderPath = tileDirFolder.absolutePath
                        UnzipUtility.unzip(zipPath, tileFolderPath)
                        // Detaches the listener and clears Fetch's list, so later events for this
                        // download trigger neither another unzip nor a second result.
                        fetch.removeListener(this)
                        fetch.removeAll()
                        result("RESULT_SUCCESS")
                    }
                }

                // Left empty because completion is already handled by the 100 percent check in
                // onProgress.
                override fun onCompleted(download: Download) {

                }

                override fun onDownloadBlockUpdated(
                    download: Download,
                    downloadBlock: DownloadBlock,
                    totalBlocks: Int
                ) {
                    Log.d("","")

                }

                override fun onError(
                    download: Download,
                    error: Error,
                    throwable: Throwable?
                ) {
                    Log.d("","")
                    // Errors from other downloads are ignored. For this request the listener is
                    // detached, so failure is reported once.
                    if (download.id != request.id) return
                    fetch.removeListener(this)
                    result("RESULT_FAILED")

                }

                override fun onAdded(download: Download) {Log.d("","")}

                override fun onCancelled(download: Download) {Log.d("","")}

                override fun onRemoved(download: Download) {Log.d("","")}

                override fun onDeleted(download: Download) {Log.d("","")}

            })
    }

    /**
     * ZIP_FOLDER and TILES_FOLDER are public, so other code can find the zip and tiles folders
     * under external storage.
     */
    companion object {
        private const val HEADER_CONTENT_TYPE : String = "Content-Type"
        private const val CONTENT_TYPE_VALUE : String = "application/json"
        private const val HEADER_X_API_KEY : String = "x-api-key"
        private const val COMPANY : String = "company"
        const val ZIP_FOLDER = ".ZIP"
        const val TILES_FOLDER = ".tiles"
    }

    /**
     * Suspends until the server answers. A non-2xx response or an empty body resumes with a null
     * body, the same as a transport failure.
     */
    override suspend fun getEquipmentsLastKnownLocations() : EquipmentLastKnownDataList? {
        return suspendCoroutine { continuation ->
            val serverUrl = prefsRepo.getRemoteCompany()?.serverUrl!!
            val retro : Retrofit = Retrofit.Builder().baseUrl(serverUrl).client(httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build()
            val apiInterface: ApiInterface = retro.create(ApiInterface::class.java)

            val responseCall : Call<EquipmentLastKnownDataList>
                    = apiInterface.getEquipmentLastKnownData()
            responseCall.enqueue(object : Callback<EquipmentLastKnownDataList> {
                override fun onResponse(
                    call : Call<EquipmentLastKnownDataList>,
                    response : Response<EquipmentLastKnownDataList>
                ) {
                    continuation.resume(response.body())
                }

                override fun onFailure(call : Call<EquipmentLastKnownDataList>, t : Throwable) {
                    Log.e(this::class.java.simpleName, "Failed to fetch Equipment Last Known Data. ${t.printStackTrace()}. for call $call.")
                    // Resumes with null so the caller never stays suspended after a failed call.
                    continuation.resume(null)
                }
            })
        }
    }
}
