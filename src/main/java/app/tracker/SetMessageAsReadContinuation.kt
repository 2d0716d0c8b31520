/*
 * Marks a message as read for the current user through unreadRepo, from a coroutine.
 */
package app.tracker

suspend fun TrackerViewModel.setMessageAsRead(messageId: String) =
        unreadRepo.markAsRead(messageId, currentUserId)
