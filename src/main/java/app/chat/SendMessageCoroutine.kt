package app.chat

class SendMessageCoroutine(
    private val viewModel: ChatViewModel,
    private val messageText: String,
    private val messageType: String,
    private val onResult: (String) -> Unit
) {
    suspend fun run() {
        viewModel.databaseRepo.sendMessage(
            trackerId = viewModel.trackerId!!,
            text = messageText,
            type = messageType,
            extraHeaders = viewModel.extraHeaders,
            messageCallback = SendMessageSuccessHandler(viewModel, onResult),
            errorHandler = SendMessageFailureHandler(viewModel, onResult)
        )
    }

    private class SendMessageSuccessHandler(
        private val viewModel: ChatViewModel,
        private val onResult: (String) -> Unit
    ) : () -> Unit {
        override fun invoke() {
            viewModel.messagesLoading = true

            viewModel.stopSync()

            onResult.invoke("send_message_success")
        }
    }

    private class SendMessageFailureHandler(
        private val viewModel: ChatViewModel,
        private val onResult: (String) -> Unit
    ) : (Exception) -> Unit {
        override fun invoke(exception: Exception) {
            viewModel.sendFailed.value = true

            onResult.invoke("send_message_failed")
        }
    }
}
