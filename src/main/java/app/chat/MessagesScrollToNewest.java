package app.chat;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A runnable the chat posts to its list; kind 11 scrolls the messages list to its last row, the
 * newest message.
 */
public final class MessagesScrollToNewest implements Runnable {
    public final Object owner;
    public final int kind;

    public MessagesScrollToNewest(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = ((MessagesFragment) owner).messagesRecyclerView;
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        int count = recyclerView.getAdapter().getItemCount();
        if (count > 0) {
            recyclerView.scrollToPosition(count - 1);
        }
    }
}
