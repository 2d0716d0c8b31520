package e9

import d3.a_2
import app.util.k0_2
import app.util.u1_2
import app.util.v1_2
import app.util.w1_2
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import u9.h0_2
import u9.i0_2
import u9.i_2
import u9.q0_2
import u9.q1_2
import u9.u
import u9.x_2
import u9.z_2
import y3.pa_2
import z9.n_2
import z9.r_2

object f_2 : a9.a_2, u1_2 {

    /**
     * 创建一个CoroutineScope实例。
     * @param context CoroutineContext A context of coroutine
     * @return a scope of coroutines with the [context] working as a default context
     */
    fun b(context: CoroutineContext): CoroutineScope {
        // A context without a Job gets one added, so the returned scope can always be cancelled
        // through d.
        val combined = if (context[Job] == null) context + k0_2.b() else context
        return z9.d_2(combined)
    }

    /**
     * 取消一个CoroutineScope。
     * The given cause is passed on to the job.
     * @param scope the scope to be cancelled
     */
    fun d(scope: CoroutineScope, cause: CancellationException?) {
        // A scope with no Job makes this throw instead of doing nothing.
        scope.coroutineContext[Job]?.cancel(cause)
            ?: error("Scope cannot be cancelled because it does not have a job: $scope")
    }

    /**
     * 取消已被消费的通道。
     * @param channel the channel
     */
    fun e(channel: ReceiveChannel<*>, cause: Throwable?) {
        // A null cause cancels the channel plainly; any other cause is passed through if it is
        // already a CancellationException, otherwise wrapped with the original kept as its cause.
        val exception = if (cause == null) null else {
            (cause as? CancellationException) ?: CancellationException("Channel was consumed, consumer had failed").also {
                it.initCause(cause)
            }
        }

        channel.cancel(exception)
    }

    @JvmField
    val r = intArrayOf(16842755, 16842960, 16842961)

    @JvmField
    val s = intArrayOf(16842755, 16842961)

    override fun a(): Any? {
        val flag: v1_2<Long> = w1_2.b
        return pa_2.r.a().a()
    }

    fun n(b: Byte): String {
        val cs = CharArray(2)
        val digits = a_2.r

        // The high nibble comes first, so a byte of 0x3C gives digits[3] then digits[12].
        cs[0] = digits[(b.toInt() ushr 4) and 0xF]  // high
        cs[1] = digits[b.toInt() and 0xF]           // low

        return String(cs)
    }

    /**
     * Compares a range of bytes from one array with a range of another. The bounds of the source and
     * destination byte ranges is unchecked, so be certain of the arithmetic used.
     */
    fun c(
        segmentData: ByteArray,
        segmentPos: Int,
        bytes: ByteArray,
        bytesOffset: Int,
        bytesLimit: Int
    ): Boolean {
        // Checks exactly bytesLimit bytes starting at each offset; a limit of zero returns true,
        // and out-of-range offsets throw from the array access.
        for (i in 0 until bytesLimit) {
            if (segmentData[i + segmentPos] != bytes[i + bytesOffset]) return false
        }
        return true
    }

    fun f(size: Long, offset: Long, byteCount: Long) {
        // OR-ing offset and byteCount is negative when either one is, so one test covers both;
        // size - offset < byteCount avoids the overflow offset + byteCount could cause. Example:
        // size 10, offset 4 allows at most 6 bytes.
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }

    /** Wraps the executor in a new dispatcher unless it is already an [i0_2], which gives its own. */
    fun i(executor: Executor): z_2? =
        if ((executor as? i0_2) == null) q0_2(executor) else (executor as i0_2).dispatcher

    /** Checks whether `mode` is one of the cancellable continuation modes. */
    fun k(mode: Int): Boolean =
        mode == 1 || mode == 2

    /** Registers a handler on the continuation that disposes [handle] on cancellation. */
    fun h(continuation: u9.h_2<*>, handle: u9.k0_2) {
        continuation.b(u9.e_2(handle, 1))
    }

    /**
     * Resumes [delegate] with the task's result, either directly or, when [undispatched] is set,
     * inside the delegate's thread context.
     */
    fun l(task: h0_2<*>, delegate: Continuation<Any?>, undispatched: Boolean) {
        // The state is read once and used for both the exception check and the value, so both come
        // from the same snapshot.
        val state = task.l()
        val exception = task.f(state)
        val result: Result<Any?> = if (exception != null) {
            Result.failure(exception)
        } else {
            Result.success(task.h(state))
        }
        if (undispatched) {
            val dispatched = delegate as z9.e_2<Any?>
            val continuation = dispatched.u
            val countOrElement = dispatched.w
            val context = continuation.context
            val oldValue = r_2.c(context, countOrElement)
            // The thread context is updated before resuming; when the returned marker matches
            // r_2.a_4 no completion is tracked.
            val undispatchedCompletion: q1_2? = if (oldValue !== r_2.a_4) {
                x_2.b(continuation, context, oldValue)
            } else {
                null
            }
            try {
                dispatched.u.resumeWith(result)
            } finally {
                // The old thread context is restored even if resumeWith throws, unless the tracked
                // completion reports otherwise through k0().
                if (undispatchedCompletion == null || undispatchedCompletion.k0()) {
                    r_2.a(context, oldValue)
                }
            }
        } else {
            delegate.resumeWith(result)
        }
    }

    /** Returns a reusable cancellable continuation for [delegate] when one can be claimed, else a new one. */
    fun <T> j(delegate: Continuation<T>): i_2<T> {
        // Anything that is not a z9.e_2 gets a fresh continuation with mode 1; only z9.e_2
        // delegates may reuse one, and they use mode 2.
        if (delegate !is z9.e_2<*>) {
            return i_2(delegate, 1)
        }
        var reusable = (delegate as z9.e_2<T>).q()
        // A reusable continuation that fails E() is thrown away and replaced by a new one.
        if (reusable == null || !reusable.E()) {
            reusable = null
        }
        return reusable ?: i_2(delegate, 2)
    }

    /** Runs [block] in a new scope coroutine bound to [continuation]. */
    fun g(block: Function2<*, *, *>?, continuation: Continuation<Any?>): Any? {
        val coroutine = n_2(continuation.context, continuation)
        return m(coroutine, coroutine, block)
    }

    /**
     * Starts [block] with [receiver] undispatched and returns its result, or
     * [COROUTINE_SUSPENDED] when the coroutine has not completed yet.
     */
    fun <T, R> m(coroutine: n_2<T>, receiver: R, block: Function2<*, *, *>?): Any? {
        val result: Any? = try {
            (block as (R, Continuation<T>) -> Any?).invoke(receiver, coroutine)
        } catch (e: Throwable) {
            // A throw from the block is turned into a value and goes through the same completion
            // path as a normal result.
            u(e)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = coroutine.N(result)
        // If completion is still pending, the caller suspends even though the block itself
        // returned.
        if (state === d8.a_2.y) return COROUTINE_SUSPENDED
        // A failed completion is thrown to the caller rather than returned.
        if (state is u) throw state.a
        return d8.a_2.d(state)
    }
}
