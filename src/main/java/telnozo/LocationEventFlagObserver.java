/*
 * Reacts to one-shot Boolean flags from LocationEventViewModel on behalf of TelnoZoEventFragment,
 * with kind choosing the branch: 0 for scroll requests, 1 for the premium upgrade prompt and any
 * other value for the trigger limit message. Each branch acts only on true and first sets its flag
 * back to false, so a value that LiveData redelivers to an observer is not handled twice. Every
 * branch reads the fragment's view model or views directly, so it needs those initialised when it
 * runs.
 */
package telnozo;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import valnotia.studios.papanam.R;
import premium.PremiumUpgradeDialogFragment;

public final class LocationEventFlagObserver implements Observer {

    public final int kind;
    public final TelnoZoEventFragment owner;

    public LocationEventFlagObserver(TelnoZoEventFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                final Boolean scrollRequested = (Boolean) value;
                TelnoZoEventFragment ownerFragment = this.owner;
                Intrinsics.checkNotNullExpressionValue(scrollRequested, "it");
                if (scrollRequested) {
                    LocationEventViewModel currentViewModel = this.owner.viewModel;
                    if (currentViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }

                    // The flag is reset before acting, and the resulting false value reaches this
                    // observer again and is ignored by the check above.
                    currentViewModel.scrollRequest.setValue(false);
                    // The scroll happens only when the fragment records that the list is at the
                    // top; otherwise the request is consumed and dropped.
                    if (this.owner.isScrolledToTop) {
                        ViewGroup recyclerView = ownerFragment.locationEventRecyclerView;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("locationEventRecyclerView");
                        }

                        // Posting defers the scroll to a later turn of the main thread's message
                        // queue instead of running it inside this callback.
                        recyclerView.post(
                                new ZoneListScrollToTop(ownerFragment, 12)
                        );
                    }
                }
                return;

            case 1:
                final Boolean premiumRequired = (Boolean) value;
                TelnoZoEventFragment fragment = owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(premiumRequired, "it");
                if (premiumRequired) {
                    LocationEventViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }

                    viewModel.premiumDialog.setValue(false);
                    FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    String message = fragment
                            .getString(R.string.location_event_max_reached_premium);
                    Intrinsics.checkNotNullExpressionValue(
                            message,
                            "getString(R.string.locat…vent_max_reached_premium)"
                    );

                    // The filter keeps every fragment with the upgrade dialog's tag, so duplicates
                    // left by earlier prompts are all removed.
                    Iterable fragments = fragmentManager.getFragments();
                    Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
                    Collection filteredList = new ArrayList();
                    for (Object f : fragments) {
                        Fragment frag = (Fragment) f;
                        if (Intrinsics
                                .areEqual(
                                        frag.getTag(),
                                        "upgrade to premium dialog"
                                )) {
                            filteredList.add(f);
                        }
                    }

                    // Remove any upgrade dialog that is still shown before showing a new one
                    ArrayList fragmentDialogList = (ArrayList) filteredList;
                    Iterator iterator = fragmentDialogList.iterator();

                    while (iterator.hasNext()) {
                        Fragment premiumUpgradeDialog = (Fragment) iterator.next();
                        // Each removal gets its own transaction; FragmentManager runs committed
                        // transactions in order, so these removals happen before show below adds
                        // the new dialog.
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(premiumUpgradeDialog);
                        transaction.commit();
                    }

                    PremiumUpgradeDialogFragment upgradeDialog = new PremiumUpgradeDialogFragment();
                    Bundle args = new Bundle();
                    // The limit message travels in the arguments Bundle, which is kept when the
                    // dialog is recreated.
                    args.putString("extra message", message);
                    upgradeDialog.setArguments(args);
                    // The dialog is shown with the same tag the search above looks for, so the
                    // next prompt can find and replace it.
                    upgradeDialog.show(fragmentManager, "upgrade to premium dialog");
                }
                return;

            default:
                final Boolean maxReached = (Boolean) value;
                TelnoZoEventFragment eventFragment = owner;
                Intrinsics.checkNotNullParameter(eventFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(maxReached, "it");
                if (maxReached) {
                    LocationEventViewModel eventViewModel = eventFragment.viewModel;
                    if (eventViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }

                    eventViewModel.maxTriggerReached.setValue(false);
                    // requireContext throws if the fragment is no longer attached.
                    Context context = eventFragment.requireContext();
                    String maxTriggerMessage = eventFragment.getString(R.string.max_trigger_reached);
                    Intrinsics.checkNotNullExpressionValue(maxTriggerMessage, "getString(R.string.max_trigger_reached)");
                    // The message is filled in with the maximum trigger count
                    Object[] formatArgs = new Object[]{
                            30
                    };

                    // The constant 30 matches the loadedCount threshold at which
                    // LocationEventViewModel.updateEventState raises this flag, so the toast names
                    // the same limit the view model checks.
                    String formatted = String.format(maxTriggerMessage, Arrays.copyOf(formatArgs, formatArgs.length));
                    Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
                    Toast.makeText(context, formatted, Toast.LENGTH_SHORT)
                            .show();
                }
                return;
        }
    }
}
