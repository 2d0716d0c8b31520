/*
 * Holds a dialog's message, cancel flag and confirm and cancel callbacks; ShowConfirmDialogLambda
 * sets all four before showing AlertDialogFragment.
 */
package ui.dialog;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlertDialogViewModel extends ViewModel {
    public String message = "";
    public boolean cancelable;
    public Function0<Unit> onCancel;
    public Function0<Unit> onConfirm;

}
