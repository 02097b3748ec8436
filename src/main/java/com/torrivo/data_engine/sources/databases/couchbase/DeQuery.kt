package com.torrivo.data_engine.sources.databases.couchbase

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.couchbasecoremodels.CbModel
import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.DbQuery.WHERE
import com.torrivo.data_engine.sources.databases.couchbase.expression.NestedExpression
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * A query over the documents of a CbHelper's database, and the reads and writes of single
 * documents. Every call works on the database thread and answers on the main thread, once.
 */
class DeQuery<in T> private constructor(private val helper: CbHelper) {

    interface CbQueryCallback<M> {
        fun onResponse(responseList: List<M>)
        fun onError(errorCode: Int, errorMessage: String)
    }

    interface CbModelCallback<M> {
        fun onResponse(model: M)
        fun onError(errorCode: Int, errorMessage: String)
        fun onResponseId(id: String)
        fun onAttachmentReceived(byteArray: List<CbBlob>) {}
    }

    /** Stops a live query: no answer is delivered after stop(). */
    class LiveToken internal constructor(private val onStop: () -> Unit) {
        fun stop() = onStop()
    }

    private var fields: List<CbDataSource.Property>? = null
    private val conditions = mutableListOf<List<Condition>>()
    private var join: Pair<CbDataSource.Property, CbDataSource.Property>? = null
    private var order: Pair<CbDataSource.Property, DbQuery.ORDER>? = null
    private var limit: Int? = null

    /** Only these keys are kept, each under the last segment of its path. */
    fun select(vararg field: String): DeQuery<T> = select(*field.map { CbDataSource.Property(null, it) }.toTypedArray())

    fun select(vararg p: CbDataSource.Property): DeQuery<T> = apply { fields = p.toList() }

    fun where(field: String, op: WHERE, value: Any?): DeQuery<T> = and(field, op, value)

    fun and(field: String, op: WHERE, value: Any?): DeQuery<T> = and(CbDataSource.Property(null, field), op, value)

    fun and(p: CbDataSource.Property, op: WHERE, value: Any?): DeQuery<T> = apply { conditions.add(listOf(Condition(p, op, value))) }

    fun and(e: NestedExpression): DeQuery<T> = apply { conditions.add(e.terms.toList()) }

    /** Pairs each document of main's alias with each document of joined's alias whose values are equal. */
    fun withJoin(joined: CbDataSource.Property, main: CbDataSource.Property): DeQuery<T> = apply { join = joined to main }

    fun orderBy(field: String, order: DbQuery.ORDER): DeQuery<T> = orderBy(CbDataSource.Property(null, field), order)

    fun orderBy(p: CbDataSource.Property, order: DbQuery.ORDER): DeQuery<T> = apply { this.order = p to order }

    fun limit(n: Int): DeQuery<T> = apply { limit = n }

    fun <M> run(clazz: Class<M>, cb: CbQueryCallback<M>) = background({ execute(clazz) }, cb::onError, cb::onResponse)

    /** Runs now and again after each local or replicated change that alters its result, until the token is stopped. */
    fun <M> runLive(clazz: Class<M>, cb: CbQueryCallback<M>): LiveToken {
        val stopped = AtomicBoolean()
        val queued = AtomicBoolean()
        val last = AtomicReference<List<JsonObject>>()
        val rerun = { _: Boolean ->
            if (queued.compareAndSet(false, true)) {
                background({ queued.set(false); rows().takeIf { it != last.getAndSet(it) }?.map { convert(it, clazz) } },
                    { code, message -> if (!stopped.get()) cb.onError(code, message) },
                    { if (!stopped.get() && it != null) cb.onResponse(it) })
            }
        }
        helper.store.listeners.add(rerun)
        rerun(true)
        return LiveToken {
            stopped.set(true)
            helper.store.listeners.remove(rerun)
        }
    }

    /** A missing or deleted document is an error. */
    fun <M> get(clazz: Class<M>, id: String, cb: CbModelCallback<M>) =
        background({ helper.converter.fromJson(helper.store.doc(id) ?: throw notFound(id), clazz) }, cb::onError, cb::onResponse)

    /** Gives the model an id when it has none, and stores its blobs as attachments. */
    fun <M> save(clazz: Class<M>, model: CbModel, cb: CbModelCallback<M>) {
        val id = model._id ?: UUID.randomUUID().toString()
        model._id = id
        val json = helper.converter.toJson(model)
        val blobs = model.attachedBlobs.toList()
        background({
            helper.store.put(id, json, blobs)
            if (clazz.isInstance(model)) clazz.cast(model) else helper.converter.fromJson(json, clazz)
        }, cb::onError) {
            cb.onResponse(it)
            cb.onResponseId(id)
        }
    }

