/*
 * Builds ChatViewModel instances for ViewModelProvider from five dependencies captured once at
 * construction. The constructor only stores references, so every ViewModel this factory creates
 * shares the same repository objects, including the MessageRepository and the
 * SharedPreferenceRepo.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.chat.ChatViewModel;
import app.datasource.repo.FirebaseAuthRepo;
import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.MessageRepository;
import app.datasource.repo.SharedPreferenceRepo;
import kotlin.jvm.internal.Intrinsics;

public final class ChatViewModelFactory implements ViewModelProvider.Factory {
    public final FirebaseAnalytics analytics;
    public final FirebaseDatabaseRepo databaseRepo;
    public final FirebaseAuthRepo authRepo;
    public final MessageRepository messageRepository;
    public final SharedPreferenceRepo sharedPreferenceRepo;
    /**
     * No argument is null-checked here, so a null repo is passed through to ChatViewModel
     * unchanged.
     */
    public ChatViewModelFactory(FirebaseAnalytics analytics, FirebaseDatabaseRepo databaseRepo, FirebaseAuthRepo authRepo, MessageRepository messageRepository, SharedPreferenceRepo sharedPreferenceRepo) {
        this.analytics = analytics;
        this.databaseRepo = databaseRepo;
        this.authRepo = authRepo;
        this.messageRepository = messageRepository;
        this.sharedPreferenceRepo = sharedPreferenceRepo;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Argument order must match the ChatViewModel constructor: analytics, database, auth,
        // messages, preferences.
        return (T) new ChatViewModel(analytics, databaseRepo, authRepo, messageRepository, sharedPreferenceRepo);
    }
}
