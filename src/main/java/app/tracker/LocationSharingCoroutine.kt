package app.tracker

import kotlinx.coroutines.delay

suspend fun setLocationSharing(viewModel: TrackerActivityViewModel, isSharing : Boolean, onComplete : () -> Unit, onError : (Exception) -> Unit){
    // Waits 2000 ms before writing the sharing flag; cancelling the coroutine during the wait
    // skips the write.
    delay(2000)
    viewModel.databaseRepo.setShareLocation(viewModel.getCurrentTracker().id, isSharing, onComplete, onError)
}
