/*
 * Saves a photo string for the current tracker, passing null for both trailing arguments.
 */
package app.tracker

suspend fun TrackerViewModel.setPhoto(photoString: String) =
        databaseRepo.setPhotoString(currentTracker.id, photoString, null, null)