    /** Leaves a tombstone, so that the deletion is pushed. */
    fun <M> delete(clazz: Class<M>, id: String?, cb: CbModelCallback<M>) {
        if (id == null) return helper.store.onMain { cb.onError(NOT_FOUND, "No document id") }
        background({
            val doc = helper.store.doc(id) ?: throw notFound(id)
            helper.store.tombstone(id, doc)
            helper.converter.fromJson(doc, clazz)
        }, cb::onError) {
            cb.onResponse(it)
            cb.onResponseId(id)
        }
    }

    /** The attachment named, or all of the document's attachments when name is "". */
    fun <M> getAttachment(@Suppress("UNUSED_PARAMETER") clazz: Class<M>, docId: String, name: String, cb: CbModelCallback<M>) =
        background({
            helper.store.doc(docId) ?: throw notFound(docId)
            helper.store.attachments(docId, name)
        }, cb::onError, cb::onAttachmentReceived)

    private fun <M> execute(clazz: Class<M>): List<M> = rows().map { convert(it, clazz) }

    private fun <M> convert(json: JsonObject, clazz: Class<M>): M = helper.converter.fromJson(json, clazz)

    private fun rows(): List<JsonObject> {
        val docs = helper.store.liveDocs()
        val rows = join?.let { (joined, main) ->
            val byValue = docs.groupBy { valueAt(it, joined.path) }
            docs.flatMap { m -> valueAt(m, main.path)?.let { byValue[it] }.orEmpty().map { j -> Row(m, j, joined.alias) } }
        } ?: docs.map { Row(it, null, null) }
        var result = rows.filter { row -> conditions.all { terms -> terms.any { it.matches(row.doc(it.p.alias)) } } }
        order?.let { (p, o) ->
            val byValue = Comparator<Row> { a, b -> compare(valueAt(a.doc(p.alias), p.path), valueAt(b.doc(p.alias), p.path)) }
            result = result.sortedWith(if (o == DbQuery.ORDER.DSC) byValue.reversed() else byValue)
        }
        limit?.let { result = result.take(it) }
        return result.map { row ->
            fields?.let { f ->
                JsonObject().apply { f.forEach { p -> valueAt(row.doc(p.alias), p.path)?.let { add(p.path.substringAfterLast('.'), it) } } }
            } ?: row.main
        }
    }

    private fun <R> background(work: () -> R, onError: (Int, String) -> Unit, onResult: (R) -> Unit) {
        helper.store.executor.execute {
            val result = runCatching(work)
            helper.store.onMain {
                result.fold(onResult) { onError(if (it is NoSuchElementException) NOT_FOUND else FAILED, it.message ?: it.toString()) }
            }
        }
    }

    /** One result row: a document of the main alias, and its joined document if any. */
    private class Row(val main: JsonObject, val joined: JsonObject?, val joinedAlias: String?) {
        fun doc(alias: String?): JsonObject = if (joined != null && alias == joinedAlias) joined else main
    }

    companion object {
        private const val NOT_FOUND = 404
        private const val FAILED = 500

        fun from(cb: CbHelper): DeQuery<Any?> = DeQuery(cb)

        @JvmName("fromTyped")
        fun <R> from(cb: CbHelper): DeQuery<R> = DeQuery(cb)

        private fun notFound(id: String) = NoSuchElementException("Document $id not found")

        /** Missing and null sort first; numbers by value, the rest by their text. */
        private fun compare(a: JsonElement?, b: JsonElement?): Int = when {
            a == null || b == null -> compareValues(a != null, b != null)
            a.isJsonPrimitive && a.asJsonPrimitive.isNumber && b.isJsonPrimitive && b.asJsonPrimitive.isNumber -> a.asDouble.compareTo(b.asDouble)
            else -> text(a).compareTo(text(b))
        }

        private fun text(e: JsonElement) = if (e.isJsonPrimitive) e.asString else e.toString()
    }
}

/** One condition of a query; its value is compared with the value at the property's dotted path. */
internal class Condition(val p: CbDataSource.Property, private val op: WHERE, private val value: Any?) {
    fun matches(doc: JsonObject): Boolean {
        val found = valueAt(doc, p.path)
        return when (op) {
            WHERE.EQUALS -> if (value == null) found == null else found == json(value)
            WHERE.NOT_EQUALS -> found != null && found != json(value)
            WHERE.CONTAINS -> found != null && found.isJsonPrimitive && found.asJsonPrimitive.isString && value != null && found.asString.contains(value.toString())
            WHERE.IN -> found != null && (value as? Iterable<*>)?.any { found == json(it) } == true
            WHERE.IS_NULL_OR_MISSING -> found == null
        }
    }

    private companion object {
        val gson = Gson()
        fun json(v: Any?): JsonElement = gson.toJsonTree(v)
    }
}

/** The value at a dotted path, or null when it is missing or null. */
internal fun valueAt(doc: JsonObject, path: String): JsonElement? =
    path.split('.').fold<String, JsonElement?>(doc) { e, key -> (e as? JsonObject)?.get(key) }?.takeUnless { it.isJsonNull }
