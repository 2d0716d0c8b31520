package place.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Closes the fragment without a result; dismiss() is the same call used after a successful
 * delete.
 */
public final class DismissDialogAction extends Lambda implements Function0 {

    public final NewPlaceFragment fragment;

    public DismissDialogAction(NewPlaceFragment newPlaceFragment) {
        super(0);
        this.fragment = newPlaceFragment;
    }

    @Override
    public Object invoke() {
        this.fragment.dismiss();
        return Unit.INSTANCE;
    }
}
