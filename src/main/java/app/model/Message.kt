package app.model

/**
 * A chat message as stored: the AES-encrypted content (Base64) and the message's AES key
 * encrypted with this user's RSA public key (Base64).
 */
data class Message(
    @JvmField val id: String,
    @JvmField val senderId: String,
    @JvmField val senderName: String,
    @JvmField val encryptedContent: String,
    @JvmField val timestamp: Long,
    @JvmField val encryptedKey: String
) {
    // Other names callers use for the same fields.
    @JvmField val messageId: String = id
    /**
     * Declared in the body, so equals and hashCode ignore them.
     */
    @JvmField val senderKey: String = senderId
    /**
     * Still the Base64 ciphertext, not readable text.
     */
    @JvmField val content: String = encryptedContent
}
