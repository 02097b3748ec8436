package com.torrivo.data_engine.sources.databases.couchbase

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torrivo.couchbasecoremodels.CbBlob
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The local document database, one SQLite file per database name: documents as JSON with a
 * tombstone flag, a pending-push flag and a local sequence; their attachments; and the replicators'
 * checkpoints. Local writes are marked for push. After every write the listeners are told whether
 * it was local (true) or replicated (false).
 */
internal class CbStore(context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {

    /** A document waiting to be pushed, with its attachments. */
    class Pending(val id: String, val json: JsonObject, val deleted: Boolean, val seq: Long, val blobs: List<CbBlob>)

    /** A replicated document; a null json is a deletion. */
    class Pulled(val id: String, val json: JsonObject?, val blobs: List<CbBlob>)

    /** The single thread that runs the queries and writes the callers ask for. */
    val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "db-$name").apply { isDaemon = true } }
    val listeners = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private val main = Handler(Looper.getMainLooper())

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE docs (id TEXT PRIMARY KEY, type TEXT, json TEXT NOT NULL, deleted INTEGER NOT NULL DEFAULT 0, pending INTEGER NOT NULL DEFAULT 0, seq INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE attachments (doc_id TEXT NOT NULL, name TEXT NOT NULL, content_type TEXT, data BLOB NOT NULL, PRIMARY KEY (doc_id, name))")
        db.execSQL("CREATE TABLE checkpoints (id TEXT PRIMARY KEY, seq TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun onMain(block: () -> Unit) {
        main.post(block)
    }

    /** The document, or null when it is missing or deleted. */
    fun doc(id: String): JsonObject? =
        readableDatabase.rawQuery("SELECT json FROM docs WHERE id = ? AND deleted = 0", arrayOf(id)).use {
            if (it.moveToFirst()) JsonParser.parseString(it.getString(0)).asJsonObject else null
        }

    /** Every document that is not deleted, in the order they were written. */
    fun liveDocs(): List<JsonObject> =
        readableDatabase.rawQuery("SELECT json FROM docs WHERE deleted = 0 ORDER BY seq", null).use {
            generateSequence { if (it.moveToNext()) JsonParser.parseString(it.getString(0)).asJsonObject else null }.toList()
        }

    /** Attachments of a document: the one named, or all of them for "". */
    fun attachments(docId: String, name: String): List<CbBlob> {
        val sql = "SELECT name, data, content_type FROM attachments WHERE doc_id = ?" + if (name.isEmpty()) " ORDER BY name" else " AND name = ?"
        return readableDatabase.rawQuery(sql, if (name.isEmpty()) arrayOf(docId) else arrayOf(docId, name)).use {
            generateSequence { if (it.moveToNext()) CbBlob(it.getString(0), it.getBlob(1), it.getString(2)) else null }.toList()
        }
    }

    /** A local save: the document replaces any earlier one, its blobs replace same-named attachments. */
    fun put(id: String, json: JsonObject, blobs: List<CbBlob>) {
        write(true) { db ->
            writeDoc(db, id, json, deleted = false, pending = true)
            blobs.forEach { writeAttachment(db, id, it) }
        }
    }

    /** A local delete: the document stays as a tombstone until it is pushed. */
    fun tombstone(id: String, json: JsonObject) {
        write(true) { db ->
            writeDoc(db, id, json, deleted = true, pending = true)
            db.delete("attachments", "doc_id = ?", arrayOf(id))
        }
    }

    /** Replicated documents land as they came, except over local changes not yet pushed. */
    fun applyPulled(docs: List<Pulled>) {
        write(false) { db ->
            docs.filterNot { isPending(db, it.id) }.forEach { doc ->
                writeDoc(db, doc.id, doc.json ?: JsonObject(), deleted = doc.json == null, pending = false)
                db.delete("attachments", "doc_id = ?", arrayOf(doc.id))
                doc.blobs.forEach { writeAttachment(db, doc.id, it) }
            }
        }
    }

    fun pending(): List<Pending> =
        readableDatabase.rawQuery("SELECT id, json, deleted, seq FROM docs WHERE pending = 1 ORDER BY seq", null).use {
            generateSequence {
                if (it.moveToNext()) Pending(it.getString(0), JsonParser.parseString(it.getString(1)).asJsonObject,
                    it.getInt(2) == 1, it.getLong(3), attachments(it.getString(0), "")) else null
            }.toList()
        }

    fun pendingCount(): Long = android.database.DatabaseUtils.queryNumEntries(readableDatabase, "docs", "pending = 1")

    /** Clears the push flag unless the document changed again since it was read. */
    fun markPushed(id: String, seq: Long) {
        writableDatabase.update("docs", ContentValues().apply { put("pending", 0) }, "id = ? AND seq = ?", arrayOf(id, seq.toString()))
    }

    fun checkpoint(key: String): String? =
        readableDatabase.rawQuery("SELECT seq FROM checkpoints WHERE id = ?", arrayOf(key)).use { if (it.moveToFirst()) it.getString(0) else null }

    fun saveCheckpoint(key: String, seq: String) {
        writableDatabase.insertWithOnConflict("checkpoints", null,
            ContentValues().apply { put("id", key); put("seq", seq) }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    private fun write(local: Boolean, block: (SQLiteDatabase) -> Unit) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            block(db)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        listeners.forEach { it(local) }
    }

    private fun isPending(db: SQLiteDatabase, id: String): Boolean =
        db.rawQuery("SELECT 1 FROM docs WHERE id = ? AND pending = 1", arrayOf(id)).use { it.moveToFirst() }

    private fun writeDoc(db: SQLiteDatabase, id: String, json: JsonObject, deleted: Boolean, pending: Boolean) {
        db.execSQL(
            "INSERT OR REPLACE INTO docs (id, type, json, deleted, pending, seq) VALUES (?, ?, ?, ?, ?, (SELECT IFNULL(MAX(seq), 0) + 1 FROM docs))",
            arrayOf(id, json.get("type")?.takeIf { it.isJsonPrimitive }?.asString, json.toString(), if (deleted) 1 else 0, if (pending) 1 else 0)
        )
    }

    private fun writeAttachment(db: SQLiteDatabase, docId: String, blob: CbBlob) {
        db.insertWithOnConflict("attachments", null, ContentValues().apply {
            put("doc_id", docId); put("name", blob.name); put("content_type", blob.mimeType); put("data", blob.data)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
