package app.chat;

import androidx.cardview.widget.CardView;

/**
 * Pushes a message card away from the opposite side (own messages from the left, others' from the
 * right), once the card is laid out.
 */
public final class CardPaddingRunnable implements Runnable {
    public final CardView card;
    public final int left;
    public final int right;

    public CardPaddingRunnable(CardView card, int left, int right) {
        this.card = card;
        this.left = left;
        this.right = right;
    }

    @Override
    public void run() {
        android.view.ViewGroup.LayoutParams params = card.getLayoutParams();
        if (params instanceof android.view.ViewGroup.MarginLayoutParams) {
            ((android.view.ViewGroup.MarginLayoutParams) params).setMargins(left, 0, right, 0);
            card.setLayoutParams(params);
        }
    }
}
