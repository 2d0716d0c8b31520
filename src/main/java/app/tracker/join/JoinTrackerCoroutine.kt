package app.tracker.join

import crypto.CipherHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.random.Random

/**
 * The join button's work: adds the user to the room document (the id and password must match a
 * room with room to spare, or the store refuses the write), then adds the user's key pair and
 * marker hue to the room in the Realtime Database. The outcome is reported once, true only when
 * both steps succeeded.
 */
class JoinTrackerCoroutine(
    private val viewModel: JoinTrackerViewModel,
    private val trackerId: String,
    private val password: String,
    private val typedTrackerId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var joined = false
        // The flag is read right after the call, so the outcome must be set by the time
        // joinTracker returns.
        viewModel.firestoreRepo.joinTracker(trackerId, password, { joined = true }, { joined = false })
        if (joined) {
            // Reset so that a failure in the second step reports false even though the first step
            // succeeded.
            joined = false
            val keys = CipherHelper.generateKeyBundle(viewModel.accountId)
            viewModel.firebaseDatabaseRepo.joinTracker(
                trackerId, Random.nextInt(360), keys.first, keys.second,
                { joined = true }, { joined = false }
            )
        }
        // Reached on every path, so the result is reported exactly once.
        JoinTrackerViewModel.reportJoinResult(viewModel, joined)
    }
}
