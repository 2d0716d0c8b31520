package app.room.edit;

import core.Unit;

import functions.Function0;

import lambdas.FunctionBase;

public final class DismissDialogLambda extends FunctionBase implements Function0 {
  public final EditRoomFragment fragment;

  /**
   * Always returns Unit because callers expect a Function0 result; the dismissal is the only
   * effect.
   */
  @Override
  public Object invoke() {
    fragment.y0(false, false);
    return Unit.INSTANCE;
  }

  public DismissDialogLambda(EditRoomFragment fragment) {
    // Zero is the arity of this no-argument function.
    super(0);
    this.fragment = fragment;
  }
}
