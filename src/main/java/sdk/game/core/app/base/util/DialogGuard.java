package sdk.game.core.app.base.util;

import app.consent.ConsentChecker;

/**
 * Keeps reward dialogs from showing over the game until the user has agreed to the terms.
 */
public class DialogGuard {
    public static boolean isBlocked() {
        return ConsentChecker.isUserNotAgreed();
    }
}
