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
    /**
     * Three view model types share the simple name LocationEventViewModel, so the others must be
     * written with their package.
     */
    LocationEventViewModel getMinoDorViewModel();

    AlertDialogViewModel getAlertDialogViewModel();

    DateTimeViewModel getDateTimeViewModel();

    app.locationevent.LocationEventViewModel getLocationEventDialogViewModel();

    telnozo.LocationEventViewModel getTelnoZoViewModel();

    app.locationevents.LocationEventViewModel getLocationEventsViewModel();

    LocationHistoryViewModel getLocationHistoryViewModel();

    ChatViewModel getChatViewModel();

    RoomViewModel getRoomViewModel();

    /**
     * The getter name and the returned type differ; callers use the name as it stands.
     */
    SplashScreenActivityViewModel getMessagingViewModel();

    TrackerViewModel getTrackerViewModel();

    LocationFrequencyViewModel getLocationFrequencyViewModel();
}
