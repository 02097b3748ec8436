package com.torrivo.data_engine.sources.databases

/**
 * The operators and sort orders of a document query.
 */
interface DbQuery {
    enum class WHERE { EQUALS, NOT_EQUALS, CONTAINS, IN, IS_NULL_OR_MISSING }

    enum class ORDER { ASC, DSC }
}
