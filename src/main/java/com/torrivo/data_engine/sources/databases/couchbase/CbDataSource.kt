package com.torrivo.data_engine.sources.databases.couchbase

/**
 * A named alias over the database's documents, used to join two kinds of documents in a query.
 */
class CbDataSource private constructor(val alias: String) {

    /** A dotted path inside the documents of one alias. */
    class Property internal constructor(val alias: String?, val path: String)

    fun property(path: String): Property = Property(alias, path)

    companion object {
        fun of(alias: String): CbDataSource = CbDataSource(alias)
    }
}
