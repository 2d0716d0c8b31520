package app.addplace;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.tracker.TrackerViewModel;

/**
 * Runs once the pin is saved: the dialog closes after the room screen's queued ad.
 */
public final class AddOrUpdatePlaceCallback extends Lambda implements Function0 {
    public final AddOrUpdatePlaceFragment fragment;
    public final TrackerViewModel trackerViewModel;

    public AddOrUpdatePlaceCallback(AddOrUpdatePlaceFragment fragment, TrackerViewModel trackerViewModel) {
        super(0);
        this.fragment = fragment;
        this.trackerViewModel = trackerViewModel;
    }

    @Override
    public Object invoke() {
        trackerViewModel.actionLive.postValue(new PinSavedAction(fragment));
        return Unit.INSTANCE;
    }

    /** Closes the pin dialog. */
    public static final class PinSavedAction extends Lambda implements Function0 {
        public final AddOrUpdatePlaceFragment fragment;

        public PinSavedAction(AddOrUpdatePlaceFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            fragment.dismissAllowingStateLoss();
            return Unit.INSTANCE;
        }
    }
}
