package app

import app.arrays.ArrayStrings
import app.callbacks.SingleArgCallback
import app.callbacks.TwoArgCallback
import app.coroutine.CoroutineUtils
import app.resumption.Resumable
import app.ruler.RulerUtils
import app.ruler.RulerView
import app.runtime.NoValue
import app.runtime.Outcomes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import java.lang.reflect.Proxy

class LibraryPartsTest {
    private class Completion(private val failOnValue: RuntimeException? = null) : Resumable {
        val outcomes = mutableListOf<Any?>()

        override fun resumeWith(outcome: Any?) {
            outcomes += outcome
            if (failOnValue != null && outcome !is Outcomes.Failure) throw failOnValue
        }
    }

    private fun Completion.failure() = (outcomes.single() as Outcomes.Failure).exception

    @Test
    fun arraysReadAsBracketedLists() {
        assertEquals("[1, 2, 3]", ArrayStrings.toStringIntArray(intArrayOf(1, 2, 3)))
        assertEquals("[-1, 0]", ArrayStrings.toStringByteArray(byteArrayOf(-1, 0)))
        assertEquals("[7]", ArrayStrings.toStringShortArray(shortArrayOf(7)))
        assertEquals("[]", ArrayStrings.toStringLongArray(longArrayOf()))
        assertEquals("null", ArrayStrings.toStringIntArray(null))
    }

    @Test
    fun startCoroutineRunsTheBlockAndItsResultOrFailureReachesTheCompletion() {
        val completion = Completion()
        CoroutineUtils.startCoroutine(TwoArgCallback { receiver, _ -> "$receiver!" }, "salom", completion, null)
        assertEquals(listOf<Any?>("salom!"), completion.outcomes)

        val failing = Completion()
        val error = IllegalStateException("block")
        CoroutineUtils.startCoroutine(TwoArgCallback { _, _ -> throw error }, null, failing, null)
        assertSame(error, failing.failure())
    }

    @Test
    fun aFailureWhileStartingGoesToOnErrorOrElseToTheCompletionAndTheCaller() {
        val error = IllegalStateException("completion")
        val handled = mutableListOf<Any?>()
        CoroutineUtils.startCoroutine(TwoArgCallback { _, _ -> 1 }, null, Completion(error), SingleArgCallback { handled.add(it) })
        assertEquals(listOf<Any?>(error), handled)

        val completion = Completion(error)
        assertSame(error, assertThrows(IllegalStateException::class.java) {
            CoroutineUtils.`startCoroutine$default`(TwoArgCallback { _, _ -> 1 }, null, completion, SingleArgCallback { handled.add(it) }, 4, null)
        })
        assertSame(error, (completion.outcomes.last() as Outcomes.Failure).exception)
        assertEquals(1, handled.size)
    }

    @Test
    fun startCoroutineImmediatelyResumesWithNoValueAndReportsAFailure() {
        val resumed = mutableListOf<Any?>()
        CoroutineUtils.startCoroutineImmediately(Resumable { resumed.add(it) }, Completion())
        assertEquals(listOf<Any?>(NoValue.INSTANCE), resumed)

        val error = IllegalArgumentException("start")
        val completion = Completion()
        assertSame(error, assertThrows(IllegalArgumentException::class.java) {
            CoroutineUtils.startCoroutineImmediately(Resumable { throw error }, completion)
        })
        assertSame(error, completion.failure())
    }

    @Test
    fun rulerUtilsLeaveTheRulerAlone() {
        val calls = mutableListOf<String>()
        val ruler = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RulerView::class.java)) { _, method, _ ->
            calls += method.name
            null
        } as RulerView
        RulerUtils.applyStart(ruler, 1f)
        RulerUtils.applyEnd(ruler, 2f)
        assertEquals(emptyList<String>(), calls)
    }
}
