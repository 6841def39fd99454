/*
 * Abstract base for grenade-throwing systems that holds the grenade thrower service. Subclasses
 * call prepareThrow to learn whether a throw happens this update and resolveDirection to choose
 * which way it goes; neither method changes player state.
 */
package game.systems;

import app.grenade.GrenadeThrower;
import app.physics2.InputState;
import game.entity.Player;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowGrenadeBase implements GameSystem {
    /**
     * The one service that decides throws for every subclass.
     */
    private final GrenadeThrower throwGrenadeService;

    public ThrowGrenadeBase(GrenadeThrower throwGrenadeService) {
        Intrinsics.checkNotNullParameter(throwGrenadeService, "throwGrenadeService");
        this.throwGrenadeService = throwGrenadeService;
    }

    // Uses the first non-zero of view direction, aim target and rollDirection, else points along +X
    protected final Vector2 resolveDirection(Player player, InputState intent) {
        Intrinsics.checkNotNullParameter(player, "player");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Vector2 direction;
        // The chosen vector is copied and not normalized: aim target (3, 4) comes back as (3, 4)
        // with length 5, and with view (0, 0), aim (0, 0) and roll (0, -1) the result is (0, -1).
        if (intent.getViewDirection().len2() > 0.0F) {
            direction = intent.getViewDirection().cpy();
            Intrinsics.checkNotNullExpressionValue(direction, "cpy(...)");
        } else if (player.getAimTarget().len2() > 0.0F) {
            direction = player.getAimTarget().cpy();
            Intrinsics.checkNotNullExpressionValue(direction, "cpy(...)");
        } else if (player.getRollDirection().len2() > 0.0F) {
            direction = player.getRollDirection().cpy();
            Intrinsics.checkNotNullExpressionValue(direction, "cpy(...)");
        } else {
            // Each branch returns a copy or a new vector, so the caller can change the result
            // without touching player state.
            direction = new Vector2(1.0F, 0.0F);
        }

        return direction;
    }

    protected final GrenadeThrower.GrenadeThrow prepareThrow(Player player, InputState intent) {
        Intrinsics.checkNotNullParameter(player, "player");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The service decides from the throw flag and the grenade, health and movement states; a
        // null result means no throw.
        return this.throwGrenadeService.throwGrenade(intent.isThrowingGrenade(), player.getView().getGrenadeState(), player.getView().getHealthState(), player.getView().getMovementState());
    }
}
