/*
 * Each tick, scans the kill, creation and respawn event lists for entries about the current player
 * and steers the camera from them. A kill by someone else stores the killer's id. A creation or
 * respawn of the current player clears that id and points the camera at the player. While an id is
 * stored, a counter runs until the camera is given the killer's position and nickname.
 */
package app.game2;

import events.KillEvent;
import events.PlayerRespawned;
import game.entity.CameraFocus;
import game.entity.EntityRegistry;
import game.entity.Player;
import game.world.GlobalEventsHolder;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

/**
 * Points the camera at the current player on creation or respawn, and shows the current player's
 * killer's name after a cooldown.
 */
public final class EntityEventDispatcher {
  private final EntityRegistry entityHolder;
  private final GlobalEventsHolder eventsHolder;
  /**
   * -1 means no killer name is pending.
   */
  private int pendingKillerId = -1;
  /**
   * Counts ticks spent waiting with a killer pending, and is reset to 0 on any tick that ends with
   * none pending.
   */
  private int cooldownTicks;
  /**
   * With the counter at 0 when a kill arrives, the name is shown on the 31st tick that still has
   * the killer pending, after 30 increments.
   */
  private final int cooldownLimit = 30;
  public final void tick() {
    CameraFocus camera = this.entityHolder.getCamera();

    // First kill of the current player by someone else.
    KillEvent killEvent = null;
    Iterator killEvents = this.eventsHolder.getKillEvents().iterator();
    while(killEvents.hasNext()) {
      KillEvent event = (KillEvent)killEvents.next();
      if (this.entityHolder.getCurrentPlayerId() == event.getVictimId() && event.getKillerId() != event.getVictimId()) {
        killEvent = event;
        break;
      }
    }

    if (killEvent != null) {
      this.pendingKillerId = killEvent.getKillerId();
    }

    // This event type is the player package's Player, not game.entity.Player, and it identifies
    // the player by slot.
    player.Player createdEvent = null;
    Iterator createEvents = this.eventsHolder.getCreatePlayerEvents().iterator();
    while(createEvents.hasNext()) {
      player.Player event = (player.Player)createEvents.next();
      if (this.entityHolder.getCurrentPlayerId() == event.getSlot()) {
        createdEvent = event;
        break;
      }
    }

    // Creation and respawn are handled after the kill, so either one cancels a killer target set
    // in the same tick.
    if (createdEvent != null) {
      // If no player is registered for the slot, the pending killer and the camera target are both
      // left unchanged.
      Player createdPlayer = (Player)this.entityHolder.getPlayers().get(createdEvent.getSlot());
      if (createdPlayer != null) {
        this.pendingKillerId = -1;
        camera.setTargetPlayer(createdPlayer.getRenderPosition(), createdPlayer);
      }
    }

    PlayerRespawned respawnedEvent = null;
    Iterator respawnEvents = this.eventsHolder.getRespawnEvents().iterator();
    while(respawnEvents.hasNext()) {
      PlayerRespawned event = (PlayerRespawned)respawnEvents.next();
      if (this.entityHolder.getCurrentPlayerId() == event.getPlayerId()) {
        respawnedEvent = event;
        break;
      }
    }

    if (respawnedEvent != null) {
      Player respawnedPlayer = (Player)this.entityHolder.getPlayers().get(respawnedEvent.getPlayerId());
      if (respawnedPlayer != null) {
        this.pendingKillerId = -1;
        camera.setTargetPlayer(respawnedPlayer.getRenderPosition(), respawnedPlayer);
      }
    }

    if (this.pendingKillerId > -1) {
      if (this.cooldownTicks >= this.cooldownLimit) {
        Player target = (Player)this.entityHolder.getPlayers().get(this.pendingKillerId);
        // If the killer is not in the registry, the id stays pending and the counter stays at the
        // limit, so the lookup is retried every tick.
        if (target != null) {
          camera.setTargetName(target.getRenderPosition(), target.getNickName());
          this.pendingKillerId = -1;
        }
      } else {
        ++this.cooldownTicks;
      }
    } else {
      this.cooldownTicks = 0;
    }

  }

  /**
   * Both holders are required and are kept for the lifetime of the dispatcher.
   */
  public EntityEventDispatcher(EntityRegistry gameEntityHolder, GlobalEventsHolder globalEventsHolder) {
    Intrinsics.checkNotNullParameter(gameEntityHolder, "gameEntityHolder");
    Intrinsics.checkNotNullParameter(globalEventsHolder, "globalEventsHolder");
    this.entityHolder = gameEntityHolder;
    this.eventsHolder = globalEventsHolder;
  }
}
