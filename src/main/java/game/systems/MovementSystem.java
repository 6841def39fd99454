/*
 * For every registered player, sets body motion once per update. Dead players get zero velocity.
 * For local players and bots, the input state becomes a movement intent, which is resolved against
 * their movement state and roll direction; the movement service then applies the result to the
 * body. Other player types are left as they are.
 */
package game.systems;

import java.util.Collection;
import java.util.Iterator;

import app.movement.PlayerMovement;
import app.physics2.InputState;
import game.entity.BotPlayerEntity;
import game.entity.EntityRegistry;
import game.entity.Player;
import game.entity.PlayerEntity;

import kotlin.jvm.internal.Intrinsics;

public final class MovementSystem {
    private final PlayerMovement movementService;
    private final EntityRegistry gameEntityHolder;

    public MovementSystem(PlayerMovement movementService, EntityRegistry gameEntityHolder) {
        Intrinsics.checkNotNullParameter(movementService, "movementService");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        this.movementService = movementService;
        this.gameEntityHolder = gameEntityHolder;
    }

    public final void updateMovement() {
        Collection players = this.gameEntityHolder.getPlayers().values();
        Iterator iterator = players.iterator();

        while(iterator.hasNext()) {
            Player player = (Player)iterator.next();
            // Dead players stop moving
            if (player.getView().getHealthState().isDead()) {
                // Velocity is zeroed on every update while the player is dead, and no input is
                // read.
                player.getBody().setLinearVelocity(0.0F, 0.0F);
                continue;
            }

            InputState inputState;
            if (player instanceof PlayerEntity) {
                // Local and bot players each keep an InputState, which is what the movement
                // service reads.
                inputState = ((PlayerEntity)player).getInputState();
            } else {
                // A player of neither type is skipped and keeps whatever velocity its body already
                // has.
                if (!(player instanceof BotPlayerEntity)) {
                    continue;
                }

                inputState = ((BotPlayerEntity)player).getInputState();
            }

            PlayerMovement movement = this.movementService;
            // The intent from input is resolved against the current movement state and rollDirection, then
            // applied to the body.
            PlayerMovement.MoveResult result = movement.resolveMovement(movement.toMovementIntent(inputState), player.getView().getMovementState(), player.getRollDirection());
            this.movementService.applyMoveResult(player.getBody(), result);
        }
    }
}
