/*
 * Opens a CreateTrackerDialog on top of the given MainActivity each time the action is invoked. It
 * shows the dialog through the activity's support fragment manager with no tag and returns Unit.
 */
package app.main;

import androidx.fragment.app.FragmentManager;

import app.tracker.create.CreateTrackerDialog;

import valnotia.studios.papanam.ui.main.MainActivity;

public final class MainDialogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final MainActivity activity;

    public MainDialogAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        final CreateTrackerDialog dialog = new CreateTrackerDialog();
        final FragmentManager manager = activity.getSupportFragmentManager();
        dialog.show(manager, null);
        return kotlin.Unit.INSTANCE;
    }
}
