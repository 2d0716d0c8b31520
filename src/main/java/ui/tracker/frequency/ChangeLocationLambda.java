package ui.tracker.frequency;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Runs as the confirm dialog's onConfirm callback and applies the chosen location id.
 */
public final class ChangeLocationLambda extends Lambda<Unit>
    implements Function0<Unit> {
    public final LocationFrequencyFragment fragment;
    public final Long locationId;

    public ChangeLocationLambda(LocationFrequencyFragment fragment, Long locationId) {
        super(0);
        this.fragment = fragment;
        this.locationId = locationId;
    }

    @Override
    public Unit invoke() {
        LocationFrequencyViewModel
                viewModel = this.fragment.viewModel;
        // viewModel and trackerId must both be set; a missing value throws, and viewModel is
        // checked first.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Long l = this.locationId;
        String str = this.fragment.trackerId;
        if (str != null) {
            viewModel.setLocationFrequency(str, l, true);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("trackerId");
        throw null;
    }
}
