package minodor;

import app.viewmodel.AnalyticsBuilder;
import app.viewmodel.ContextHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Run by the room screen once a zone was saved: reloads the zones list and closes the zone dialog.
 */
public final class LocationEventSavedAction extends Lambda implements Function0 {
    public final MinoDorDialogFragment fragment;

    public LocationEventSavedAction(MinoDorDialogFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // requireContext throws once the fragment is detached, so then the reload is skipped. The
        // dialog is dismissed either way.
        if (fragment.getContext() != null) {
            new AnalyticsBuilder(new ContextHolder(fragment.requireContext()), null).getTelnoZoViewModel().refreshEvents();
        }
        fragment.dismiss();
        return Unit.INSTANCE;
    }
}
