package game.world;

import app.sound.PositionListener;

import events.KillEvent;
import events.PlayerRespawned;

import game.animation.Recoil;
import game.control.TouchState;
import game.effects.EffectPoolFactory;
import game.effects.EffectSpawner;
import game.entity.EntityRegistry;
import game.entity.Player;

import java.util.List;

import com.badlogic.gdx.math.Vector2;

/*
 Manages the visual and audio effects triggered by in-game events.
 This includes player death effects, respawn positioning and the sound for a kill by the local player.
 */
public final class EventEffectsUpdater {
    // Fields
    private final EntityRegistry gameEntityHolder; // Stores the entity hold related to the game
    private final TouchState inputHolder; // Stores the input hold related to the game
    private final PositionListener audioManager; // Manager for audio.
    private final Recoil respawnTimer; // Timer for respawning players
    private final EffectSpawner effects;
    private final GlobalEventsHolder globalEvents;  // Contains the global events related to the game
    private final EffectPoolFactory effectsPoolFactory; // Gets effects from the object pool

    // Constructors to initialize the various properties, details, and variables
    public EventEffectsUpdater(EntityRegistry gameEntityHolder, TouchState inputHolder, PositionListener audioManager, Recoil respawnTimer, EffectSpawner effects, GlobalEventsHolder globalEventsHolder, EffectPoolFactory effectsPoolFactory) {
        super();
        this.gameEntityHolder = gameEntityHolder;
        this.inputHolder = inputHolder;
        this.audioManager = audioManager;
        this.respawnTimer = respawnTimer;
        this.effects = effects;
        this.globalEvents = globalEventsHolder;
        this.effectsPoolFactory = effectsPoolFactory;
    }

    /*
    Plays the death effects of a killed player. For the local player it also
    disables input and resets the respawn timer.
     */
    private void applyPlayerState(Player player, boolean isCurrentPlayer) {
        // Only the local player's input and respawn timer are touched. Effects play for every
        // victim.
        if (isCurrentPlayer) {
            inputHolder.setEnabled(false);
            respawnTimer.reset();
        }
        EffectPoolFactory pool = effectsPoolFactory;
        pool.obtainDroppedWeapon(player.getView().getSelectedWeaponState().getWeaponId(), player.getRenderPosition());
        pool.obtainDeathAnim(player.getRenderPosition(), player.getBodySprite().getRotation(), player.getView().getTeam());
        // The flash is rotated 90 degrees less than the body sprite.
        pool.obtainFlash(player.getRenderPosition(), 1.5F, player.getBodySprite().getRotation() - 90);
    }

    /*
    Resets the position of player
     */
    private void setPlayerPosition(Player player, Vector2 position) {
        player.getBody().setTransform(position, 0.0F);
        player.getBody().setTransform(position.cpy(), 0.0F);
    }

    /** processEvents
     By processing the full list of events, we can ensure that each player's state is correctly
     updated, represented visually through effects, and accurately reflected in the game world.
     */
    public final void processEvents() {
        // Respawns are handled before kills. A local player who is respawned and killed in the
        // same batch ends with input disabled.
        for (PlayerRespawned event : (List<PlayerRespawned>) this.globalEvents.getRespawnEvents()) {
            // Ids with no player in the map are skipped. The input check below still runs.
            Player player = (Player) this.gameEntityHolder.getPlayers().get(event.getPlayerId());

            if (player != null) {
                setPlayerPosition(player, event.getPosition());
            }

            // Input is re-enabled on an id match alone, even if the player is missing from the
            // map.
            if (this.gameEntityHolder.getCurrentPlayerId() == event.getPlayerId()) {
                this.inputHolder.setEnabled(true);
            }
        }

        // Handling of player-killed events
        for (KillEvent event : (List<KillEvent>) this.globalEvents.getKillEvents()) {
            // Computed before the lookup so that applyPlayerState knows whether the victim is the
            // local player.
            boolean currentPlayer = this.gameEntityHolder.getCurrentPlayerId() == event.getVictimId();
            Player target = (Player) this.gameEntityHolder.getPlayers().get(event.getVictimId());

            if (target != null) {
                applyPlayerState(target, currentPlayer);

                // The local player made the kill
                if (!currentPlayer && this.gameEntityHolder.getCurrentPlayerId() == event.getKillerId()) {
                    this.audioManager.onLocalKill();
                }
            }
        }
    }
}
