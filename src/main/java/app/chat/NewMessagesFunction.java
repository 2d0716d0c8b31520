package app.chat;

import checks.Checks;

import tasks.Launcher;

import java.util.List;

import functions.Callback2;
import lambdas.LambdaBase;
import lang.UnitValue;

/**
 * Called with the list of new messages and a Long; this second value is not used here.
 */
public final class NewMessagesFunction extends LambdaBase implements Callback2 {
    public final ChatViewModel viewModel;

    public NewMessagesFunction(ChatViewModel chatViewModel) {
        super(2);
        this.viewModel = chatViewModel;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        List list2 = (List) o;
        Long l = (Long) o1;
        Checks.checkNotNullParameter(list2, "newMessages");
        ChatViewModel chatViewModel = this.viewModel;
        // The flag is set even for an empty list; cancelSync then clears it again when auto
        // refresh is on.
        chatViewModel.hasNewMessages = true;
        if (chatViewModel.autoRefresh) {
            chatViewModel.cancelSync();
        }
        // An empty batch starts no coroutine, so only a non-empty list reaches
        // ListenToMessagesCoroutine.
        if (!list2.isEmpty()) {
            ChatViewModel chatViewModel2 = this.viewModel;
            Launcher.launch(chatViewModel2.scope, null, 0, new ListenToMessagesCoroutine(list2, chatViewModel2, null), 3, null);
        }
        return UnitValue.INSTANCE;
    }
}
