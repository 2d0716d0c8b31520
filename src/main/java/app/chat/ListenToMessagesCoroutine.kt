package app.chat

import app.model.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Marks the room unread up to its newest message, unless that message is the one already stored;
 * the room's notify switch is kept. NewMessagesFunction launches it for each non-empty batch.
 */
class ListenToMessagesCoroutine(
    private val messages: List<Message>,
    private val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {
    /** The form Java launches: the completion it passes is not used. */
    constructor(messages: List<Message>, viewModel: ChatViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(messages, viewModel)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Precondition: messages is non-empty, or indexing the last element throws
        // IndexOutOfBoundsException.
        val lastMessage = messages[messages.size - 1]
        val previousState = viewModel.unreadRepo.getOneUnread(viewModel.trackerId + ":" + viewModel.userId)
        // A batch whose newest message is already stored is skipped, so repeated batches do not
        // rewrite the same unread state.
        if (previousState?.messageId != lastMessage.messageId) {
            // Keeps the room's notify switch, defaulting to on when nothing is stored.
            val notifyEnabled = previousState?.notify ?: true
            viewModel.unreadRepo.markThreadUnread(
                viewModel.trackerId!!,
                viewModel.userId,
                lastMessage.messageId,
                true,
                notifyEnabled
            )
        }
    }
}
