package app.chat;

import pagination.PageConfig;
import pagination.PageData;
import pagination.PageLoader;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import collections.EmptyMaps;

import com.google.firebase.analytics.FirebaseAnalytics;

import util.Checks;

import app.datasource.paging.MessagesPagingSource;
import app.datasource.repo.FirebaseAuthRepo;
import app.datasource.repo.FirebaseDatabaseRepo;
import app.datasource.repo.SharedPreferenceRepo;
import app.datasource.repo.UnreadMessageRepo;
import app.model.Message;

import coroutines.DispatcherPool;
import coroutines.TaskScope;
import functions.Callback0;
import lambdas.LambdaBase;
import lang.UnitValue;
import lifecyclescope.ScopeProvider;
import livepaging.PageLiveData;
import scopes.ScopeFactory;

import java.util.Map;

/**
 * roomId, privateKey and the other mutable fields must be set before paging or binding; the paging
 * source reads roomId each time it is created.
 */
public final class ChatViewModel extends ViewModel {
    public String roomName;
    public String roomId;
    public MessagesPagingSource pagingSource;
    public boolean joined;
    public String privateKey;
    public boolean hasNewMessages;
    public Callback0<UnitValue> onReady;
    public final FirebaseAnalytics analytics;
    public final FirebaseDatabaseRepo databaseRepo;
    public final UnreadMessageRepo unreadMessageRepo;
    public final SharedPreferenceRepo sharedPreferenceRepo;
    public final String userId;
    public final LiveData<PageData<Message>> messages;
    public final MutableLiveData<Boolean> sendFailed = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> fillFieldsError = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> notifyEnabled = new MutableLiveData<>();
    public final MutableLiveData<Long> sendCooldown = new MutableLiveData<>();
    public final MutableLiveData<Boolean> messageSent = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> roomUnavailable = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> scrollToBottom = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> roomLoading = new MutableLiveData<>(Boolean.FALSE);
    public final TaskScope scope = ScopeFactory.create(DispatcherPool.background);
    public Map<String, String> extraHeaders = EmptyMaps.EMPTY;
    public boolean autoRefresh = true;

    public ChatViewModel(FirebaseAnalytics firebaseAnalytics, FirebaseDatabaseRepo firebaseDatabaseRepo, FirebaseAuthRepo firebaseAuthRepo,
            UnreadMessageRepo unreadMessageRepo, SharedPreferenceRepo sharedPreferenceRepo) {
        Checks.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
        Checks.checkNotNullParameter(firebaseDatabaseRepo, "firebaseDatabaseRepo");
        Checks.checkNotNullParameter(firebaseAuthRepo, "firebaseAuthRepo");
        Checks.checkNotNullParameter(unreadMessageRepo, "unreadMessageRepo");
        Checks.checkNotNullParameter(sharedPreferenceRepo, "sharedPreferenceRepo");
        this.analytics = firebaseAnalytics;
        this.databaseRepo = firebaseDatabaseRepo;
        this.unreadMessageRepo = unreadMessageRepo;
        this.sharedPreferenceRepo = sharedPreferenceRepo;
        String currentUserId = firebaseAuthRepo.getCurrentUserId();
        // A signed-out user gets an empty userId, so no message sender is treated as the current
        // user unless its senderId is also empty.
        this.userId = currentUserId == null ? "" : currentUserId;
        // Pages of 10 messages; caching in the view-model scope keeps loaded pages across
        // configuration changes.
        this.messages = PageLiveData.cacheIn(PageLiveData.toLiveData(new PageLoader<>(new PageConfig(10, 0, false, 0, 0, 0, 58), null, new MessageSyncFactory(), 2)), ScopeProvider.forViewModel(this));
    }

    // Creates a new paging source for the current room and keeps it for later invalidation
    public final class MessageSyncFactory extends LambdaBase implements Callback0 {

        public MessageSyncFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            ChatViewModel chatViewModel = ChatViewModel.this;
            // A fresh source is built on each invalidation and stored so that cancelSync can
            // invalidate the current one.
            chatViewModel.pagingSource = new MessagesPagingSource(chatViewModel.databaseRepo, chatViewModel.roomId, chatViewModel.sharedPreferenceRepo.getPreferences());
            MessagesPagingSource source = ChatViewModel.this.pagingSource;
            Checks.checkNotNull(source);
            return source;
        }
    }

    /**
     * Resets the page count and invalidates the current source, which makes the pager call
     * MessageSyncFactory for a new one; with no source yet, only the flag is cleared.
     */
    public final void cancelSync() {
        MessagesPagingSource source = this.pagingSource;
        if (source != null) {
            source.pageCount = 0;
        }
        if (source != null) {
            source.invalidateTracker.invalidate();
        }
        this.hasNewMessages = false;
    }
}
