/*
 * A two-argument callback taking a list of new messages and a time value. It marks the view model
 * as having new messages and reloads the paged list at once when autoRefresh is on. Any non-empty
 * list is handed to ListenToMessagesCoroutine on the view model's IO scope.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NewMessagesFunction extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final ChatViewModel viewModel;

    public NewMessagesFunction(ChatViewModel chatViewModel) {
        super(2);
        this.viewModel = chatViewModel;
    }

    @Override
    public Unit invoke(Object messages, Object time) {
        List newMessages = (List) messages;
        Long timestamp = (Long) time;
        Intrinsics.checkNotNullParameter(newMessages, "newMessages");
        ChatViewModel chatViewModel = this.viewModel;
        // With autoRefresh true, the cancelSync just below clears this flag again, so it ends
        // false. It stays true only when autoRefresh is false.
        chatViewModel.hasNewMessages = true;
        if (chatViewModel.autoRefresh) {
            chatViewModel.cancelSync();
        }
        // An empty list still sets the flag and may reload, but starts no coroutine.
        if (!newMessages.isEmpty()) {
            BuildersKt.launch(chatViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ListenToMessagesCoroutine(newMessages, chatViewModel, null));
        }
        return Unit.INSTANCE;
    }
}
