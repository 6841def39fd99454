/*
 * Advances respawn handling for all players on each update. A player that RespawnUtils says should
 * respawn gets a spawn point chosen from the positions of players on other teams. That point is
 * posted as a PlayerRespawned event and passed to the effect pool factory. Every other player has
 * its respawn tick counter lowered by one, floored at zero.
 */
package app.game.state;

import game.effects.EffectPoolFactory;
import game.entity.EntityRegistry;
import game.entity.Player;
import game.spawn.RespawnUtils;
import app.obstacle.ObstacleChecker;
import game.world.SinglePlayerGlobalEventsHolder;

import java.util.Map;

import events.PlayerRespawned;

import com.badlogic.gdx.math.Vector2;

public class StateUpdater {
  private final EntityRegistry entityRegistry;
  private final SinglePlayerGlobalEventsHolder eventsHolder;
  private final ObstacleChecker obstacleChecker;
  private final EffectPoolFactory effectPoolFactory;

  public StateUpdater(EntityRegistry entityRegistry, SinglePlayerGlobalEventsHolder eventsHolder,
      ObstacleChecker obstacleChecker, EffectPoolFactory effectPoolFactory) {
    this.entityRegistry = entityRegistry;
    this.eventsHolder = eventsHolder;
    this.obstacleChecker = obstacleChecker;
    this.effectPoolFactory = effectPoolFactory;
  }

  /**
   * Compares teams with !=, so a player tested against its own entry gives false and is left out
   * of its own enemy list.
   */
  public static boolean isOnOtherTeam(Map.Entry entry, Player player) {
    return differsFrom(entry, player);
  }

  private static boolean differsFrom(Map.Entry entry, Player player) {
    return player.getTeam() != ((Player) entry.getValue()).getTeam();
  }

  /**
   * Generator for Stream.toArray, so the result is a Vector2[] sized to the filtered count.
   */
  private static Vector2[] newArray(int size) {
    return new Vector2[size];
  }

  public void updateAll() {
    for (Map.Entry<Integer, Player> entry : ((Map<Integer, Player>) entityRegistry.getPlayers()).entrySet()) {
      if (RespawnUtils.shouldRespawn(entry.getValue())) {
        // Positions of the players on the other teams
        Vector2[] enemies = (Vector2[]) entityRegistry.getPlayers().values().stream()
            .filter(new EntryMatcher(entry))
            .map(new PlayerPositionMapper())
            .toArray(size -> newArray(size));
        // If every player is on the respawning player's team, this receives an empty array.
        Vector2 position = obstacleChecker.pickSpawnPoint(enemies);
        eventsHolder.getRespawnEvents().add(
            new PlayerRespawned(entry.getKey().intValue(), position));
        // The event and the effectPoolFactory get the same position.
        effectPoolFactory.onPlayerRespawned(position);
      } else {
        // Floor at zero: a counter of 0 stays 0 and a counter of 3 becomes 2.
        entry.getValue().getView().getHealthState().setRespawnTicksLeft(
            Math.max(0, entry.getValue().getView().getHealthState().getRespawnTicksLeft() - 1));
      }
    }
  }
}
