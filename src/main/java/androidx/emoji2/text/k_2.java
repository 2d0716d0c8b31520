package androidx.emoji2.text;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.MessagesFragment;

/**
 * A runnable the chat posts to its list (an R8 lambda group the release build placed in this
 * package); kind 11 scrolls the messages list to its last row, the newest message.
 */
public final class k_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public k_2(Object owner, int kind) {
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
