/*
 * A do-nothing action that setRoomToRunOnStartUp posts to actionLive once it finishes.
 */
package app.tracker

object IdleRunOnStartUpAction: Function0<Unit> {
    override fun invoke() {}
}
