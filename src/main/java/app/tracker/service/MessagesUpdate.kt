/*
 * Waits one second, then decides from the stored unread record for this room and user whether the
 * newest message should notify, decrypting it with the saved room private key before showing it;
 * MessagesUpdate wraps this as a suspend job.
 */
package app.tracker.service

import android.app.PendingIntent
import app.model.Message
import crypto.CipherHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import valnotia.studios.papanam.ui.tracker.tracker.service.TrackerForegroundService

suspend fun TrackerForegroundService.messagesUpdate(
    roomMessages: List<Message>, roomKey: String, userId: String, notificationPendingIntent: PendingIntent
) {
    delay(1000)
    // Returns early if the service stopped during the pause or the list is empty.
    if (stopped) return
    if (roomMessages.isEmpty()) return

    val msg = roomMessages[roomMessages.size - 1]
    val sender = unreadMessageRepo.getUnreadMessage(
        "${roomKey}:${userId}"
    )
    // With no stored record, notify and unread both default to true. Notifies only for another
    // user's message, unless the record names this message and marks it read.
    val res = sender?.notify ?: true
    val isMessageUnread = sender?.isUnread ?: true
    val isSenderEqual = sender?.messageId == msg.id
    val shouldNotify = res && (msg.senderKey != userId) && !(
            isSenderEqual && !isMessageUnread)

    var prefs = sharedPreferenceRepo.prefs

    var privateKeyBase64 = prefs.getString(
        "current room private key",
        null
    )

    if (shouldNotify && privateKeyBase64 != null)
        // Any decryption or notification failure is swallowed, so a bad key just skips the
        // notification.
        try {
            // The message key is RSA-encrypted for the room; it then decrypts the AES-encrypted content
            var privateKey = CipherHelper.decodePrivateKey(privateKeyBase64, "RSA")
            var secretKeyBytes = CipherHelper.decryptBase64(privateKey, "RSA", msg.encryptedKey)
            var secretKey = CipherHelper.decodeSecretKey(secretKeyBytes, "AES")
            var content = CipherHelper.decryptBase64(secretKey, "AES", msg.content)
            TrackerForegroundService.showNotification(this, msg.senderName, content,
                notificationPendingIntent)
        } catch (ignored: Exception) { }
}

/**
 * Launched by NewMessagesHandler for each new list of room messages.
 */
class MessagesUpdate(
    private val service: TrackerForegroundService,
    private val roomMessages: List<Message>,
    private val roomKey: String,
    private val userId: String,
    private val notificationPendingIntent: PendingIntent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        service.messagesUpdate(roomMessages, roomKey, userId, notificationPendingIntent)
}
