package com.torrivo.geologist.features.tiles

/**
 * Progress of a map-tile download: level currentFile of totalFiles, its progress and its result.
 */
class TileDownloadStatus {
    var totalFiles: String? = null
    var currentFile: String? = null
    var progress: String? = null
    var status: String? = null
}
