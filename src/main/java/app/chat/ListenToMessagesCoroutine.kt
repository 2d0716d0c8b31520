package app.chat

import app.model.Message

class ListenToMessagesCoroutine(
    private val messages: List<Message>,
    private val viewModel: ChatViewModel
) {
    suspend fun run() {
        val lastMessage = messages[messages.size - 1]
        val previousState = viewModel.unreadRepo.getOneUnread(viewModel.trackerId + ":" + viewModel.userId)
        if (previousState?.messageId != lastMessage.messageId) {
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
