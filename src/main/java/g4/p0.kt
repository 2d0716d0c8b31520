package g4

import com.google.firebase.messaging.FirebaseMessagingRegistrar
import y3.ca_2

class p0 : u1_2<Any?>, g6.e_2<Any?> {

    override fun a(): Any? {
        val flag: v1_2<Long> = w1_2.b
        return ca_2.r.a().a()
    }

    override fun c(container: g6.c_2): Any? =
        FirebaseMessagingRegistrar.`_lambda$getComponents$0$FirebaseMessagingRegistrar`(container)

    companion object {
        @JvmField
        val q = p0()

        @JvmField
        val r: g6.e_2<Any?> = p0()

        /**
         * Runs [action] on [collector]. If it throws, [cause] is added to that exception as suppressed
         * before it is rethrown.
         */
        @JvmStatic
        suspend fun <T> b(
            collector: x9.e_2<T>,
            action: suspend x9.e_2<T>.(Throwable?) -> Unit,
            cause: Throwable?
        ) {
            // The original exception from action propagates; cause only rides along as suppressed.
            try {
                collector.action(cause)
            } catch (ex: Throwable) {
                // Skipped when ex is cause itself, because Throwable.addSuppressed rejects
                // self-suppression with IllegalArgumentException.
                if (cause != null && cause !== ex) ex.addSuppressed(cause)
                throw ex
            }
        }

        /**
         * Passes [element] to [handler]. A failure of the handler is wrapped in a new exception,
         * or added as suppressed to [undeliveredElementException] when that one was caused by something else.
         */
        @JvmStatic
        fun <E> d(
            handler: (E) -> Unit,
            element: E,
            undeliveredElementException: z9.v_2? = null
        ): z9.v_2? {
            try {
                handler(element)
            } catch (ex: Throwable) {
                // A new exception is made when none exists yet, or when the existing one was
                // caused by this same throwable, so ex is never suppressed onto its own wrapper.
                if (undeliveredElementException == null || undeliveredElementException.cause === ex) {
                    return z9.v_2("Exception in undelivered element handler for $element", ex)
                }
                undeliveredElementException.addSuppressed(ex)
            }
            // Null when the handler succeeded and nothing was passed in.
            return undeliveredElementException
        }
    }
}
