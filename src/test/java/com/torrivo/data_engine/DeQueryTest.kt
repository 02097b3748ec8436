/*
 * Exercises DeQuery's builder directly on its own CbHelper: filters, ordering, limits, selected
 * keys, joins between two aliases, attachments, deletion and live queries. The await here differs
 * from the shared one: it asserts that every answer lands on the main thread and that exactly one
 * answer arrived. Helpers wrap the engine's query and model callbacks so errors turn into null or
 * the string "error", which lets the tests compare outcomes directly.
 */
package com.torrivo.data_engine

import android.app.Application
import android.os.Looper
import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.couchbasecoremodels.CbModel
import com.torrivo.data_engine.sources.databases.DbQuery.ORDER
import com.torrivo.data_engine.sources.databases.DbQuery.WHERE
import com.torrivo.data_engine.sources.databases.couchbase.CbDataSource
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import com.torrivo.data_engine.sources.databases.couchbase.expression.NestedExpression
import com.torrivo.geologist.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeQueryTest {

    /**
     * Every field is nullable with a default, so documents can leave fields missing; location
     * nests a Doc for the join test.
     */
    class Doc(
        var name: String? = null,
        var status: String? = null,
        var deleted: Boolean? = null,
        var rank: Int? = null,
        var location: Doc? = null,
    ) : CbModel()

    private val helper = CbHelper.Builder(RuntimeEnvironment.getApplication(), "test").build()

    /** Waits for an engine answer, which must come on the main thread. */
    private fun <R> await(call: ((R) -> Unit) -> Unit): R {
        val results = mutableListOf<R>()
        call {
            assertTrue(Looper.getMainLooper().isCurrentThread)
            results.add(it)
        }
        waitFor(5_000) { results.isNotEmpty() }
        /**
         * single() also fails if a second answer came during the wait.
         */
        return results.single()
    }

    private fun queryCallback(res: (List<Doc>?) -> Unit) = object : DeQuery.CbQueryCallback<Doc> {
        override fun onResponse(responseList: List<Doc>) = res(responseList)
        override fun onError(errorCode: Int, errorMessage: String) = res(null)
    }

    /**
     * The !! makes a query error fail the test, since queryCallback turns onError into null.
     */
    private fun names(query: DeQuery<Any?>) = await<List<Doc>?> { query.run(Doc::class.java, queryCallback(it)) }!!.map { it.name }

    private fun save(doc: Doc, vararg blobs: CbBlob): String = await { res ->
        doc.addBlobs(*blobs)
        DeQuery.from(helper).save(Doc::class.java, doc, object : DeQuery.CbModelCallback<Doc> {
            override fun onResponse(model: Doc) {}
            // Only the id is passed on, so save returns the new document's id.
            override fun onResponseId(id: String) = res(id)
            override fun onError(errorCode: Int, errorMessage: String) {}
        })
    }

    /** Calls back with "error" on onError, else with what the call delivers. */
    private fun modelCall(call: (DeQuery.CbModelCallback<Doc>) -> Unit): Any = await { res ->
        call(object : DeQuery.CbModelCallback<Doc> {
            override fun onResponse(model: Doc) = res(model)
            override fun onResponseId(id: String) {}
            override fun onError(errorCode: Int, errorMessage: String) = res("error")
            override fun onAttachmentReceived(byteArray: List<CbBlob>) = res(byteArray)
        })
    }

    @Test
    fun whereOperatorsOrderAndLimit() {
        // Drift is ACTIVE with deleted=false, South is INVALID with no deleted field, and Ramp has
        // neither status nor deleted.
        save(Doc("North drift", "ACTIVE", deleted = false, rank = 2))
        save(Doc("South", "INVALID", rank = 1))
        save(Doc("North ramp", rank = 3))
        val q = { DeQuery.from(helper) }

        // EQUALS null matches a missing field; NOT_EQUALS does not match one.
        assertEquals(listOf("South", "North ramp"), names(q().where("deleted", WHERE.EQUALS, null)))
        assertEquals(listOf("North drift"), names(q().where("status", WHERE.NOT_EQUALS, "INVALID")))
        // NOT_EQUALS drops a missing status, so the OR with IS_NULL_OR_MISSING brings Ramp back,
        // while South stays out as INVALID.
        assertEquals(listOf("North drift", "North ramp"), names(q().and(
            NestedExpression.create("status", WHERE.NOT_EQUALS, "INVALID").or("status", WHERE.IS_NULL_OR_MISSING, null))))
        assertEquals(listOf("North drift", "South"), names(q().where("status", WHERE.IN, listOf("ACTIVE", "INVALID"))))
        // Drift contains North but has deleted=false, which EQUALS null does not match.
        assertEquals(listOf("North ramp"), names(q().where("name", WHERE.CONTAINS, "North").and("deleted", WHERE.EQUALS, null)))
        // Ranks in descending order are 3, 2, 1, and the limit keeps the first two.
        assertEquals(listOf("North ramp", "North drift"), names(q().orderBy("rank", ORDER.DSC).limit(2)))
        // select keeps only the given keys
        assertEquals(listOf(null, null, null), await<List<Doc>?> { q().select("_id").run(Doc::class.java, queryCallback(it)) }!!.map { it.status })
    }

    @Test
    fun joinPairsDocumentsOfTwoAliases() {
        val north = save(Doc("North").apply { type = "loc" })
        val south = save(Doc("South").apply { type = "loc" })
        save(Doc("Empty").apply { type = "loc" })
        // North gets two progress rows and South one; Empty gets none, so the join leaves it out.
        listOf(north to 3, south to 1, north to 2).forEach { (id, rank) ->
            save(Doc(status = "done", rank = rank, location = Doc().apply { _id = id }).apply { type = "progress" })
        }
        val loc = CbDataSource.of("loc")
        val progress = CbDataSource.of("progress")
        val rows = await<List<Doc>?> {
            DeQuery.from<Doc>(helper)
                .select(loc.property("_id"), loc.property("name"), progress.property("rank"))
                .withJoin(progress.property("location._id"), loc.property("_id"))
                .and(loc.property("type"), WHERE.EQUALS, "loc")
                .and(progress.property("type"), WHERE.EQUALS, "progress")
                .orderBy(progress.property("rank"), ORDER.ASC)
                .run(Doc::class.java, queryCallback(it))
        }!!
        // One row per matching pair, ordered by progress rank: South 1, then North 2 and North 3.
        assertEquals(listOf("South" to 1, "North" to 2, "North" to 3), rows.map { it.name to it.rank })
        // _id is taken from the loc alias, so the rows carry location ids, with North appearing
        // twice.
        assertEquals(listOf(south, north, north), rows.map { it._id })
    }

    @Test
    fun saveGetAttachmentsAndDelete() {
        val id = save(Doc("Photo"), CbBlob("a.png", byteArrayOf(1, 2), "image/png"), CbBlob("b.png", byteArrayOf(3), "image/png"))
        assertEquals("Photo", (modelCall { DeQuery.from(helper).get(Doc::class.java, id, it) } as Doc).name)
        @Suppress("UNCHECKED_CAST")
        val all = modelCall { DeQuery.from(helper).getAttachment(Doc::class.java, id, "", it) } as List<CbBlob>
        assertEquals(listOf("a.png", "b.png"), all.map { it.name })
        assertEquals(listOf(3.toByte()), (modelCall { DeQuery.from(helper).getAttachment(Doc::class.java, id, "b.png", it) } as List<*>)
            .map { (it as CbBlob).data.single() })

        // delete answers with the document as it was before removal.
        assertEquals("Photo", (modelCall { DeQuery.from(helper).delete(Doc::class.java, id, it) } as Doc).name)
        // The tombstone is hidden from get, attachments and queries.
        assertEquals("error", modelCall { DeQuery.from(helper).get(Doc::class.java, id, it) })
        assertEquals("error", modelCall { DeQuery.from(helper).getAttachment(Doc::class.java, id, "", it) })
        assertEquals(emptyList<String>(), names(DeQuery.from(helper)))
    }

    @Test
    fun liveQueryReportsEachChangeOfItsResultUntilStopped() {
        val answers = mutableListOf<List<String?>>()
        // The returned token ends the live query; the first answer is the current result, which is
        // empty.
        val token = DeQuery.from(helper).where("status", WHERE.EQUALS, "ACTIVE")
            .runLive(Doc::class.java, queryCallback { answers.add(it!!.map { doc -> doc.name }) })
        waitFor(5_000) { answers.size == 1 }
        save(Doc("A", "ACTIVE"))
        waitFor(5_000) { answers.size == 2 }
        assertEquals(listOf(emptyList(), listOf("A")), answers)
        save(Doc("C", "CLOSED")) // leaves its result as it was
        names(DeQuery.from(helper)) // queued after any re-run
        assertEquals(2, answers.size)
        // After stop, a matching save brings no answer.
        token.stop()
        save(Doc("B", "ACTIVE"))
        names(DeQuery.from(helper)) // queued after any re-run
        assertEquals(2, answers.size)
    }
}
