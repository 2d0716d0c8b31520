package app.chat

import kotlinx.coroutines.CoroutineScope

class SendMessageCoroutine(
    private val viewModel: ChatViewModel,
    private val userName: String,
    private val messageText: String,
    private val onResult: (String) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.databaseRepo.sendMessage(
            roomId = viewModel.trackerId!!,
            userName = userName,
            msg = messageText,
            keyMap = viewModel.extraHeaders,
            onSuccess = SendMessageSuccessHandler(viewModel, onResult),
            onFailure = SendMessageFailureHandler(viewModel, onResult)
        )
    }

    private class SendMessageSuccessHandler(
        private val viewModel: ChatViewModel,
        private val onResult: (String) -> Unit
    ) : () -> Unit {
        override fun invoke() {
            // The list follows the new message even if the user had scrolled away.
            viewModel.autoRefresh = true

            viewModel.cancelSync()

            // onResult receives "send_message_success" or "send_message_failed".
            onResult.invoke("send_message_success")
        }
    }

    private class SendMessageFailureHandler(
        private val viewModel: ChatViewModel,
        private val onResult: (String) -> Unit
    ) : (Exception) -> Unit {
        override fun invoke(exception: Exception) {
            // postValue can be called from any thread, including the repository's callback thread.
            viewModel.sendFailed.postValue(true)

            onResult.invoke("send_message_failed")
        }
    }
}
