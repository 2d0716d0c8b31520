/*
 * Holds a chat room's state and the LiveData its screen observes. The paged message list comes
 * from a Pager whose factory builds a MessagesPagingSource for the current roomId and keeps it in
 * pagingSource. cancelSync invalidates that source, so the Pager asks the factory for a fresh one
 * and the list reloads. The Boolean and Long LiveData fields act as one-shot events that observers
 * write back to FALSE or null.
 */
package app.chat;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collections;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import app.datasource.paging.MessagesPagingSource;
import app.datasource.repo.FirebaseAuthRepo;
import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.datasource.repo.MessageRepository;
import app.model.Message;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import java.util.Map;

public final class ChatViewModel extends ViewModel {
    public String userName;
    /**
     * Read by the paging factory each time it builds a source. A change takes effect at the next
     * invalidation, not on the source already loading.
     */
    public String roomId;
    /**
     * Null until the Pager first calls the factory; cancelSync skips a null source.
     */
    public MessagesPagingSource pagingSource;
    public boolean joined;
    /**
     * While this is null, MessageAdapter hides every row.
     */
    public String privateKey;
    /**
     * Set by the new-message callback and cleared by cancelSync.
     */
    public boolean hasNewMessages;
    public Function0<Unit> messagesListenerRemover;
    public final FirebaseAnalytics analytics;
    public final FirebaseDatabaseRepo databaseRepo;
    public final MessageRepository unreadMessageRepo;
    public final SharedPreferenceRepo sharedPreferenceRepo;
    public final String userId;
    public final LiveData<PagingData<Message>> messages;
    /**
     * The event LiveData that start at FALSE must never hold null, since their observers throw on
     * it. notifyEnabled and sendCooldown start empty, and their observers skip null.
     */
    public final MutableLiveData<Boolean> sendFailed = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> fillFieldsError = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> notifyEnabled = new MutableLiveData<>();
    public final MutableLiveData<Long> sendCooldown = new MutableLiveData<>();
    public final MutableLiveData<Boolean> messageSent = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> roomUnavailable = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> scrollToBottom = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> roomLoading = new MutableLiveData<>(Boolean.FALSE);
    /**
     * New-message coroutines run here on the IO dispatcher, in a scope separate from
     * viewModelScope.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    public Map<String, String> extraHeaders = Collections.emptyMap();
    /**
     * When true, each new-message callback calls cancelSync at once.
     */
    public boolean autoRefresh = true;
    // Room state the room screen hands over: the room is premium (it allows long messages)
    public boolean pendingSync;
    // A premium room sends without the free cooldown
    public boolean cooldownExempt;
    // True once the room's private key is set, so the messages can be decrypted and shown
    public final MutableLiveData<Boolean> privateKeyReady = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Refers to the same object as sharedPreferenceRepo.
     */
    public final SharedPreferenceRepo sharedPrefRepo;

    public ChatViewModel(FirebaseAnalytics firebaseAnalytics, FirebaseDatabaseRepo firebaseDatabaseRepo, FirebaseAuthRepo firebaseAuthRepo,
            MessageRepository unreadMessageRepo, SharedPreferenceRepo sharedPreferenceRepo) {
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
        Intrinsics.checkNotNullParameter(firebaseDatabaseRepo, "firebaseDatabaseRepo");
        Intrinsics.checkNotNullParameter(firebaseAuthRepo, "firebaseAuthRepo");
        Intrinsics.checkNotNullParameter(unreadMessageRepo, "unreadMessageRepo");
        Intrinsics.checkNotNullParameter(sharedPreferenceRepo, "sharedPreferenceRepo");
        this.analytics = firebaseAnalytics;
        this.databaseRepo = firebaseDatabaseRepo;
        this.unreadMessageRepo = unreadMessageRepo;
        this.sharedPreferenceRepo = sharedPreferenceRepo;
        this.sharedPrefRepo = sharedPreferenceRepo;
        String currentUserId = firebaseAuthRepo.getCurrentUserId();
        // With no signed-in user the id is the empty string rather than null.
        this.userId = currentUserId == null ? "" : currentUserId;
        // PagingConfig(10, 10, false) sets pages of 10 items, a prefetch distance of 10, and no
        // placeholders. cachedIn with viewModelScope keeps loaded pages for the view model's
        // lifetime, so a re-created fragment gets them back without reloading.
        this.messages = PagingLiveData.cachedIn(PagingLiveData.getLiveData(new Pager(new PagingConfig(10, 10, false), null, new MessageSyncFactory())), ViewModelKt.getViewModelScope(this));
    }

    // Creates a new paging source for the current room and keeps it for later invalidation
    public final class MessageSyncFactory extends Lambda implements Function0 {

        public MessageSyncFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            ChatViewModel chatViewModel = ChatViewModel.this;
            // A new source is built on every call because an invalidated PagingSource cannot be
            // reused. The roomId read here is the one current at that moment.
            chatViewModel.pagingSource = new MessagesPagingSource(chatViewModel.databaseRepo, chatViewModel.roomId, chatViewModel.sharedPreferenceRepo.getPreferences());
            MessagesPagingSource source = ChatViewModel.this.pagingSource;
            Intrinsics.checkNotNull(source);
            return source;
        }
    }

    // The names the chat's Kotlin side uses for the same state
    public String getTrackerId() {
        return roomId;
    }

    public void setTrackerId(String trackerId) {
        this.roomId = trackerId;
    }

    public MessageRepository getUnreadRepo() {
        return unreadMessageRepo;
    }

    /** A premium room takes messages up to 1000 characters, as a premium user does. */
    public boolean getLongMessagesAllowed() {
        return pendingSync;
    }

    /** Premium users and premium rooms read and write without the free limits. */
    public boolean isPremium() {
        // True if either the stored preference marks the user premium or pendingSync is set.
        return sharedPreferenceRepo.isPremium() || pendingSync;
    }

    public final void cancelSync() {
        MessagesPagingSource source = this.pagingSource;
        if (source != null) {
            source.pageCount = 0;
        }
        if (source != null) {
            // Invalidation makes the Pager call MessageSyncFactory again and reload from the new
            // source.
            source.invalidate();
        }
        // Cleared even when no source exists yet.
        this.hasNewMessages = false;
    }
}
