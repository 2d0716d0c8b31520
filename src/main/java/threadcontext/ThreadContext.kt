package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * [NO_THREAD_ELEMENTS] is a special marker meaning that "there are no thread context elements",
 * so nothing has to be restored afterwards.
 */
private val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

/**
 * Updates the thread context for [context] and returns the previous state,
 * which is later passed to [restoreThreadContext].
 * The [oldState] can be either a `countOrElement` that was computed before or a `null`.
 */
internal fun prepareThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var _oldState = oldState
    if (_oldState == null) _oldState = countThreadElements(context)
    return when {
        _oldState === 0 -> NO_THREAD_ELEMENTS
        // With two or more elements, each previous value is kept in a ThreadState so all of them
        // can be restored.
        _oldState is Int -> context.fold(ThreadState(context, _oldState), UpdateThreadStateFn)
        else -> (_oldState as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

/**
 * Restores the thread context from the state returned by [prepareThreadContext].
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return // very fast path when there were no changes in TL
    if (oldState is ThreadState) {
        // Restore in reverse of update order, so nested thread-local changes unwind last-in
        // first-out.
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        // Exactly one element was counted, so this fold finds that same element again.
        val element = context.fold(null, FindThreadElementFn) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

/**
 * Returns a `countOrElement`: `0` when [context] has no [ThreadContextElement],
 * the element itself when there is exactly one, and their count otherwise.
 */
private fun countThreadElements(context: CoroutineContext): Any = context.fold(0, CountElementsFn)!!

/**
 * The count runs 0, then the lone element, then 2, 3 and so on; a held element counts as one
 * before adding.
 */
private val CountElementsFn = { countOrElement: Any?, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        val countFromOne = if (countOrElement is Int) countOrElement else 1
        if (countFromOne == 0) element else countFromOne + 1
    } else {
        countOrElement
    }
}

private val FindThreadElementFn = { last: ThreadContextElement<*>?, next: CoroutineContext.Element ->
    last ?: next as? ThreadContextElement<*>
}

private val UpdateThreadStateFn = { state: ThreadState, 	element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        val prevValue = element.updateThreadContext(state.context)
        state.index.let { index ->
            state.values[index] = prevValue
            state.elements[index] = element as ThreadContextElement<Any?>
        }
        // The next element fills the next slot, so slot order matches fold order.
        state.index = state.index + 1
    }
    state
}
