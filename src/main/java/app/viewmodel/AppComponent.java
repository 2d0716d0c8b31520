package app.viewmodel;

import app.billing.SplashScreenActivityViewModel;
import app.chat.ChatViewModel;
import app.filter.datetime.DateTimeViewModel;
import app.room.RoomViewModel;
import app.tracker.TrackerViewModel;

import locationhistory.LocationHistoryViewModel;

import minodor.LocationEventViewModel;

import ui.dialog.AlertDialogViewModel;
import ui.tracker.frequency.LocationFrequencyViewModel;

/**
 * The screens' view models, each scoped to the screen's activity (AnalyticsBuilder builds them).
 */
public interface AppComponent {
    LocationEventViewModel getAnalyticsViewModel();

    AlertDialogViewModel getSettingsViewModel();

    DateTimeViewModel getInstallViewModel();

    app.locationevent.LocationEventViewModel getAuthViewModel();

    telnozo.LocationEventViewModel getDatabaseViewModel();

    app.locationevents.LocationEventViewModel getRepositoryViewModel();

    LocationHistoryViewModel getStorageViewModel();

    ChatViewModel getEventViewModel();

    RoomViewModel getRemoteViewModel();

    SplashScreenActivityViewModel getMessagingViewModel();

    TrackerViewModel getConfigViewModel();

    LocationFrequencyViewModel getNotificationViewModel();
}
