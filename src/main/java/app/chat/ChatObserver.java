package app.chat;

import androidx.paging.PagingDataAdapter;
import androidx.paging.PagingData;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import valnotia.studios.papanam.R;

/**
 * caseId selects the stream: 0 send failure, 1 notify switch, 2 message sent, 3 scroll request,
 * any other value a page of messages.
 */
public final class ChatObserver implements Observer<Object> {
    public final int caseId;
    public final MessagesFragment fragment;

    public ChatObserver(MessagesFragment messagesFragment, int i) {
        this.caseId = i;
        this.fragment = messagesFragment;
    }

    @Override
    // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0:
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                if (bool.booleanValue()) {
                    ChatViewModel chatViewModel = this.fragment.viewModel;
                    if (chatViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The flag is reset before the toast so the message is not repeated when
                    // observation resumes.
                    chatViewModel.sendFailed.setValue(Boolean.FALSE);
                    Context m0 = this.fragment.requireContext();
                    String I = this.fragment.getString(R.string.send_message_failed);
                    Intrinsics.checkNotNullExpressionValue(I, "getString(R.string.send_message_failed)");
                    Toast.makeText(m0, I, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 1:
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // notifyEnabled starts without a value, so null means "unknown yet" and leaves the
                // switch as it is.
                if (bool2 != null) {
                    SwitchCompat switchCompat = this.fragment.notifySwitch;
                    if (switchCompat != null) {
                        switchCompat.setChecked(bool2.booleanValue());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("notifySwitch");
                        throw null;
                    }
                }
                return;
            case 2:
                Boolean bool3 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool3, "it");
                if (bool3.booleanValue()) {
                    ChatViewModel chatViewModel2 = this.fragment.viewModel;
                    if (chatViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    chatViewModel2.messageSent.setValue(Boolean.FALSE);
                    EditText editText = this.fragment.messageInputBox;
                    if (editText != null) {
                        // Clearing the input only after a confirmed send keeps the typed text when
                        // sending fails.
                        editText.setText("");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("messageInputBox");
                        throw null;
                    }
                }
                return;
            case 3:
                Boolean bool4 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool4, "it");
                if (bool4.booleanValue()) {
                    ChatViewModel chatViewModel3 = this.fragment.viewModel;
                    if (chatViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    chatViewModel3.scrollToBottom.setValue(Boolean.FALSE);
                    ViewGroup viewGroup = this.fragment.messagesRecyclerView;
                    if (viewGroup != null) {
                        // Scrolling is posted so it runs after the recycler view has laid out the
                        // newly submitted items.
                        viewGroup.post(new androidx.emoji2.text.k_2(this.fragment, 11));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("messagesRecyclerView");
                        throw null;
                    }
                }
                return;
            default:
                PagingData pageData = (PagingData) obj;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                PagingDataAdapter baseRecyclerAdapter = this.fragment.messagesRecyclerAdapter;
                if (baseRecyclerAdapter != null) {
                    MessagesFragment messagesFragment = this.fragment;
                    // The page data is tied to the view lifecycle, not the fragment's lifecycle,
                    // so paging stops when the view is destroyed while the fragment lives on.
                    LifecycleOwner owner = messagesFragment.getViewLifecycleOwner();
                    Lifecycle lifecycle = owner.getLifecycle();
                    Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner.lifecycle");
                    Intrinsics.checkNotNullExpressionValue(pageData, "it");
                    baseRecyclerAdapter.submitData(lifecycle, pageData);
                    return;
                }
                // Reaching here means a page arrived before the adapter was set up, which fails
                // fast instead of dropping the page.
                Intrinsics.throwUninitializedPropertyAccessException("messagesRecyclerAdapter");
                throw null;
        }
    }
}
