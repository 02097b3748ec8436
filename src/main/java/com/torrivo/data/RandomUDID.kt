package com.torrivo.data

import java.util.UUID

/**
 * A new random id, used for document ids, replicator ids and data source instance ids.
 */
fun getRandomUDID(): String = UUID.randomUUID().toString()
