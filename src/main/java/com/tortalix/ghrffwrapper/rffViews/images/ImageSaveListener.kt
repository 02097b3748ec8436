/*
 * Callbacks image dialogs report to; both PDF methods default to doing nothing.
 */
package com.tortalix.ghrffwrapper.rffViews.images

interface ImageSaveListener {
    fun upload(pair: Pair<String, String>)
    fun uploadPDF(documentId: String) {}
    fun removePDFFromDocument() {}
    fun cancel()
    fun delete()
}
