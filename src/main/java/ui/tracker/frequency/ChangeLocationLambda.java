/*
 * Keeps a fragment and a picked frequency. When invoked, it passes the fragment's trackerId and
 * that frequency to the view model's setLocationFrequency, with true as the third argument.
 */
package ui.tracker.frequency;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Runs as the confirm dialog's onConfirm callback and applies the chosen frequency.
 */
public final class ChangeLocationLambda extends Lambda<Unit>
    implements Function0<Unit> {
    public final LocationFrequencyFragment fragment;
    public final Long frequency;

    public ChangeLocationLambda(LocationFrequencyFragment fragment, Long frequency) {
        super(0);
        this.fragment = fragment;
        this.frequency = frequency;
    }

    @Override
    public Unit invoke() {
        // viewModel and trackerId are read from the fragment when this runs, not when it is built,
        // so values set after the dialog opened are used; if either is still null, an
        // UninitializedPropertyAccessException naming it is thrown.
        LocationFrequencyViewModel
                viewModel = this.fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Long frequency = this.frequency;
        String trackerId = this.fragment.trackerId;
        if (trackerId != null) {
            viewModel.setLocationFrequency(trackerId, frequency, true);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("trackerId");
        throw null;
    }
}
