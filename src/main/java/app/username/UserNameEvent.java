package app.username;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Stateless no-op posted to the tracker's actionLive once a new user name is saved, so the
 * interstitial shows; the name dialog has already closed, so nothing more runs after it.
 */
public final class UserNameEvent implements Function0<Unit> {
    /**
     * The constructor is private, so this is the only instance.
     */
    public static final UserNameEvent SUCCESS = new UserNameEvent();

    private UserNameEvent() {
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
