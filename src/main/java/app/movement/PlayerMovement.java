/*
 * Turns an input snapshot into a per-frame player velocity. toMovementIntent turns a possibly null
 * InputState into move and look vectors, with small inputs zeroed. resolveMovement starts or
 * continues a roll through MovementRules, picks a direction and speed, and updates both the
 * caller-owned rollDirection vector and the roll frame counter in MovementState. applyMoveResult
 * then marks the body as a sensor while it rolls and sets its linear velocity. Data flows through
 * the three methods in that order, and the roll state persists between calls in MovementState and
 * rollDirection.
 */
package app.movement;

import com.badlogic.gdx.physics.box2d.Body;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.internal.Intrinsics;

import app.movement.state.MovementRules;
import app.movement.state.MovementState;
import app.physics2.InputState;
import app.physics2.WorldUtils;

public final class PlayerMovement {
    /**
     * Holds the move and look vectors and the roll flag taken from one input snapshot; the vectors
     * are shared, not copied.
     */
    public static final class MovementIntent {
        private final Vector2 move;
        private final Vector2 look;
        private boolean rollRequested;

        public MovementIntent(Vector2 move, Vector2 look, boolean rollRequested) {
            Intrinsics.checkNotNullParameter(move, "move");
            Intrinsics.checkNotNullParameter(look, "look");
            this.move = move;
            this.look = look;
            this.rollRequested = rollRequested;
        }

        public final Vector2 getLook() {
            return this.look;
        }

        public final Vector2 getMove() {
            return this.move;
        }

        public final boolean isRollRequested() {
            return this.rollRequested;
        }
    }

    /**
     * Holds one frame's outcome: whether the player is rolling, the direction to move in and the
     * speed factor passed to applyVelocity.
     */
    public static final class MoveResult {
        private final Vector2 direction;
        private final boolean rolling;
        private final float speed;

        public MoveResult(boolean rolling, Vector2 moveDirection, float speed) {
            Intrinsics.checkNotNullParameter(moveDirection, "moveDirection");
            this.rolling = rolling;
            this.direction = moveDirection;
            this.speed = speed;
        }

        public final Vector2 getDirection() {
            return this.direction;
        }

        public final float getSpeed() {
            return this.speed;
        }

        public final boolean isRolling() {
            return this.rolling;
        }
    }

    /**
     * A null state, a null vector, or a vector whose len() is not above 0.1 becomes Vector2.Zero. A
     * roll is requested only when the state is non-null and isRolling is true.
     */
    public final MovementIntent toMovementIntent(InputState state) {
        Vector2 move;
        Vector2 look;
        boolean isRollRequested;

        if (state != null) {
            move = state.getMoveDirection();
            if (move != null) {
                // Written as !(len() > 0.1), so a value of exactly 0.1 or NaN also counts as no
                // input.
                if (!(move.len() > 0.1)) {

                    move = null;

                }
                if (move == null) {

                    // Vector2.Zero is a shared library constant, so the returned move vector must
                    // not be modified.
                    move = Vector2.Zero;

                }
            } else {

                move = Vector2.Zero;

            }
        } else {

            move = Vector2.Zero;

        }
        // Always passes, since every branch above leaves move non-null.
        Intrinsics.checkNotNull(move);

        if (state != null) {
            look = state.getViewDirection();
            if (look != null) {
                if (!(look.len() > 0.1)) {

                    look = null;

                }
                if (look == null) {

                    look = Vector2.Zero;

                }
            } else {

                look = Vector2.Zero;

            }
        } else {

            look = Vector2.Zero;

        }
        Intrinsics.checkNotNull(look);

        // A null state gives no roll request.
        isRollRequested = state != null && state.isRolling();

        return new MovementIntent(move, look, isRollRequested);
    }

    /**
     * rollDirection is changed in place and keeps its value between calls; the caller owns it and
     * must pass the same vector each frame for rolls to keep their heading.
     */
    public final MoveResult resolveMovement(MovementIntent movementIntent, MovementState movementState, Vector2 rollDirection) {
        Intrinsics.checkNotNullParameter(movementIntent, "movementIntent");
        Intrinsics.checkNotNullParameter(movementState, "movementState");
        Intrinsics.checkNotNullParameter(rollDirection, "rollDirection");

        MovementRules rules = MovementRules.INSTANCE;
        if (rules.shouldStartRoll(movementState, movementIntent.isRollRequested())) {
            // Starting a roll sets a 20-frame budget, which the decrement below uses up one frame
            // at a time.
            movementState.setRollFrames(20);
        }

        // Read after shouldStartRoll may have set rollFrames.
        boolean isRolling = movementState.isRolling();
        Vector2 dir;
        // While rolling without move input the stored roll direction is kept;
        // otherwise the roll direction follows the look input.
        if (isRolling) {
            // For example, a move of (1, 0) during a roll updates rollDirection to (1, 0) and
            // becomes the direction for this frame.
            if (movementIntent.getMove().len() > 0.0f) {
                rollDirection.set(movementIntent.getMove());
                dir = movementIntent.getMove();
            } else {
                // The result then points at the caller's rollDirection object itself.
                dir = rollDirection;
            }
        } else {
            if (movementIntent.getLook().len() > 0.0f) {
                // A zero look leaves the previous roll direction unchanged.
                rollDirection.set(movementIntent.getLook());
            }
            dir = movementIntent.getMove();
        }

        if (isRolling) {
            // From 20, the counter reaches 0 after 20 rolling frames.
            movementState.setRollFrames(movementState.getRollFrames() - 1);
        }

        return new MoveResult(isRolling, dir, rules.speedFor(isRolling));
    }

    public final void applyMoveResult(Body body, MoveResult moveResult) {
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(moveResult, "moveResult");
        WorldUtils.setBodySensor(body, moveResult.isRolling());
        applyVelocity(body, moveResult.getDirection(), moveResult.getSpeed());
    }

    private final void applyVelocity(Body body, Vector2 direction, float speed) {
        // Copies direction first, because nor() and scl() change their receiver and the input may
        // be rollDirection or Vector2.Zero. For example, (3, 4) has length 5 and becomes (0.6,
        // 0.8), then (3, 4) after scaling by 5, then that times speed; (0.5, 0) stays as is and
        // becomes (2.5, 0) times speed.
        body.setLinearVelocity(clampToUnit(new Vector2().set(direction)).scl(5.0f).scl(speed));
    }

    private final Vector2 clampToUnit(Vector2 vector) {
        // Vectors with len() at most 1 pass through untouched. Only larger ones are replaced by nor().
        return vector.len() <= 1.0f ? vector : vector.nor();
    }
}
