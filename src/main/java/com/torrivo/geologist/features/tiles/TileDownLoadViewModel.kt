/*
 * Downloads map tiles one zoom level at a time and resumes after the last level saved in
 * prefsRepo. The init coroutine loads the geo configuration into gpsConfigs and publishes whether
 * tiles apply. downloadFiles clears the .ZIP folder, chooses the starting level and calls
 * downloadLevel in a loop. downloadLevel turns the callback download into a suspend call and
 * pushes the shared tileStatus object through obsTileStatus.
 */
package com.torrivo.geologist.features.tiles

import android.app.Application
import android.os.Environment
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortalix.ghrffwrapper.RFFFormRender
import com.tortalix.ghrffwrapper.data.db.task.DataSourceGoogleMapImpHelper
import com.tortalix.ghrffwrapper.data.models.CbGeoConfiguration
import com.torrivo.data.DatabaseManager
import com.torrivo.geologist.common.SingleLiveEvent
import com.torrivo.geologist.common.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TileDownLoadViewModel(app: Application) : BaseViewModel(app) {

    val obsTileStatus = SingleLiveEvent<TileDownloadStatus?>()
    val isTilesApplicable = MutableLiveData<Boolean>()
    private var gpsConfigs: CbGeoConfiguration? = null
    /**
     * A single object, created per download run and mutated by every step; each post sends this
     * same instance.
     */
    private var tileStatus: TileDownloadStatus? = null

    private val mOpenStreetHelper by lazy {
        DataSourceGoogleMapImpHelper()
    }

    init {
        viewModelScope.launch {
            // The helper is set before the configuration is read through mOpenStreetHelper.
            RFFFormRender.instance().setHelper(DatabaseManager.cbHelper)
            gpsConfigs = mOpenStreetHelper.getGeoConfiguration()
            isTilesApplicable.postValue(gpsConfigs?.tilesApplicable)
        }
    }

    fun downloadFiles() {
        viewModelScope.launch {

            // Get min & max zoom levels
            val minZoomLevel = gpsConfigs?.mapTile?.minZoom ?: 10
            val maxZoomLevel = gpsConfigs?.mapTile?.maxZoom ?: 15

            // Cleanup existing tiles
            try {
                // Only direct children of the folder are deleted. Failures are printed and
                // ignored, so the download still proceeds.
                var dir = File(Environment.getExternalStorageDirectory(), ".ZIP")
                if (dir.isDirectory) {
                    var children = dir.list()
                    for (i in children.indices) {
                        File(dir, children[i]).delete()
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // Download each level until completed or failed
            var level =
                    when (prefsRepo.getDownloadedTileLevel()) {
                        // A saved level of 0 means none has finished; otherwise the run resumes
                        // one past it, so min 10 with saved 12 starts at 13.
                        0    -> minZoomLevel
                        else -> prefsRepo.getDownloadedTileLevel().inc()
                    }
            tileStatus = TileDownloadStatus()
            // Counts levels, not files: zoom 10 to 15 gives "6".
            tileStatus!!.totalFiles = (maxZoomLevel - minZoomLevel + 1).toString()

            while (level <= maxZoomLevel) {
                // The loop stops at the first failed level, and the saved level only moves forward
                // on success.
                if (downloadLevel(level, minZoomLevel)) {
                    prefsRepo.saveDownloadTileLevel(level)
                    level = level.inc()
                } else break
            }
        }
    }

    private suspend fun downloadLevel(level: Int, minZoomLevel: Int): Boolean {
        // One-based position of the level, so level 13 with min 10 gives 4.
        val i = level - minZoomLevel + 1
        tileStatus?.let {
            it.currentFile = i.toString()
            it.progress = "0"
            it.status = null
            postTileStatus()
        }
        saveDownloadStatus("STATUS_DOWNLOADING")
        // Suspends until the result callback runs; the progress callback only updates and posts
        // progress.
        return suspendCoroutine { continuation ->
            loginRepo.downLoadTileFiles(level, { s ->
                try {
                    Log.d("STATUS", "STATUS::::" + s)
                    if (s == "RESULT_SUCCESS") {
                        saveDownloadStatus("STATUS_DOWNLOADED")
                    } else {
                        saveDownloadStatus("STATUS_DOWNLOAD_STOPPED")
                    }
                    tileStatus?.status = s
                    postTileStatus()

                    continuation.resume(s == "RESULT_SUCCESS")

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { s ->
                tileStatus?.progress = s
                postTileStatus()
            })
        }
    }

    private fun postTileStatus() = GlobalScope.launch {
        obsTileStatus.postValue(tileStatus)
    }

    /**
     * Returns only after the coroutine launched in the given scope has set the equipment list.
     */
    suspend fun getSetLastKnownEquipment(coroutineScope: CoroutineScope) = suspendCoroutine<Unit> { cont ->
        coroutineScope.launch {
            RFFFormRender.instance().setLastKnownEquipmentList(loginRepo.getEquipmentsLastKnownLocations())
            cont.resume(Unit)
        }
    }

    fun saveDownloadStatus(status: String?) {
        prefsRepo.saveDownloadStatus(status)
    }

    val downLoadStatus: String?
        get() = prefsRepo.getDownloadStatus()
}
