/*
 * Renders paged chat messages in a RecyclerView, decrypting each one as it is bound. Each
 * message's AES key is stored RSA-encrypted. Binding decrypts it with the room private key held by
 * ChatViewModel, then decrypts the text with that AES key. The row is styled as own or other by
 * comparing the sender with the signed-in user id. Rows are hidden, not shown raw, when no private
 * key is set or any step throws.
 */
package app.chat;

import androidx.paging.PagingDataAdapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import javax.crypto.SecretKey;

import valnotia.studios.papanam.R;

import app.model.Message;
import crypto.CipherHelper;
import android.view.LayoutInflater;

public final class MessageAdapter extends PagingDataAdapter<Message, RecyclerView.ViewHolder> {
    /**
     * areContentsTheSame compares contents: id, encrypted content and sender all must match.
     * areItemsTheSame compares identity by id only.
     */
    public static final DiffUtil.ItemCallback<Message> DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object oldObject, Object newObject) {
            Message oldItem = (Message) oldObject;
            Message newItem = (Message) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.id, newItem.id) && Intrinsics.areEqual(oldItem.encryptedContent, newItem.encryptedContent) && Intrinsics.areEqual(oldItem.senderId, newItem.senderId);
        }

        @Override
        public boolean areItemsTheSame(Object oldObject, Object newObject) {
            Message oldItem = (Message) oldObject;
            Message newItem = (Message) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.id, newItem.id);
        }
    };
    /**
     * Read on every bind, so a newly set privateKey only shows on rows that are bound again.
     */
    public final ChatViewModel viewModel;

    public final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView messageText;
        public final TextView nameText;
        public final LinearLayout container;
        public final CardView card;

        /**
         * All four ids must exist in message_recycler_box; a missing one throws here when the
         * holder is created.
         */
        public MessageViewHolder(View view) {
            super(view);
            this.root = view;
            View messageView = view.findViewById(R.id.messageBoxView);
            Intrinsics.checkNotNullExpressionValue(messageView, "v.findViewById(R.id.messageBoxView)");
            this.messageText = (TextView) messageView;
            View nameView = view.findViewById(R.id.nameBoxView);
            Intrinsics.checkNotNullExpressionValue(nameView, "v.findViewById(R.id.nameBoxView)");
            this.nameText = (TextView) nameView;
            View containerView = view.findViewById(R.id.messageBoxViewContainer);
            Intrinsics.checkNotNullExpressionValue(containerView, "v.findViewById(R.id.messageBoxViewContainer)");
            this.container = (LinearLayout) containerView;
            View cardView = view.findViewById(R.id.messageCardDisplayView);
            Intrinsics.checkNotNullExpressionValue(cardView, "v.findViewById(R.id.messageCardDisplayView)");
            this.card = (CardView) cardView;
        }
    }

    public MessageAdapter(ChatViewModel chatViewModel) {
        super(DIFF_CALLBACK);
        this.viewModel = chatViewModel;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(messageViewHolder, "holder");
        String privateKey = this.viewModel.privateKey;
        // With no private key, control skips to the end of the method and the row is hidden.
        if (privateKey != null) {
            try {
                Context context = messageViewHolder.root.getContext();
                Object item = getItem(position);
                // Placeholders are off in the view model's PagingConfig, so a null item is
                // unexpected. If one occurs, this check throws and the catch hides the row.
                Intrinsics.checkNotNull(item);
                Message message = (Message) item;
                boolean isOwnMessage = Intrinsics.areEqual(message.senderId, this.viewModel.userId);
                // The private key string is decoded as an RSA key and decrypts
                // message.encryptedKey, and that result is decoded as an AES SecretKey.
                SecretKey messageKey = CipherHelper.decodeSecretKey(CipherHelper.decryptBase64(CipherHelper.decodePrivateKey(privateKey, "RSA"), "RSA", message.encryptedKey), "AES");
                // The AES key then decrypts the text. Any failure in either step, such as a wrong
                // key or corrupt data, jumps to the catch and hides the row.
                messageViewHolder.messageText.setText(CipherHelper.decryptBase64(messageKey, "AES", message.encryptedContent));
                // Own messages use the theme's secondary_text_color attribute and others the
                // platform textColor attribute; both are resolved against the current theme below.
                int textColorAttr = isOwnMessage ? R.attr.secondary_text_color : android.R.attr.textColor;
                TextView messageTextView = messageViewHolder.messageText;
                Intrinsics.checkNotNullExpressionValue(context, "context");
                TypedValue textColorValue = new TypedValue();
                context.getTheme().resolveAttribute(textColorAttr, textColorValue, true);
                messageTextView.setTextColor(textColorValue.data);
                // Name visibility is set on every bind because holders are recycled between own
                // and other messages.
                if (isOwnMessage) {
                    messageViewHolder.nameText.setVisibility(View.GONE);
                } else {
                    messageViewHolder.nameText.setVisibility(View.VISIBLE);
                    messageViewHolder.nameText.setText(message.senderName);
                }
                // Own messages sit at the end side and others at the start side; END and START
                // follow layout direction rather than fixed left and right.
                messageViewHolder.container.setGravity(isOwnMessage ? GravityCompat.END : GravityCompat.START);
                int cardColorAttr = isOwnMessage ? R.attr.colorPrimary : R.attr.message_box_not_owned_color;
                CardView cardView = messageViewHolder.card;
                // Own messages get 40 on the left and 0 on the right, others the reverse. Both
                // values go to CardPaddingRunnable, which is posted to the card's queue.
                int leftMargin = isOwnMessage ? 40 : 0;
                int rightMargin = isOwnMessage ? 0 : 40;
                TypedValue cardColorValue = new TypedValue();
                context.getTheme().resolveAttribute(cardColorAttr, cardColorValue, true);
                cardView.setCardBackgroundColor(cardColorValue.data);
                cardView.post(new CardPaddingRunnable(cardView, leftMargin, rightMargin));
                // Set back to VISIBLE explicitly because a recycled holder may still be GONE from
                // an earlier failed bind.
                messageViewHolder.root.setVisibility(View.VISIBLE);
                return;
            } catch (Exception unused) {
            }
        }
        // Reached with no private key or after any exception above.
        messageViewHolder.root.setVisibility(View.GONE);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated against the parent for its layout params but with attachToRoot false, since
        // RecyclerView attaches the view itself.
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_recycler_box, parent, false));
    }
}
