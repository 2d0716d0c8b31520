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
     * a compares contents: id, encrypted content and sender all must match. b compares identity by
     * id only.
     */
    public static final DiffUtil.ItemCallback<Message> DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object o, Object o1) {
            Message oldItem = (Message) o;
            Message newItem = (Message) o1;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.id, newItem.id) && Intrinsics.areEqual(oldItem.encryptedContent, newItem.encryptedContent) && Intrinsics.areEqual(oldItem.senderId, newItem.senderId);
        }

        @Override
        public boolean areItemsTheSame(Object o, Object o1) {
            Message oldItem = (Message) o;
            Message newItem = (Message) o1;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.id, newItem.id);
        }
    };
    public final ChatViewModel viewModel;

    public final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView messageText;
        public final TextView nameText;
        public final LinearLayout container;
        public final CardView card;

        public MessageViewHolder(View view) {
            super(view);
            this.root = view;
            View findViewById = view.findViewById(R.id.messageBoxView);
            Intrinsics.checkNotNullExpressionValue(findViewById, "v.findViewById(R.id.messageBoxView)");
            this.messageText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.nameBoxView);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "v.findViewById(R.id.nameBoxView)");
            this.nameText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.messageBoxViewContainer);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "v.findViewById(R.id.messageBoxViewContainer)");
            this.container = (LinearLayout) findViewById3;
            View findViewById4 = view.findViewById(R.id.messageCardDisplayView);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "v.findViewById(R.id.messageCardDisplayView)");
            this.card = (CardView) findViewById4;
        }
    }

    public MessageAdapter(ChatViewModel chatViewModel) {
        super(DIFF_CALLBACK);
        this.viewModel = chatViewModel;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(messageViewHolder, "holder");
        // Without a private key no message can be decrypted, so every row is hidden.
        String str = this.viewModel.privateKey;
        if (str != null) {
            try {
                Context context = messageViewHolder.root.getContext();
                Object item = getItem(i);
                Intrinsics.checkNotNull(item);
                Message message = (Message) item;
                boolean z = Intrinsics.areEqual(message.senderId, this.viewModel.userId);
                // Each message carries its own AES key, encrypted with RSA; that key is decrypted
                // with the private key, then used to decrypt the content.
                SecretKey decodeSecretKey = CipherHelper.decodeSecretKey(CipherHelper.decryptBase64(CipherHelper.decodePrivateKey(str, "RSA"), "RSA", message.encryptedKey), "AES");
                messageViewHolder.messageText.setText(CipherHelper.decryptBase64(decodeSecretKey, "AES", message.encryptedContent));
                int i2 = z ? R.attr.secondary_text_color : android.R.attr.textColor;
                TextView textView = messageViewHolder.messageText;
                Intrinsics.checkNotNullExpressionValue(context, "context");
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(i2, typedValue, true);
                textView.setTextColor(typedValue.data);
                if (z) {
                    // The name is hidden on the current user's own messages and shown on everyone
                    // else's.
                    messageViewHolder.nameText.setVisibility(8);
                } else {
                    messageViewHolder.nameText.setVisibility(0);
                    messageViewHolder.nameText.setText(message.senderName);
                }
                messageViewHolder.container.setGravity(z ? GravityCompat.END : GravityCompat.START);
                int i3 = z ? R.attr.colorPrimary : R.attr.message_box_not_owned_color;
                CardView cardView = messageViewHolder.card;
                // The 40 is the padding on the opposite side: own messages get it as the first
                // value, others as the second, which offsets them from the opposite edge.
                int i4 = z ? 40 : 0;
                int i5 = z ? 0 : 40;
                TypedValue typedValue2 = new TypedValue();
                context.getTheme().resolveAttribute(i3, typedValue2, true);
                cardView.setCardBackgroundColor(typedValue2.data);
                // Padding is posted so it is applied after the card has been measured.
                cardView.post(new CardPaddingRunnable(cardView, i4, i5));
                // Visibility is set again on success because recycled holders may have been hidden
                // by an earlier failure.
                messageViewHolder.root.setVisibility(0);
                return;
            } catch (Exception unused) {
            }
        }
        // Any error in decryption or binding hides the row instead of showing cipher text.
        messageViewHolder.root.setVisibility(8);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new MessageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_recycler_box, viewGroup, false));
    }
}
