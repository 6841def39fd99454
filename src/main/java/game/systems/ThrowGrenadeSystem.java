/*
 * Each update, checks every local and bot player for a grenade throw and queues it on that
 * player's action queue as a GrenadeThrown event, which GrenadeSpawner later turns into a body and
 * an entity. A player with no input state only has its grenade cooldown reduced. The throw
 * decision itself comes from the base class's prepareThrow.
 */
package game.systems;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.grenade.GrenadeThrower;
import app.physics2.InputState;
import events.GrenadeThrown;
import game.entity.BotPlayerEntity;
import game.entity.EntityRegistry;
import game.entity.Player;
import game.entity.PlayerEntity;
import game.player.GrenadeState;

import com.badlogic.gdx.math.Vector2;

import kotlin.jvm.internal.Intrinsics;

public final class ThrowGrenadeSystem extends ThrowGrenadeBase {
    private final EntityRegistry gameEntityHolder;

    public ThrowGrenadeSystem(GrenadeThrower throwGrenadeService, EntityRegistry gameEntityHolder) {
        super(throwGrenadeService);
        Intrinsics.checkNotNullParameter(throwGrenadeService, "throwGrenadeService");
        Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
        this.gameEntityHolder = gameEntityHolder;
    }

    @Override
    public void update() {
        Collection players = this.gameEntityHolder.getPlayers().values();
        Iterator iterator = players.iterator();

        while(iterator.hasNext()) {
            Player player = (Player)iterator.next();
            InputState inputState;
            if (player instanceof PlayerEntity) {
                inputState = ((PlayerEntity)player).getInputState();
            } else {
                // Players of any other type are skipped entirely, so their cooldown is not reduced
                // here.
                if (!(player instanceof BotPlayerEntity)) {
                    continue;
                }

                inputState = ((BotPlayerEntity)player).getInputState();
            }

            // Without input only the grenade cooldown runs down
            if (inputState == null) {
                GrenadeState grenadeState = player.getView().getGrenadeState();
                // The cooldown drops by one per update with no lower bound here: 1 becomes 0, then
                // -1.
                grenadeState.setCooldownTicksLeft(grenadeState.getCooldownTicksLeft() - 1);
                continue;
            }

            // Only a non-null throw adds an event; the bot flag reset below runs either way.
            GrenadeThrower.GrenadeThrow grenadeThrow = this.prepareThrow(player, inputState);
            if (grenadeThrow != null) {
                List grenadeThrows = player.getActionQueue().getGrenadeThrows();
                int grenadeId = grenadeThrow.getGrenade().getId();
                int playerId = player.getPlayerId();
                // The origin is copied, so later body movement does not shift the start of the
                // queued throw.
                Vector2 from = player.getBodyPosition().cpy();
                Intrinsics.checkNotNullExpressionValue(from, "cpy(...)");
                Vector2 direction = this.resolveDirection(player, inputState);
                // The arguments are weapon id, owner id, origin and direction, matching the
                // getters GrenadeSpawner reads.
                grenadeThrows.add(new GrenadeThrown(grenadeId, playerId, from, direction));
            }

            // A bot's throw flag is cleared after each update, so one throw request serves one
            // update; the local player's flag is left to input.
            if (player instanceof BotPlayerEntity) {
                inputState.setThrowingGrenade(false);
            }
        }
    }
}
