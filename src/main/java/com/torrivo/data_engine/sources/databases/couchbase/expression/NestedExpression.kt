package com.torrivo.data_engine.sources.databases.couchbase.expression

import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.couchbase.CbDataSource
import com.torrivo.data_engine.sources.databases.couchbase.Condition

/**
 * A group of conditions joined by OR, added to a query with DeQuery.and().
 */
class NestedExpression private constructor() {
    internal val terms = mutableListOf<Condition>()

    fun or(field: String, op: DbQuery.WHERE, value: Any?): NestedExpression = or(CbDataSource.Property(null, field), op, value)

    fun or(p: CbDataSource.Property, op: DbQuery.WHERE, value: Any?): NestedExpression =
        apply { terms.add(Condition(p, op, value)) }

    companion object {
        fun create(field: String, op: DbQuery.WHERE, value: Any?): NestedExpression = NestedExpression().or(field, op, value)

        fun create(p: CbDataSource.Property, op: DbQuery.WHERE, value: Any?): NestedExpression = NestedExpression().or(p, op, value)
    }
}
