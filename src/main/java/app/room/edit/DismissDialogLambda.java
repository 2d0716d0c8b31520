/*
 * A zero-argument Kotlin function object that, when invoked, dismisses the EditRoomFragment it was
 * built with and returns Unit.
 */
package app.room.edit;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DismissDialogLambda extends Lambda implements Function0 {
  public final EditRoomFragment fragment;

  @Override
  public Object invoke() {
    fragment.dismiss();
    return Unit.INSTANCE;
  }

  public DismissDialogLambda(EditRoomFragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
