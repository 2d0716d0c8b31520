package ui.dialog;

import androidx.lifecycle.ViewModel;

import functions.Function0;

import lang.Unit;

/**
 * Dialog text and callbacks. onCancel may be null, and message starts empty.
 */
public final class AlertDialogViewModel extends ViewModel {
    public String message = "";
    public boolean dismissAfterConfirm;
    public Function0<Unit> onCancel;
    public Function0<Unit> onConfirm;

}
