package app.chat

class CheckNotifyEnabledCoroutine(
    private val viewModel: ChatViewModel,
    private val trackerId: String
) {
    suspend fun run() {
        // Check if notifications are enabled for this thread
        val unread = viewModel.unreadRepo.getOneUnread(trackerId + ":" + viewModel.userId)
        // No stored unread state for this room and user means notifications default to on.
        val notifyEnabled = unread?.notify ?: true
        viewModel.notifyEnabled.postValue(notifyEnabled)
    }
}
