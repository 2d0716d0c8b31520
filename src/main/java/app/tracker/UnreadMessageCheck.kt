package app.tracker

import app.model.UnreadMessage
import kotlinx.coroutines.CoroutineScope

/**
 * Tells onResult whether the current user has an unread message in the room, from the unread
 * records stored for "trackerId:userId".
 */
class UnreadMessageCheck(
    private val records: List<UnreadMessage>?,
    private val viewModel: TrackerViewModel,
    private val trackerId: String,
    private val onResult: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val key = "$trackerId:${viewModel.currentUserId}"
        // For example, room "r1" and user "u7" give key "r1:u7". Null records count as empty and
        // give false.
        onResult(records.orEmpty().any { it.id == key && it.isUnread })
    }
}
