package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Stores the room's notify switch in the unread row of this room and user ("room:uid"), keeping
 * the row's unread state.
 */
class UpdateTrackerSwitchCoroutine(
    private val viewModel: ChatViewModel,
    private val trackerId: String,
    private val notify: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val unread = viewModel.unreadRepo.getOneUnread(trackerId + ":" + viewModel.userId)
        viewModel.unreadRepo.markThreadUnread(
            trackerId, viewModel.userId, unread?.messageId ?: "", unread?.isUnread ?: false, notify
        )
        viewModel.notifyEnabled.postValue(notify)
    }
}
