/*
 * Stateless rules reached through INSTANCE; a roll request during a running roll is ignored,
 * neither queued nor restarted.
 */
package app.movement.state;

/**
 * When a roll starts and how fast a player moves.
 */
public final class MovementRules {

    public static final MovementRules INSTANCE = new MovementRules();

    private MovementRules() {
    }

    /**
     * A roll starts on request unless one is already running.
     */
    public final boolean shouldStartRoll(MovementState movementState, boolean rollRequested) {
        return rollRequested && !movementState.isRolling();
    }

    /**
     * Depends on the rolling flag alone, not on how many roll frames are left.
     */
    public final float speedFor(boolean isRolling) {
        return isRolling ? 2.0f : 1.0f;
    }
}
