package com.torrivo.couchbasecoremodels

/**
 * One attachment of a document: its name, its bytes and its content type.
 */
class CbBlob(val name: String, val data: ByteArray, val mimeType: String?)
