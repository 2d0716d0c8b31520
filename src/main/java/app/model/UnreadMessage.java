package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value type with field-wise equality. Both ids are required to be non-null by the constructor.
 */
public final class UnreadMessage {
    public final String id;
    public final String messageId;
    public final boolean isUnread;
    public final boolean notify;

    public UnreadMessage(String id, String messageId, boolean isUnread, boolean notify) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        this.id = id;
        this.messageId = messageId;
        this.isUnread = isUnread;
        this.notify = notify;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnreadMessage)) {
            return false;
        }
        UnreadMessage unreadMessage = (UnreadMessage) other;
        if (!Intrinsics.areEqual(this.id, unreadMessage.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messageId, unreadMessage.messageId)) {
            return false;
        }
        if (this.isUnread != unreadMessage.isUnread) {
            return false;
        }
        return this.notify == unreadMessage.notify;
    }

    @Override
    public int hashCode() {
        // This is safe without null guards because the constructor rejects a null id or messageId.
        // The two flags contribute 1 or 0.
        int hashUpToUnread = (((this.id.hashCode() * 31) + this.messageId.hashCode()) * 31) + (this.isUnread ? 1 : 0);
        return (hashUpToUnread * 31) + (this.notify ? 1 : 0);
    }

    @Override
    public String toString() {
        return "UnreadMessage(id=" + this.id + ", messageId=" + this.messageId + ", isUnread=" + this.isUnread + ", notify=" + this.notify + ')';
    }
}
