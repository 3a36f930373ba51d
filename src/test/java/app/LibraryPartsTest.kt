/*
 * Plain JUnit checks, without Android, of the app's helper classes: array printing, the coroutine
 * start helpers with their success and failure paths, and that RulerUtils touches nothing on a
 * ruler.
 */
package app

import app.arrays.ArrayStrings
import app.coroutine.CoroutineUtils
import app.ruler.RulerUtils
import app.ruler.RulerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class LibraryPartsTest {
    /**
     * Records every outcome in order and, when failOnValue is given, throws it after recording a
     * success. A test can then see one error reach both the caller and the completion.
     */
    private class Completion(private val failOnValue: RuntimeException? = null) : Continuation<Any?> {
        val outcomes = mutableListOf<Result<Any?>>()

        override val context: CoroutineContext = EmptyCoroutineContext

        override fun resumeWith(result: Result<Any?>) {
            outcomes += result
            if (failOnValue != null && result.isSuccess) throw failOnValue
        }
    }

    /**
     * Gives the last outcome's exception, or null for a success; it throws NoSuchElementException
     * if nothing was recorded.
     */
    private fun Completion.failure() = outcomes.last().exceptionOrNull()

    @Test
    fun arraysReadAsBracketedLists() {
        // Each primitive array prints as its elements in brackets, joined by ", ".
        assertEquals("[1, 2, 3]", ArrayStrings.toStringIntArray(intArrayOf(1, 2, 3)))
        assertEquals("[-1, 0]", ArrayStrings.toStringByteArray(byteArrayOf(-1, 0)))
        assertEquals("[7]", ArrayStrings.toStringShortArray(shortArrayOf(7)))
        // An empty array gives "[]".
        assertEquals("[]", ArrayStrings.toStringLongArray(longArrayOf()))
        // A null array gives the text "null" rather than throwing.
        assertEquals("null", ArrayStrings.toStringIntArray(null))
    }

    @Test
    fun startCoroutineRunsTheBlockAndItsResultOrFailureReachesTheCompletion() {
        val completion = Completion()
        // The block receives "salom" as its receiver and returns "salom!", which must arrive as
        // the only outcome.
        CoroutineUtils.startCoroutine({ receiver: Any?, _: Any? -> "$receiver!" }, "salom", completion, null)
        assertEquals(listOf(Result.success<Any?>("salom!")), completion.outcomes)

        val failing = Completion()
        val error = IllegalStateException("block")
        // A block that throws must have that same exception object delivered to the completion.
        CoroutineUtils.startCoroutine({ _: Any?, _: Any? -> throw error }, null, failing, null)
        assertSame(error, failing.failure())
    }

    @Test
    fun aFailureWhileStartingReachesTheCompletionAndTheCaller() {
        val error = IllegalStateException("completion")
        val completion = Completion(error)
        assertSame(error, assertThrows(IllegalStateException::class.java) {
            // The completion throws on the success value 1. That error must come out of the call
            // and also be resumed into the same completion as a failure, so the completion is
            // resumed twice.
            CoroutineUtils.`startCoroutine$default`({ _: Any?, _: Any? -> 1 }, null, completion, null, 4, null)
        })
        assertEquals(Result.success<Any?>(1), completion.outcomes.first())
        assertSame(error, completion.failure())
    }

    @Test
    fun startCoroutineImmediatelyResumesWithUnitAndReportsAFailure() {
        val resumed = mutableListOf<Any?>()
        // The given continuation must be resumed exactly once, with Unit.
        CoroutineUtils.startCoroutineImmediately(Continuation<Unit>(EmptyCoroutineContext) { resumed.add(it.getOrNull()) }, Completion())
        assertEquals(listOf<Any?>(Unit), resumed)

        val error = IllegalArgumentException("start")
        val completion = Completion()
        assertSame(error, assertThrows(IllegalArgumentException::class.java) {
            // An exception thrown by the resumed continuation reaches both the caller and the
            // completion.
            CoroutineUtils.startCoroutineImmediately(Continuation<Unit>(EmptyCoroutineContext) { throw error }, completion)
        })
        assertSame(error, completion.failure())
    }

    @Test
    fun rulerUtilsLeaveTheRulerAlone() {
        val calls = mutableListOf<String>()
        // The proxy records the name of any method called on it and returns null, so an empty list
        // proves applyStart and applyEnd called nothing.
        val ruler = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RulerView::class.java)) { _, method, _ ->
            calls += method.name
            null
        } as RulerView
        RulerUtils.applyStart(ruler, 1f)
        RulerUtils.applyEnd(ruler, 2f)
        assertEquals(emptyList<String>(), calls)
    }
}
