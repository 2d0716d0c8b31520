/*
 * Applies chat view-model events to the MessagesFragment's views: a send-failure toast, the notify
 * switch state, clearing the input box after a send, a scroll to the newest message, and new
 * message pages for the list adapter. caseId 0 to 3 picks those flags in that order, and any other
 * value takes PagingData. The flag branches reset their LiveData to FALSE before acting, so each
 * event is handled once and the resetting write falls through as a no-op. Each view field a branch
 * touches must already be set, or it throws.
 */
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

public final class ChatObserver implements Observer<Object> {
    /**
     * A value outside 0 to 3 falls to the PagingData branch, so an observer built with the wrong
     * id fails on the cast there.
     */
    public final int caseId;
    public final MessagesFragment fragment;

    public ChatObserver(MessagesFragment messagesFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = messagesFragment;
    }

    @Override
    // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.caseId) {
            case 0:
                Boolean isSendFailed = (Boolean) value;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(isSendFailed, "it");
                if (isSendFailed.booleanValue()) {
                    ChatViewModel chatViewModel = this.fragment.viewModel;
                    if (chatViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reset first, so a re-attached observer that receives the latest value does
                    // not show the toast a second time.
                    chatViewModel.sendFailed.setValue(Boolean.FALSE);
                    Context toastContext = this.fragment.requireContext();
                    String message = this.fragment.getString(R.string.send_message_failed);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.send_message_failed)");
                    Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 1:
                Boolean notifyEnabled = (Boolean) value;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // Null is skipped because notifyEnabled starts with no value. TRUE or FALSE is
                // copied to the switch as is.
                if (notifyEnabled != null) {
                    SwitchCompat notifySwitch = this.fragment.notifySwitch;
                    if (notifySwitch != null) {
                        // setChecked triggers any checked-change listener on the switch when the
                        // state actually changes, so that listener also sees this update.
                        notifySwitch.setChecked(notifyEnabled.booleanValue());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("notifySwitch");
                        throw null;
                    }
                }
                return;
            case 2:
                Boolean isSent = (Boolean) value;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(isSent, "it");
                if (isSent.booleanValue()) {
                    ChatViewModel sentChatViewModel = this.fragment.viewModel;
                    if (sentChatViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Reset before clearing the text, so the box is emptied once per sent message
                    // and not again when the observer resumes.
                    sentChatViewModel.messageSent.setValue(Boolean.FALSE);
                    EditText messageInputBox = this.fragment.messageInputBox;
                    if (messageInputBox != null) {
                        messageInputBox.setText("");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("messageInputBox");
                        throw null;
                    }
                }
                return;
            case 3:
                Boolean shouldScroll = (Boolean) value;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(shouldScroll, "it");
                if (shouldScroll.booleanValue()) {
                    ChatViewModel scrollChatViewModel = this.fragment.viewModel;
                    if (scrollChatViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    scrollChatViewModel.scrollToBottom.setValue(Boolean.FALSE);
                    ViewGroup messagesRecyclerView = this.fragment.messagesRecyclerView;
                    if (messagesRecyclerView != null) {
                        // post queues the scroll on the view's message queue instead of running it
                        // now. It then runs after work already queued, such as layout for newly
                        // delivered items.
                        messagesRecyclerView.post(new MessagesScrollToNewest(this.fragment, 11));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("messagesRecyclerView");
                        throw null;
                    }
                }
                return;
            default:
                // Each emission is a new PagingData generation from ChatViewModel.messages. A null
                // throws on the check below.
                PagingData pageData = (PagingData) value;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                PagingDataAdapter messagesAdapter = this.fragment.messagesRecyclerAdapter;
                if (messagesAdapter != null) {
                    MessagesFragment messagesFragment = this.fragment;
                    LifecycleOwner owner = messagesFragment.getViewLifecycleOwner();
                    Lifecycle lifecycle = owner.getLifecycle();
                    Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner.lifecycle");
                    Intrinsics.checkNotNullExpressionValue(pageData, "it");
                    // Submitting with the view lifecycle ties the adapter's collection of this
                    // data to the fragment's view, and a later submission replaces this one.
                    messagesAdapter.submitData(lifecycle, pageData);
                    return;
                }
                // Reached only when the adapter field was never set.
                Intrinsics.throwUninitializedPropertyAccessException("messagesRecyclerAdapter");
                throw null;
        }
    }
}
