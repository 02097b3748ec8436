/*
 * Pairs a document ID with its thumbnail string.
 */
package com.torrivo.geologist.common.customViews.imagePicker

class Image64(docID: String, thumbnail: String) {

    val docID = docID

    val thumbnail = thumbnail


}
