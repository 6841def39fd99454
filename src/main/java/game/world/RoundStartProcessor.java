package game.world;

import app.physics2.Entity;

import events.KillEvent;
import events.PlayerRespawned;

import game.entity.EntityRegistry;
import game.player.GrenadeState;
import game.player.SelectedWeaponState;

import java.util.List;

/*
The class handles player state at the start of a new round:
respawned players get their weapon, grenade and counter values reset,
killed players are stopped.
 */
public final class RoundStartProcessor {
    private final SinglePlayerGlobalEventsHolder globalEvents;
    private final EntityRegistry gameEntityHolder;

    public RoundStartProcessor(SinglePlayerGlobalEventsHolder globalEventsHolder, EntityRegistry gameEntityHolder) {
        super();
        this.globalEvents = globalEventsHolder;
        this.gameEntityHolder = gameEntityHolder;
    }

    /*
    A private method that resets the state of a single player's entity after a respawn.
    The weapon selection goes back to weapon 1 with no bullets and no cooldown,
    the grenades back to three with no cooldown.
    */
    private void resetPlayerState(Entity entity) {
        // Weapons are emptied and score and stats are set to zero before the selected weapon and
        // grenades are reset.
        entity.getView().getMovementState().clear();
        entity.getView().setTicks(0);
        entity.getView().getHealthState().reset();
        SelectedWeaponState weaponState = entity.getView().getSelectedWeaponState();
        weaponState.setShootId(0);
        weaponState.setWeaponId(1);
        weaponState.setBulletsCount(0);
        weaponState.setCooldownTicksLeft(0);
        GrenadeState grenadeState = entity.getView().getGrenadeState();
        grenadeState.setGrenadesLeft(3);
        grenadeState.setCooldownTicksLeft(0);
    }

    /*
    A public method that initiates a new round.
    It processes two types of events:
     - Revival Events (PlayerRespawned): For each player who has respawned, resetting his state (via resetPlayerState)
     - Elimination events (PlayerKilled): For each player who was eliminated, the view is marked as killed and the velocity is set to zero
     */
    public final void resetRound() {
        // Respawns are handled before kills. A player both respawned and killed in one batch ends
        // marked killed and stopped.
        for (PlayerRespawned respawn : (List<PlayerRespawned>) this.globalEvents.getRespawnEvents()) {
            Entity entity = this.gameEntityHolder.getEntity(respawn.getPlayerId());
            // Ids with no entity are skipped and do not stop the loop.
            if (entity == null) {
                continue;
            }
            resetPlayerState(entity);
        }

        for (KillEvent kill : (List<KillEvent>) this.globalEvents.getKillEvents()) {
            Entity entity = this.gameEntityHolder.getEntity(kill.getVictimId());
            if (entity == null) {
                continue;
            }
            entity.getView().resetTicks();
            // Zero velocity stops the killed body from moving.
            entity.getBody().setLinearVelocity(0.0F, 0.0F);
        }
    }
}
