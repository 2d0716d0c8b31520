package app.tracker.create

import app.util2.LocationUtils
import crypto.CipherHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.random.Random

/**
 * The create button's work: makes the room in the Realtime Database (which mints its id, stores
 * the creator's key pair and marker hue, and makes the creator its owner), then writes the room
 * document with the name, capacity, a new password and the creator as owner and only member.
 * Success sets roomCreated; a failure at either step reports the create error.
 */
class TryAddNewTrackerSuspend(
    private val viewModel: CreateTrackerViewModel,
    private val name: String,
    private val capacity: Int,
    private val versionCode: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The private key is kept encrypted with a key derived from the signed-in account id, the
        // same id the room screen derives it from again.
        val keys = CipherHelper.generateKeyBundle(viewModel.accountId)
        // Only set if addNewTracker calls its success callback before returning; otherwise the
        // method stops at the next line.
        var trackerId: String? = null
        viewModel.firebaseDatabaseRepo.addNewTracker(
            Random.nextInt(360), keys.first, keys.second,
            { trackerId = it },
            { CreateTrackerViewModel.reportCreateError(viewModel) }
        )
        // When the first step failed, the error was already reported and the room document is not
        // written.
        val id = trackerId ?: return
        // Letters and symbols, as a new password made from the room info screen.
        val password = LocationUtils.randomString(10, false, false, true, null)
        viewModel.firestoreRepo.addNewTracker(
            id, name, capacity, password, versionCode,
            { viewModel.roomCreated.postValue(true) },
            { CreateTrackerViewModel.reportCreateError(viewModel) }
        )
    }
}
