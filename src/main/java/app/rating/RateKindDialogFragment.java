/*
 * Shows a full-width, content-height dialog holding a good-rating button and a bad-rating button,
 * and wires each one to its own click listener. The layout is fixed in the constructor. The
 * buttons are looked up and stored only in onViewCreated, so both public fields stay null before
 * that call.
 */
package app.rating;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ad.bridge.ViewUtils;

import app.ads.DialogActionClickListener;
import app.ads.FullScreenDialogFragment;
import app.policy.DispatchingClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class RateKindDialogFragment extends FullScreenDialogFragment
{
    public static final int INITIAL_VALUE = 0;

    public View goodRatingButton;
    public View badRatingButton;

    public RateKindDialogFragment() {
        // The two size arguments ask the superclass for full width and a height that wraps the
        // content.
        super(valnotia.studios.papanam.R.layout.rate_kind_dialog_fragment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        goodRatingButton = ViewUtils.findRequiredView(view,"view",valnotia.studios.papanam.R.id.goodRatingButton,"findViewById(R.id.goodRatingButton)");
        View badRatingView = view.findViewById(valnotia.studios.papanam.R.id.badRatingButton);
        // The bad-rating button must exist in the layout: if findViewById returns null, this check
        // throws a NullPointerException before any listener is attached.
        Intrinsics.checkNotNullExpressionValue(badRatingView,"findViewById(R.id.badRatingButton)");
        badRatingButton = badRatingView;
        View goodButton = goodRatingButton;
        if (goodButton != null) {
            // The two buttons get different listener classes, each built with this fragment and
            // its own integer selector.
            goodButton.setOnClickListener(new DialogActionClickListener(this,5));
            View badButton = badRatingButton;
            if (badButton != null) {
                badButton.setOnClickListener(new DispatchingClickListener(this,8));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("badRatingButton");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("goodRatingButton");
            throw null;
        }
    }
}
