/*
 * Finishes a successful leave: logs it, clears the room-and-user unread key, flags leftRoomLive.
 */
package app.tracker

import androidx.core.os.bundleOf

suspend fun TrackerViewModel.leaveRoomSuccess(id: String) {
    analytics.logEvent("leave_room_success", bundleOf("value" to 1L))
    unreadRepo.clearUnread("$id:$currentUserId")
    leftRoomLive.value = true
}
